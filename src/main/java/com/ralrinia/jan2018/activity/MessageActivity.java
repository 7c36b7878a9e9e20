/*
 * Shows the signed-in user's notification list. onCreate styles the status bar, wires three
 * navigation icons, reads the saved language and asks UserManagement for notifications, with this
 * activity as the callback. The reply arrives in onSuccess, which branches on the model's status
 * string; status "1" passes the model to setDataOnViews, which builds a new adapter over a copy of
 * its details array. A reply whose string form contains "Logout Successfully" clears the login
 * flag and replaces this screen with LoginActivity, while onError only shows a toast.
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
import android.widget.ListView;
import android.widget.Toast;

import com.ralrinia.jan2018.Model.NotificationListModel;
import com.ralrinia.jan2018.Model.NotificatonDetails;
import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.utils.ApiInterface;
import com.ralrinia.jan2018.utils.ApiMap;
import com.ralrinia.jan2018.utils.Constants;
import com.ralrinia.jan2018.utils.Helper;
import com.ralrinia.jan2018.utils.UserManagement;
import com.ralrinia.jan2018.utils.Utility;
import com.ralrinia.jan2018.view.adapter.NotificationAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit.RetrofitError;

public class MessageActivity extends AppCompatActivity implements View.OnClickListener, ApiInterface.OnComplete {
    Toolbar toolbar;


      String selected_language;

    ListView notification_list;
    /**
     * Stays null until the first successful load and is rebuilt on each later one.
     */
    private ArrayList<NotificatonDetails> myNotificaion;

    NotificationAdapter notificationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags are changed on every version so the window draws its own status bar
        // background, but setStatusBarColor exists only from Lollipop on, hence the guard around
        // it.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        setContentView(R.layout.activity_message);

        toolbar=(Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        toolbar.setTitle(getString(R.string.my_messages));

        notification_list=(ListView)findViewById(R.id.notification_list);

        findViewById(R.id.home_icon).setOnClickListener(this);
        findViewById(R.id.navigator_icon).setOnClickListener(this);
        findViewById(R.id.notification_icon).setOnClickListener(this);

        // The stored language code goes into the request map below.
        selected_language=Helper.getLanguageSelected(this,"selected_language");

        // The request is sent once per onCreate; onResume is not overridden, so returning to this
        // screen does not reload the list.
        UserManagement.getNotificationList(MessageActivity.this, ApiMap.UserManagementMap.getChildIdMap1(selected_language),MessageActivity.this);



    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.home_icon:
                Utility.navigateToActivity(MessageActivity.this, DashBoard.class, false);
                break;
            case R.id.navigator_icon:
                // The static flag is set before the navigation call so it is already true when
                // HomeContainerActivity is launched.
                HomeContainerActivity.isFirstTime=true;
                Utility.navigateToActivity(MessageActivity.this, HomeContainerActivity.class, false);
                break;
            case R.id.notification_icon:
                // The "1" extra puts MyChildActivity into its message-compose mode.
                Intent new_intent = new Intent(MessageActivity.this,MyChildActivity.class);
                new_intent.putExtra(Constants.FROM_CHAT_BUTTON,"1");
                startActivity(new_intent);
                break;

        }
    }

    @Override
    public void onSuccess(Object object) {
        // The logout text is checked on the object's string form before any type check, so any
        // reply type can trigger the logout path; object must be non-null here.
        if (!object.toString().contains("Logout Successfully")){
        if (object instanceof NotificationListModel) {
            NotificationListModel notificationListModel = (NotificationListModel) object;

            // Status "1" shows the data, "2" shows a logout toast without leaving the screen, and
            // "3" shows the server's own message; any other status does nothing.
            if (notificationListModel.getStatus().equals("1")) {

                setDataOnViews(notificationListModel);

            } else if (notificationListModel.getStatus().equals("2")) {
                Toast.makeText(this, getString(R.string.Logout), Toast.LENGTH_SHORT).show();


            } else if (notificationListModel.getStatus().equals("3")) {
                Toast.makeText(this,notificationListModel.getMessage(), Toast.LENGTH_SHORT).show();


            }


        }
    }else {
            // IS_LOGIN is stored as false, and finish() keeps the back button from returning to
            // this screen.
            Helper.createLoginSession(this,"IS_LOGIN",false);
            Intent intent=new Intent(this,LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void setDataOnViews(NotificationListModel notificationListModel) {


        // Arrays.asList returns a fixed-size view, so it is copied into an ArrayList; each call
        // makes a new adapter that replaces the previous one.
        myNotificaion=new ArrayList<>(Arrays.asList(notificationListModel.getDetails()));
        notificationAdapter = new NotificationAdapter(MessageActivity.this,myNotificaion);
         notification_list.setAdapter(notificationAdapter);
    }



    @Override
    public void onError(RetrofitError error) {
        // The error details are not used; every failure shows the same toast.
        Toast.makeText(this, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
    }
}
