/*
 * Wraps each user-management request in the same guard-and-dispatch pattern. If Helper reports a
 * network connection, the method hands the context and callback to an ApiClient setup call, then
 * builds a fresh Retrofit proxy and sends the request with ApiClient.apiClient as its callback.
 * Otherwise it shows the no_internet_connection dialog. Login, registration and forgot password
 * send only their map; every other request first reads the access token from preferences under
 * Constants.ACCESS_TOKEN and passes it as the first argument. Keep the setup call before the
 * request so whatever it stores on ApiClient is in place when ApiClient.apiClient is handed over.
 */
package com.ralrinia.jan2018.utils;

import android.content.Context;

import com.ralrinia.jan2018.R;

import java.io.File;
import java.util.Map;

import retrofit.mime.TypedFile;

/**
 * Class provides access to the user management api's
 */
public class UserManagement {

    private static ApiInterface.UserManagementApi userManagementApi;

    private static ApiInterface.UserManagementApi getUserManagementApi() {
        // Builds a new proxy from ApiClient.getRestAdapter() on every call and also stores it in
        // the static field. Each request therefore uses whatever adapter ApiClient returns at that
        // moment.
        return userManagementApi = ApiClient.getRestAdapter().create(ApiInterface.UserManagementApi.class);
    }

    /**
     * user for login
     */
    public static void doLogin(Context context, Map<String, Object> hashMap, ApiInterface.OnComplete callback) {

        // When offline, the request is skipped and the callback is never invoked, so callers
        // cannot rely on it to end a loading state.
        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallback(context, callback);
            // Sends the map without an access token, as doregistration and getForgotPassword also
            // do.
            getUserManagementApi().doLogin(hashMap, ApiClient.apiClient);

        } else {

            Helper.showDialog(context, context.getString(R.string.no_internet_connection));

        }
    }

    /**
     * users for registration
     */
    public static void doregistration(Context context, Map<String, Object> hashMap, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallback(context, callback);
            getUserManagementApi().doRegistation(hashMap, ApiClient.apiClient);
        } else {

            Helper.showDialog(context, context.getString(R.string.no_internet_connection));

        }

    }

    /**
     * users for forgot password
     */
    public static void getForgotPassword(Context context, Map<String, Object> hashMap, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallback(context, callback);
            // Like login, this runs without a token, so it works before any token has been stored.
            getUserManagementApi().doForgot(hashMap, ApiClient.apiClient);

        } else {

            Helper.showDialog(context, context.getString(R.string.no_internet_connection));

        }

    }

    /**
     * for getting the emergency call numbers
     */
    public static void getEmergancyNumber(Context context, Map<String, String> hashMap, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallback(context, callback);

            // The token is read from preferences on each call rather than cached, so a token saved
            // after login is picked up by the next request.
            getUserManagementApi().getEmergancyDetail(Helper.getPreference(context, Constants.ACCESS_TOKEN),
                    hashMap, ApiClient.apiClient);

        } else {

            Helper.showDialog(context, context.getString(R.string.no_internet_connection));

        }
    }

    /**
     * for getting the list of children
     */
    public static void getChildDetail(Context context, Map<String, String> hashMap, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallback(context, callback);
            // getChildDetail sends a String map to the interface's getChildsList, while
            // getChildDetails below sends an Object map to the interface's getChildDetail. Check
            // which one a caller needs before changing either.
            getUserManagementApi().getChildsList(Helper.getPreference(context, Constants.ACCESS_TOKEN),
                    hashMap, ApiClient.apiClient);

        } else {

            Helper.showDialog(context, context.getString(R.string.no_internet_connection));

        }

    }

    /**
     * Sends the current token along with the map. This method does not clear the stored token
     * itself.
     */
    public static void Logout(Context context, Map<String, String> hashMap, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallback(context, callback);

            getUserManagementApi().Logout(Helper.getPreference(context, Constants.ACCESS_TOKEN),
                    hashMap, ApiClient.apiClient);

        } else {

            Helper.showDialog(context, context.getString(R.string.no_internet_connection));

        }
    }

    /**
     * update password
     */
    public static void doUpdatePassword(Context context, Map<String, Object> hashMap, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallback(context, callback);
            // The map is Object-valued like the login and registration maps, unlike the
            // String-valued lookup maps such as getChildDetail's.
            getUserManagementApi().doUpdatePassword(Helper.getPreference(context, Constants.ACCESS_TOKEN),
                    hashMap, ApiClient.apiClient);

        } else {

            Helper.showDialog(context, context.getString(R.string.no_internet_connection));

        }
    }

    /**
     * for set mileStone
     */
    public static void setMileStone(Context context, Map<String, Object> hashMap, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallback(context, callback);
            getUserManagementApi().setMileStone(Helper.getPreference(context, Constants.ACCESS_TOKEN),
                    hashMap, ApiClient.apiClient);

        } else {

            Helper.showDialog(context, context.getString(R.string.no_internet_connection));

        }
    }

    /**
     * for getting child detail
     */
    public static void getChildDetails(Context context, Map<String, Object> hashMap, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallback(context, callback);
            getUserManagementApi().getChildDetail(Helper.getPreference(context, Constants.ACCESS_TOKEN),
                    hashMap, ApiClient.apiClient);

        } else {

            Helper.showDialog(context, context.getString(R.string.no_internet_connection));

        }

    }

    /**
     * for set when child not going to school
     */
    public static void setAbsentChildren(Context context, Map<String, Object> hashMap, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallback(context, callback);
            getUserManagementApi().setAbsentChildren(Helper.getPreference(context, Constants.ACCESS_TOKEN),
                    hashMap, ApiClient.apiClient);

        } else {

            Helper.showDialog(context, context.getString(R.string.no_internet_connection));

        }
    }

    /**
     * for set upload image of the child
     */
    public static void setUploadImage(Context context, String file, String id, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallback(context, callback);
            // The file path is wrapped as a multipart part with the same literal as
            // Constants.CONTENT_TYPE_FOR_IMAGE. The path is not checked for existence here.
            TypedFile typedFile = new TypedFile("multipart/form-data", new File(file));
            // id travels as a separate argument beside the file part.
            getUserManagementApi().setUploadImage(Helper.getPreference(context, Constants.ACCESS_TOKEN),
                    typedFile, id, ApiClient.apiClient);

        } else {

            Helper.showDialog(context, context.getString(R.string.no_internet_connection));

        }

    }

    /**
     * for getting a notification by id
     */
    public static void getNotification(Context context, String id, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallback(context, callback);
            // Only the id string is sent with the token; there is no request map.
            getUserManagementApi().getNotification(Helper.getPreference(context, Constants.ACCESS_TOKEN),
                    id, ApiClient.apiClient);

        } else {

            Helper.showDialog(context, context.getString(R.string.no_internet_connection));

        }

    }

    /**
     * Mute and unmute notification
     */
    public static void setMuteNotification(Context context, Map<String, Object> mapHash, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallback(context, callback);
            getUserManagementApi().setMuteNotification(Helper.getPreference(context, Constants.ACCESS_TOKEN),
                    mapHash, ApiClient.apiClient);

        } else {
            Helper.showDialog(context, context.getString(R.string.no_internet_connection));
        }

    }

    /**
     * for getting notification
     */
    public static void getNotificationList(Context context, Map<String, String> mapHash, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallback(context, callback);
            // Takes its parameters as a String map, while getNotification takes a single id
            // string.
            getUserManagementApi().getNotificationList(Helper.getPreference(context, Constants.ACCESS_TOKEN),
                    mapHash, ApiClient.apiClient);

        } else {
            Helper.showDialog(context, context.getString(R.string.no_internet_connection));
        }

    }

    /**
     * for getting driver location
     */
    public static void getDriverLocation(Context context, Map<String, String> mapHash, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallback(context, callback);
            getUserManagementApi().getDriverLocation(Helper.getPreference(context, Constants.ACCESS_TOKEN),
                    mapHash, ApiClient.apiClient);

        } else {
            Helper.showDialog(context, context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * for set add message
     */
    public static void setAddMessage(Context context, Map<String, Object> mapHash, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            // Uses the WithoutDilaog setup variant, as do getChildsLocations and
            // getDriverLocations; every other method uses setDialogAndCallback.
            ApiClient.setDialogAndCallbackWithoutDilaog(context, callback);
            getUserManagementApi().setAddMessage(Helper.getPreference(context, Constants.ACCESS_TOKEN),
                    mapHash, ApiClient.apiClient);


        } else {
            Helper.showDialog(context, context.getString(R.string.no_internet_connection));
        }

    }

    /**
     * for getting the current location of the child
     */
    public static void getChildsLocations(Context context, Map<String, String> mapHash, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallbackWithoutDilaog(context, callback);
            getUserManagementApi().getChildsLocations(Helper.getPreference(context, Constants.ACCESS_TOKEN),
                    mapHash, ApiClient.apiClient);

        } else {
            Helper.showDialog(context, context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * for getting the driver location
     */

    public static void getDriverLocations(Context context, Map<String, String> mapHash, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallbackWithoutDilaog(context, callback);
            // Differs from getDriverLocation only in the interface method it calls and in using
            // the WithoutDilaog setup variant.
            getUserManagementApi().getDriverLocations(Helper.getPreference(context, Constants.ACCESS_TOKEN),
                    mapHash, ApiClient.apiClient);


        } else {
            Helper.showDialog(context, context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * For getting trip status
     */
    public static void getTripStatus(Context context, Map<String, String> mapHash, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallback(context, callback);
            // Like most lookups, this uses the dialog variant of the setup call and a
            // String-valued map.
            getUserManagementApi().getTripStatus(Helper.getPreference(context, Constants.ACCESS_TOKEN),
                    mapHash, ApiClient.apiClient);


        } else {
            Helper.showDialog(context, context.getString(R.string.no_internet_connection));
        }

    }

    /*
     * For upload profile image for the perticular child
     */
    public static void setUploadImageForChild(Context context, Map<String, Object> mapHash, ApiInterface.OnComplete callback) {

        if (Helper.isNetworkConnected(context)) {

            ApiClient.setDialogAndCallback(context, callback);
            // Calls a setUploadImage overload that takes the map instead of a TypedFile and an id,
            // so any image data travels inside the map itself.
            getUserManagementApi().setUploadImage(Helper.getPreference(context, Constants.ACCESS_TOKEN),
                    mapHash, ApiClient.apiClient);


        } else {
            Helper.showDialog(context, context.getString(R.string.no_internet_connection));
        }

    }

}
