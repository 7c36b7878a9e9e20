package com.ranosys.rtp;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the run-time permission library's base activity, which no registry serves:
 * a plain AppCompatActivity, since BaseActivity calls nothing beyond it.
 */
public class RunTimePermissionActivity extends AppCompatActivity {
}
