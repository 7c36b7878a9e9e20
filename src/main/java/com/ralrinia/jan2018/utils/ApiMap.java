/*
 * Builds the field maps that ApiInterface's form-encoded calls send. Each builder starts from a
 * new HashMap holding the language. The child-specific builders chain through getChildIdMap, so
 * the child id and language are always present and each call adds its own keys. All keys come from
 * Constants, so renaming a key there renames the request field.
 */
package com.ralrinia.jan2018.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The request fields of each backend call; every map also carries the selected language.
 */
public class ApiMap {

    public static final String LANGUAGE = "language";

    public static class UserManagementMap {

        /**
         * A fresh map on every call, so callers can add keys without affecting any other request.
         */
        private static Map<String, Object> withLanguage(String language) {
            Map<String, Object> map = new HashMap<>();
            map.put(LANGUAGE, language);
            return map;
        }

        public static Map<String, Object> getLoginMap(String username, String password, String language) {
            Map<String, Object> map = withLanguage(language);
            map.put(Constants.FLD_EMAIL, username);
            map.put(Constants.FLD_PASSWORD, password);
            return map;
        }

        public static Map<String, Object> getRegistartionMap(String firstName, String lastName, String email, String password,
                                                             String mobile, String language, String username) {
            Map<String, Object> map = withLanguage(language);
            map.put(Constants.USER_FIRST_NAME, firstName);
            map.put(Constants.USER_lAST_NAME, lastName);
            map.put(Constants.USER_EMAIL_ID, email);
            map.put(Constants.USER_PASSWORD, password);
            map.put(Constants.USER_MOBILE_NUMBER, mobile);
            // The username goes under FLD_EMAIL, the key login uses for its first field, while the
            // actual email goes under USER_EMAIL_ID.
            map.put(Constants.FLD_EMAIL, username);
            return map;
        }

        public static Map<String, Object> getForgotPassword(String email, String language) {
            Map<String, Object> map = withLanguage(language);
            map.put(Constants.USER_EMAIL_ID, email);
            return map;
        }

        /**
         * Unlike the others, it returns Map<String, String>, the type required by the token calls
         * that take a string map, and it holds only the language.
         */
        public static Map<String, String> getChildIdMap1(String language) {
            Map<String, String> map = new HashMap<>();
            map.put(LANGUAGE, language);
            return map;
        }

        public static Map<String, Object> getChildIdMap(String childId, String language) {
            Map<String, Object> map = withLanguage(language);
            map.put(Constants.CHILD_ID, childId);
            return map;
        }

        public static Map<String, Object> getAddMessageMap(String driverId, String childId, String subject, String message, String language) {
            // Built on getChildIdMap, so the child id and language travel with the driver id,
            // subject and text.
            Map<String, Object> map = getChildIdMap(childId, language);
            map.put(Constants.RECEIVER_ID, driverId);
            map.put(Constants.TITLE, subject);
            map.put(Constants.MESSAGE, message);
            return map;
        }

        /**
         * The days go as one comma-separated list of yyyy-MM-dd dates.
         */
        public static Map<String, Object> getChildAttencaneMap(String childId, List<Date> dates, String language) {
            Map<String, Object> map = getChildIdMap(childId, language);
            StringBuilder days = new StringBuilder();
            // Locale.ENGLISH keeps the digits in ASCII whatever the device's language, for example
            // when Arabic is selected.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            for (Date date : dates) {
                // A comma goes before every date except the first, so two dates give the first, a
                // comma and the second. An empty list gives an empty field.
                days.append(days.length() > 0 ? "," : "").append(format.format(date));
            }
            map.put(Constants.REQUEST_DATE, days.toString());
            return map;
        }

        public static Map<String, Object> getChildImageUpload(String childId, String image, String language) {
            Map<String, Object> map = getChildIdMap(childId, language);
            map.put(Constants.CHILD_IMAGE, image);
            return map;
        }

        public static Map<String, Object> getMuteNotificationMap(String childId, String status, String language) {
            Map<String, Object> map = getChildIdMap(childId, language);
            map.put(Constants.MUTE_NOTIFICATION, status);
            return map;
        }

        public static Map<String, Object> doUpdatePassword(String newPassword, String language) {
            Map<String, Object> map = withLanguage(language);
            map.put(Constants.USER_PASSWORD, newPassword);
            return map;
        }

        public static Map<String, Object> mileStone(String milestones, String language) {
            Map<String, Object> map = withLanguage(language);
            // The key is Constants.milestone, the same constant that PushReceiver matches as an
            // event name.
            map.put(Constants.milestone, milestones);
            return map;
        }
    }
}
