package com.ralrinia.jan2018.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.regex.Pattern;

/**
 * Stored preferences, network and GPS checks, dialogs and the form rules.
 */
public class Helper {

    private static final String PREFERENCES = "jan2018_preferences";
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    private static final Pattern NAME = Pattern.compile("[\\p{L} ]+");
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9]{7,15}");

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The stored text, or "0" when nothing is stored under the key.
     */
    public static String getPreference(Context context, String key) {
        return preferences(context).getString(key, "0");
    }

    public static void setPreference(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * The language stored under the key, "en" when none is.
     */
    public static String getLanguageSelected(Context context, String key) {
        return preferences(context).getString(key, "en");
    }

    /**
     * The child's "pick" or "drop" status stored under the key, "" when none is.
     */
    public static String getChildStatusPreference(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void createLoginSession(Context context, String key, boolean isLogin) {
        preferences(context).edit().putBoolean(key, isLogin).apply();
    }

    public static boolean getLoginSession(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * True when the GPS provider is on; otherwise asks the user to turn it on and gives false.
     */
    public static boolean statusCheck(final Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        new AlertDialog.Builder(context)
                .setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
        return false;
    }

    public static boolean isEmailValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * At least 6 characters, with no spaces.
     */
    public static boolean isPasswordValid(String password) {
        return password != null && password.length() >= 6 && !password.contains(" ");
    }

    /**
     * Letters and spaces only.
     */
    public static boolean isNameValid(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    /**
     * 7 to 15 digits, with an optional leading +.
     */
    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
