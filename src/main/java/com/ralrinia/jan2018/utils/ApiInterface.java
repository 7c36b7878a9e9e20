/*
 * Declares the callback that the screens implement and the backend's POST endpoints for Retrofit
 * to implement. Every call returns void and delivers its typed reply, or a RetrofitError, to the
 * Callback it is given. Login, registration and forgot password send no token. Every other call
 * sends an access token as a header named by Constants.ACCESS_TOKEN, along with fields of the kind
 * ApiMap builds.
 */
package com.ralrinia.jan2018.utils;

import com.ralrinia.jan2018.Model.ChildDetail;
import com.ralrinia.jan2018.Model.ChildLocation;
import com.ralrinia.jan2018.Model.DriverLocation;
import com.ralrinia.jan2018.Model.EmergancyDetail;
import com.ralrinia.jan2018.Model.LoginModel;
import com.ralrinia.jan2018.Model.Logout;
import com.ralrinia.jan2018.Model.Logoutmodel;
import com.ralrinia.jan2018.Model.MyChild;
import com.ralrinia.jan2018.Model.NotificationListModel;
import com.ralrinia.jan2018.Model.TripStatus;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

/**
 * The backend's calls and the callback that the screens implement.
 */
public interface ApiInterface {

    /**
     * Untyped, so each implementer casts the reply to the model of the call it made, as
     * LoginActivity casts to LoginModel.
     */
    interface OnComplete {
        void onSuccess(Object object);

        void onError(RetrofitError error);
    }

    interface UserManagementApi {

        /**
         * Form-encoded, so each map entry becomes one request field.
         */
        @FormUrlEncoded
        @POST("/login")
        void doLogin(@FieldMap Map<String, Object> map, Callback<LoginModel> callback);

        /**
         * The maps built by ApiMap put the username under the same key that login uses for its
         * first field.
         */
        @FormUrlEncoded
        @POST("/registration")
        void doRegistation(@FieldMap Map<String, Object> map, Callback<LoginModel> callback);

        @FormUrlEncoded
        @POST("/forgot_password")
        void doForgot(@FieldMap Map<String, Object> map, Callback<LoginModel> callback);

        /**
         * The Map<String, String> parameter fits getChildIdMap1, the only ApiMap builder of that
         * type; the calls taking Map<String, Object> fit the other builders.
         */
        @FormUrlEncoded
        @POST("/emergency_detail")
        void getEmergancyDetail(@Header(Constants.ACCESS_TOKEN) String token, @FieldMap Map<String, String> map, Callback<EmergancyDetail> callback);

        @FormUrlEncoded
        @POST("/logout")
        void Logout(@Header(Constants.ACCESS_TOKEN) String token, @FieldMap Map<String, String> map, Callback<Logoutmodel> callback);

        @FormUrlEncoded
        @POST("/childs_list")
        void getChildsList(@Header(Constants.ACCESS_TOKEN) String token, @FieldMap Map<String, String> map, Callback<MyChild> callback);

        @FormUrlEncoded
        @POST("/add_message")
        void setAddMessage(@Header(Constants.ACCESS_TOKEN) String token, @FieldMap Map<String, Object> map, Callback<Logout> callback);

        @FormUrlEncoded
        @POST("/child_detail")
        void getChildDetail(@Header(Constants.ACCESS_TOKEN) String token, @FieldMap Map<String, Object> map, Callback<ChildDetail> callback);

        @FormUrlEncoded
        @POST("/absent_children")
        void setAbsentChildren(@Header(Constants.ACCESS_TOKEN) String token, @FieldMap Map<String, Object> map, Callback<LoginModel> callback);

        /**
         * This overload sends the image as a form field. The next one, with the same name, posts a
         * multipart file to a different path.
         */
        @FormUrlEncoded
        @POST("/upload_image")
        void setUploadImage(@Header(Constants.ACCESS_TOKEN) String token, @FieldMap Map<String, Object> map, Callback<LoginModel> callback);

        /**
         * Multipart, so the file and the child id go as separate parts named by
         * Constants.CHILD_IMAGE and Constants.CHILD_ID, not as form fields.
         */
        @Multipart
        @POST("/upload_image_file")
        void setUploadImage(@Header(Constants.ACCESS_TOKEN) String token, @Part(Constants.CHILD_IMAGE) TypedFile file, @Part(Constants.CHILD_ID) String id, Callback<LoginModel> callback);

        @FormUrlEncoded
        @POST("/mute_notification")
        void setMuteNotification(@Header(Constants.ACCESS_TOKEN) String token, @FieldMap Map<String, Object> map, Callback<LoginModel> callback);

        @FormUrlEncoded
        @POST("/notification_list")
        void getNotificationList(@Header(Constants.ACCESS_TOKEN) String token, @FieldMap Map<String, String> map, Callback<NotificationListModel> callback);

        /**
         * Sends a single id field rather than a map, so no language goes with it, yet the reply
         * uses the same list model as notification_list.
         */
        @FormUrlEncoded
        @POST("/notification")
        void getNotification(@Header(Constants.ACCESS_TOKEN) String token, @Field("id") String id, Callback<NotificationListModel> callback);

        @FormUrlEncoded
        @POST("/trip_status")
        void getTripStatus(@Header(Constants.ACCESS_TOKEN) String token, @FieldMap Map<String, String> map, Callback<TripStatus> callback);

        /**
         * Both location calls share DriverLocation as the reply type; in this interface they
         * differ only in path.
         */
        @FormUrlEncoded
        @POST("/driver_locations")
        void getDriverLocations(@Header(Constants.ACCESS_TOKEN) String token, @FieldMap Map<String, String> map, Callback<DriverLocation> callback);

        @FormUrlEncoded
        @POST("/driver_location")
        void getDriverLocation(@Header(Constants.ACCESS_TOKEN) String token, @FieldMap Map<String, String> map, Callback<DriverLocation> callback);

        @FormUrlEncoded
        @POST("/childs_locations")
        void getChildsLocations(@Header(Constants.ACCESS_TOKEN) String token, @FieldMap Map<String, String> map, Callback<ChildLocation> callback);

        /**
         * ApiMap places the new password under Constants.USER_PASSWORD, the same key that
         * registration uses.
         */
        @FormUrlEncoded
        @POST("/update_password")
        void doUpdatePassword(@Header(Constants.ACCESS_TOKEN) String token, @FieldMap Map<String, Object> map, Callback<LoginModel> callback);

        @FormUrlEncoded
        @POST("/milestone")
        void setMileStone(@Header(Constants.ACCESS_TOKEN) String token, @FieldMap Map<String, Object> map, Callback<LoginModel> callback);
    }
}
