/*
 * Holds the shared string keys, header values, user-facing messages and the API base URL used by
 * the networking and preference code. UserManagement uses ACCESS_TOKEN as a preference key and
 * reads the token from it before each authenticated request. ErrorHandler wraps UNKNOWN_ERROR and
 * TIME_OUT in exceptions. Several keys share a value: USER_NAME and FULL_NAME are both "name",
 * CLIENT_ID and USER_CLIENT_ID are both "client_id", and MESSAGE and RESTMESSAGE are both
 * "message". They are interchangeable wherever only the string matters.
 */
package com.ralrinia.jan2018.utils;

/**
 * Constans related API
 */
public class Constants {

    //ALL LOCAL KEY
    public static final String USER_NAME = "name";
    public static final String USER_PASSWORD = "password";
    public static final String USER_EMAIL_ID = "email";
    public static final String USER_FIRST_NAME = "first_name";
    public static final String USER_lAST_NAME = "last_name";
    public static final String USER_MOBILE_NUMBER = "mobile";
    public static final String USER_DEVICE_ID = "device_id";
    public static final String USER_CLIENT_ID = "client_id";
    public static final String USER_TYPE_ID = "user_type_id";
    /**
     * AUTHORIZATION below is only the header name. This constant instead holds a whole header
     * line, with the name and value joined by a colon, as CONTENT_TYPE does.
     */
    public static final String USER_AUTHORIZATION = "Authorization:Basic <BASIC_AUTH_CREDENTIALS>";
    /**
     * These two are not final, so any code can reassign them at runtime. FLD_EMAIL maps the email
     * field to the "username" key.
     */
    public static String FLD_PASSWORD = "password";
    public static String FLD_EMAIL = "username";

    public static String homeArrivaingNotificationTune = "homeArrivaingNotificationTune";
    public static String mileTonesNotificationTune = "mileTonesNotificationTune";
    public static String schoolLeavingNotificationTune = "schoolLeavingNotificationTune";
    public static String schoolArrivaingNotificationTune = "schoolArrivaingNotificationTune";
    public static String pickup_notification_tune = "pickup_notification_tune";
    public static String dropoff_notification_tune = "dropoff_notification_tune";
    public static final String milestone = "milestone";
    public static String MUTEALEARTNOTIFICATION = "mutealertnotification";
    public static String FROM_CHAT_BUTTON = "from_chat_btn";


    //ALL HEADERS
    public static final String CONTENT_TYPE = "Content-Type:application/json";
    /**
     * UserManagement.setUploadImage passes the same literal rather than this constant, so changing
     * the value here does not change upload requests.
     */
    public static final String CONTENT_TYPE_FOR_IMAGE = "multipart/form-data";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String AUTHORIZATION = "Authorization";

    //PARAMS
    public static final long REQUEST_TIMEOUT = 60;
    public static final String REQUEST_DATE = "date";
    public static final String CLIENT_ID = "client_id";
    public static final String DEVICE_ID = "device_id";
    public static final String SCHOOL_NUMBER = "school_number";
    public static final String CHILD_ID = "child_id";
    public static final String CHILD_IMAGE = "child_image";
    public static final String RECEIVER_ID = "receiver_id";
    public static final String driver_number = "driver_number";
    public static final String MUTE_NOTIFICATION = "mute_notification";
    public static final String MESSAGE = "message";
    public static final String FULL_NAME = "name";
    public static final String TITLE = "title";
    public static final String SUPPORT = "support";
    public static final String GCM_ID = "gcm_id";

    //ERRORS/MESSAGES
    public static final String UNKNOWN_ERROR = "Unknown error, please try again.";
    public static final String TIME_OUT = "Server Timeout error";
    public static final String ERRORS = "errors";
    public static final String RESTMESSAGE = "message";
    public static final String RESPONSE_STATUS = "status";


    //URL
    public static final String API_BASE_URL = "https://backend.example/masarwebapplication/app-masar4567/index.php/api/";

}
