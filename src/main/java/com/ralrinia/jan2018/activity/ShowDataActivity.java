/*
 * Shows one static text page chosen by the "support" preference that SupportActivity writes: 1
 * school support, 2 administration, 3 privacy policy, 4 FAQ, 5 terms of use.
 */
package com.ralrinia.jan2018.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.utils.Helper;

public class ShowDataActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView text_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set on every version; only the status bar colour is gated on API
        // 21.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        setContentView(R.layout.activity_show_data);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        text_content = (TextView)findViewById(R.id.text_content);

        // Codes 1 and 2 differ only in title and share the school support text. Any other stored
        // value leaves the layout's own title and text in place.
        if(Helper.getPreference(this, "support").equals("1")){
            toolbar.setTitle(getString(R.string.school_support));
            text_content.setText(getString(R.string.static_schoolsupport));
        }else if(Helper.getPreference(this, "support").equals("2")){
            toolbar.setTitle(getString(R.string.school_adminstation));
            text_content.setText(getString(R.string.static_schoolsupport));
        }else if(Helper.getPreference(this, "support").equals("3")){
            toolbar.setTitle(getString(R.string.school_private_policy));
            text_content.setText(getString(R.string.static_privacy_policy));

        }else if(Helper.getPreference(this, "support").equals("4")){
            toolbar.setTitle(getString(R.string.school_faq));
            text_content.setText(getString(R.string.static_faq));

        }else if(Helper.getPreference(this, "support").equals("5")){
            toolbar.setTitle(getString(R.string.terms_of_use));
            text_content.setText(getString(R.string.static_term_condition));

        }

        toolbar.setTitleTextColor(Color.WHITE);
    }
}
