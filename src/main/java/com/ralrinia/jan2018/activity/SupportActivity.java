/*
 * Support menu linking to the dashboard, the home container and the child screen, and opening
 * ShowDataActivity for five static pages. Each page entry writes a code from 1 to 5 under the
 * "support" preference. ShowDataActivity reads that code in onCreate to pick its title and text,
 * so the codes here and its branches must stay in step.
 */
package com.ralrinia.jan2018.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.utils.Constants;
import com.ralrinia.jan2018.utils.Helper;
import com.ralrinia.jan2018.utils.Utility;

public class SupportActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= 21) {
                window.setStatusBarColor(getResources().getColor(R.color.black));
            }
        }
        setContentView(R.layout.activity_support);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.support));
        toolbar.setTitleTextColor(Color.WHITE);
        findViewById(R.id.school_support_tv).setOnClickListener(this);
        findViewById(R.id.school_admin_tv).setOnClickListener(this);
        findViewById(R.id.private_policy_tv).setOnClickListener(this);
        findViewById(R.id.faq_tv).setOnClickListener(this);
        findViewById(R.id.terms_use_tv).setOnClickListener(this);

        // The three bottom icons behave the same way as on SettingActivity.
        findViewById(R.id.home_icon).setOnClickListener(this);
        findViewById(R.id.navigator_icon).setOnClickListener(this);
        findViewById(R.id.notification_icon).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.home_icon:
                Utility.navigateToActivity(this, DashBoard.class, false);
                break;
            case R.id.navigator_icon:
                // Static flag on HomeContainerActivity, set before navigating there, as
                // SettingActivity also does.
                HomeContainerActivity.isFirstTime = true;
                Utility.navigateToActivity(this, HomeContainerActivity.class, false);
                break;

            case R.id.notification_icon:
                 // Opens the child screen with FROM_CHAT_BUTTON set to "1", the same extra the
                 // settings screen passes.
                 intent = new Intent(this, MyChildActivity.class);
                intent.putExtra(Constants.FROM_CHAT_BUTTON, "1");
                startActivity(intent);
                break;

            case R.id.school_support_tv:
                // The code is written just after the navigation call; the page reads it only in
                // its own onCreate, and "1" selects the school support title and text.
                Utility.navigateToActivity(this, ShowDataActivity.class, false);
                Helper.setPreference(this, "support","1");
                break;
            case R.id.school_admin_tv:
                // "2" gives the administration title but reuses the school support text.
                Utility.navigateToActivity(this, ShowDataActivity.class, false);
                Helper.setPreference(this, "support","2");
                break;
            case R.id.private_policy_tv:
                // "3" privacy policy, "4" FAQ and "5" terms of use each match their own branch in
                // ShowDataActivity.
                Utility.navigateToActivity(this, ShowDataActivity.class, false);
                Helper.setPreference(this, "support","3");
                break;
            case R.id.faq_tv:
                Utility.navigateToActivity(this, ShowDataActivity.class, false);
                Helper.setPreference(this, "support","4");
                break;
            case R.id.terms_use_tv:
                Utility.navigateToActivity(this, ShowDataActivity.class, false);
                Helper.setPreference(this, "support","5");
                break;
        }
    }
}
