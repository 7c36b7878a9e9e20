/*
 * Base activity built on the runtime-permission activity that tracks in isShowed whether it is
 * visible, set true in onStart and false in onStop.
 */
package com.ralrinia.jan2018.activity;

import com.ranosys.rtp.RunTimePermissionActivity;

public class BaseActivity extends RunTimePermissionActivity {
    private boolean isShowed = true;
    private static int REQUEST_CODE_GEN = 78493029;
    private int REQUEST_IMAGE_CAPTURE = REQUEST_CODE_GEN >> 1;

    @Override
    protected void onStart() {
        super.onStart();
        isShowed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isShowed = false;
    }
}
