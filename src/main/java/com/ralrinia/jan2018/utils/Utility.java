/*
 * Two static helpers for the screens: navigateToActivity starts a screen and can finish the
 * caller, and checkPermission reports whether storage access is granted, requesting it when it is
 * not.
 */
package com.ralrinia.jan2018.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Navigation and the storage permission check.
 */
public class Utility {

    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    public static void navigateToActivity(Activity activity, Class<?> target, boolean finishCurrent) {
        activity.startActivity(new Intent(activity, target));
        // When false, the calling screen stays on the back stack under the new one.
        if (finishCurrent) {
            activity.finish();
        }
    }

    /**
     * True when the storage-read permission is granted; otherwise asks for it with request code 123.
     */
    public static boolean checkPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The cast requires an Activity context. The user's answer arrives later in that
        // activity's onRequestPermissionsResult with code 123, so false here only means not
        // granted yet.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        return false;
    }
}
