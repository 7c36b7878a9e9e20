/*
 * Shows a single notification message taken from the launching intent's "NotificationMessage"
 * extra, with controls to close it or open DashBoard. onCreate styles the window and calls
 * initializeViews to bind the views and fill in the text. Only then does it attach the click
 * handlers, which need the fields that initializeViews assigns, so that call has to come first.
 */
package com.ralrinia.jan2018.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinia.jan2018.R;

public class NotificationPopupActivity extends Activity {

     TextView notification_textview;

    String Notification_message;

    Button btn_dashboard,btn_close;

    ImageView cancel_imageview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));

        }
        setContentView(R.layout.layout_notification_popup);

        initializeViews();
        // The cancel icon and btn_close both just finish the popup.
        cancel_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DashBoard is started without finishing, so the popup stays in the back stack
                // below it.
                Intent dashboard_intent = new Intent(NotificationPopupActivity.this,DashBoard.class);
                startActivity(dashboard_intent);

            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initializeViews(){

        cancel_imageview = (ImageView)findViewById(R.id.cancel_imageview);
        notification_textview = (TextView)findViewById(R.id.notification_textview);
        btn_dashboard = (Button)findViewById(R.id.btn_dashboard);
        btn_close = (Button)findViewById(R.id.btn_close);

        Intent intent = getIntent();

        // Any extras bundle passes this check, even one without the key; then getString returns
        // null and that null is passed to setText. With no extras, a toast is shown and the text
        // keeps the layout's default.
        if (intent.getExtras()!=null) {
            Notification_message = intent.getExtras().getString("NotificationMessage");
            notification_textview.setText(Notification_message);
        }
        else
            Toast.makeText(getApplicationContext(),getString(R.string.no_msg_received), Toast.LENGTH_SHORT).show();

    }

}
