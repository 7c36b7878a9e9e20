/*
 * Builds the parent's home screen. It applies the saved language to the resources before inflating
 * the layout, puts the stored name in the toolbar title, and sends taps on the icons and tiles to
 * other screens. Most taps also request emergency contact numbers through UserManagement, and
 * every request reports back to the same onSuccess/onError pair. The two Boolean flags link a tap
 * in the emergency dialog to the next response: onClick sets one, and onSuccess reads the first
 * details entry, dials the driver or school number and clears the flag. Logout goes through the
 * same callback and returns to LoginActivity once the login flag is cleared.
 */
package com.ralrinia.jan2018.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralrinia.jan2018.Model.EmergancyDetail;
import com.ralrinia.jan2018.Model.Logoutmodel;
import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.utils.ApiInterface;
import com.ralrinia.jan2018.utils.ApiMap;
import com.ralrinia.jan2018.utils.Constants;
import com.ralrinia.jan2018.utils.Helper;
import com.ralrinia.jan2018.utils.UserManagement;
import com.ralrinia.jan2018.utils.Utility;

import java.util.Locale;

import retrofit.RetrofitError;

public class DashBoard extends BaseActivity implements View.OnClickListener, ApiInterface.OnComplete {
    /**
     * Drawable ids for the six tiles, in the same order as the labels built in onCreate and the
     * positions 0 to 5 that navigator handles.
     */
    int[] imageId = {
            R.drawable.map_tracker_icon,
            R.drawable.my_child,
            R.drawable.messages_icon,
            R.drawable.settings_icon,
            R.drawable.support_icon,
            R.drawable.emergency_icon,
    };
    ImageView logout_icon;
    /**
     * Set in onCreate to a third of the display height less 60 pixels.
     */
    int screenHeight;
    private Context context;
    /**
     * Set by a tap on a dialog entry, and cleared once the next response has been handled or an
     * error arrives. onSuccess checks clickedOnDriver first, so if both flags are true the driver
     * number is used.
     */
    Boolean clickedOnSchoolAdmin = false;
    Boolean clickedOnDriver = false;
    /**
     * Holds the most recently created emergency dialog so the callbacks and getCall can dismiss
     * it. It is null until the dialog is first opened.
     */
    Dialog dialog;
    /**
     * Language code read from preferences. It picks the locale and is sent with every request map.
     */
    String selected_language;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the status bar colour is only available from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(R.color.black));
            }
        }
        // The locale must be applied before setContentView so the inflated layout and the
        // getString calls below use the chosen language.
        selected_language = Helper.getLanguageSelected(DashBoard.this,"selected_language");
        // Null or empty falls through to the English branch at the bottom. The comparison ignores
        // case, so "AR" also selects Arabic.
        if (selected_language!=null && !selected_language.equalsIgnoreCase("")){
            if (selected_language.equalsIgnoreCase("ar")){
                Resources res = getApplicationContext().getResources();
// Change locale settings in the app.
                DisplayMetrics dm = res.getDisplayMetrics();
                android.content.res.Configuration conf = res.getConfiguration();
                conf.locale = new Locale("ar");
                // The Arabic branch updates the application resources without changing
                // Locale.getDefault. The English branches instead set the default locale and
                // update the base context's resources.
                res.updateConfiguration(conf, dm);
            } else {
                Locale locale = new Locale("en");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            }
        } else {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_dash_board);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is the welcome text, a space, then the stored "name" preference.
        toolbar.setTitle(getString(R.string.welcome_text) + " " + Helper.getPreference(this, "name"));
        toolbar.setTitleTextColor(Color.WHITE);
        context = this;
        findViewById(R.id.home_icon).setOnClickListener(this);
        findViewById(R.id.navigator_icon).setOnClickListener(this);
        findViewById(R.id.notification_icon).setOnClickListener(this);
        findViewById(R.id.logout_icon).setOnClickListener(this);
        findViewById(R.id.lay_map).setOnClickListener(this);
        findViewById(R.id.lay_child).setOnClickListener(this);
        findViewById(R.id.lay_msg).setOnClickListener(this);
        findViewById(R.id.lay_settings).setOnClickListener(this);
        findViewById(R.id.lay_support).setOnClickListener(this);
        findViewById(R.id.lay_emergency).setOnClickListener(this);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // For example, a 1920-pixel-high display gives 1920 / 3 - 60 = 580.
        screenHeight = (height / 3) - 60;
        String[] stringArray = {
                context.getString(R.string.map_tracker),
                context.getString(R.string.my_child),
                context.getString(R.string.message),
                context.getString(R.string.settings),
                context.getString(R.string.support),
                context.getString(R.string.emergancy)
        };
        // Requests the emergency numbers on open. Both flags are false at this point, so onSuccess
        // receives the EmergancyDetail and does nothing with it.
        UserManagement.getEmergancyNumber(DashBoard.this, ApiMap.UserManagementMap.getChildIdMap1(selected_language),this);
    }

    /**
     * Maps a tile position from 0 to 5 to the same action as the matching lay_ view in onClick.
     * Positions 3 and 4 also request the numbers before navigating, and 5 opens the emergency
     * dialog without a request.
     */
    private void navigator(int position) {
        switch (position) {
            case 0:
                Utility.navigateToActivity(DashBoard.this, HomeContainerActivity.class, false);
                break;

            case 1:
                Utility.navigateToActivity(DashBoard.this, MyChildActivity.class, false);
                break;

            case 2:
                Utility.navigateToActivity(DashBoard.this, MessageActivity.class, false);
                break;

            case 3:
                UserManagement.getEmergancyNumber(DashBoard.this, ApiMap.UserManagementMap.getChildIdMap1(selected_language),this);
                Utility.navigateToActivity(DashBoard.this, SettingActivity.class, false);
                break;

            case 4:
                UserManagement.getEmergancyNumber(DashBoard.this, ApiMap.UserManagementMap.getChildIdMap1(selected_language),this);
                Utility.navigateToActivity(DashBoard.this, SupportActivity.class, false);
                break;

            case 5:
                // The dialog's two entries report to onClick, which sets a flag and fetches the
                // numbers.
                dialog = new Dialog(context, R.style.FullHeightDialog);
                dialog.setContentView(R.layout.emergancy_parent_dialog);
                dialog.findViewById(R.id.school_admin_li).setOnClickListener(this);
                dialog.findViewById(R.id.driver_li).setOnClickListener(this);
                dialog.show();
                break;
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The response's string form is checked first. A match is treated as a successful logout,
        // so the else branch ends the session without a toast.
        if (!response.toString().contains("Logout Successfully")) {
            // For a Logoutmodel, only status "1" ends the session and shows the server message;
            // any other status leaves the user here.
            if (response instanceof Logoutmodel) {
                Logoutmodel model = (Logoutmodel) response;
                if (model.getStatus().equals("1")) {
                    Helper.createLoginSession(DashBoard.this, "IS_LOGIN", false);
                    startActivity(new Intent(DashBoard.this, LoginActivity.class));
                    finish();
                    Toast.makeText(DashBoard.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A different response type or an empty details array throws here, and the catch
                // shows a toast, clears the flag and closes the dialog.
                if (clickedOnDriver) {
                    try {
                        EmergancyDetail emergancyDetail = (EmergancyDetail) response;
                        // Only the first details entry is used, and getCall dismisses the dialog.
                        // Clearing the flag keeps later responses to other taps from dialing
                        // again.
                        getCall(emergancyDetail.getDetails()[0].getDriver_number());
                        clickedOnDriver = false;
                    } catch (Exception e) {
                        Toast.makeText(DashBoard.this, "No children exist",Toast.LENGTH_LONG).show();
                        clickedOnDriver = false;
                        // The dialog is non-null here because the flags are only set by taps on
                        // its entries.
                        dialog.dismiss();
                    }
                } else if (clickedOnSchoolAdmin) {
                    try {
                        EmergancyDetail emergancyDetail1 = (EmergancyDetail) response;
                        getCall(emergancyDetail1.getDetails()[0].getSchool_number());
                        clickedOnSchoolAdmin = false;
                    } catch (Exception e) {
                        Toast.makeText(DashBoard.this, "No children exist",Toast.LENGTH_LONG).show();
                        clickedOnSchoolAdmin = false;
                        dialog.dismiss();
                    }
                }
            }
        } else {
            Helper.createLoginSession(DashBoard.this, "IS_LOGIN", false);
            startActivity(new Intent(DashBoard.this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void onError(RetrofitError error) {
        // Clearing both flags keeps a later successful response from placing a call the user did
        // not just ask for.
        clickedOnDriver = false;
        clickedOnSchoolAdmin = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast.makeText(this, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigator_icon:
                UserManagement.getEmergancyNumber(DashBoard.this, ApiMap.UserManagementMap.getChildIdMap1(selected_language),this);
                // Sets a static flag on HomeContainerActivity before starting it. Only the
                // navigator icon does this; the map tile does not.
                HomeContainerActivity.isFirstTime=true;
                Utility.navigateToActivity(this, HomeContainerActivity.class, false);
                break;

            case R.id.home_icon:
                break;

            case R.id.notification_icon:
                UserManagement.getEmergancyNumber(DashBoard.this, ApiMap.UserManagementMap.getChildIdMap1(selected_language),this);
                Intent intent = new Intent(this, MyChildActivity.class);
                // Marks this launch of MyChildActivity with the FROM_CHAT_BUTTON extra set to "1".
                intent.putExtra(Constants.FROM_CHAT_BUTTON, "1");
                startActivity(intent);
                break;

            case R.id.logout_icon:
                // Both requests share this callback, and onSuccess tells them apart by type. The
                // EmergancyDetail is ignored because no flag is set.
                UserManagement.getEmergancyNumber(DashBoard.this, ApiMap.UserManagementMap.getChildIdMap1(selected_language),this);
                UserManagement.Logout(DashBoard.this, ApiMap.UserManagementMap.getChildIdMap1(selected_language), this);
                break;

            case R.id.lay_map:
                Utility.navigateToActivity(DashBoard.this, HomeContainerActivity.class, false);
                break;

            case R.id.lay_child:
                Utility.navigateToActivity(DashBoard.this, MyChildActivity.class, false);
                break;

            case R.id.lay_msg:
                Utility.navigateToActivity(DashBoard.this, MessageActivity.class, false);
                break;

            case R.id.lay_settings:
                UserManagement.getEmergancyNumber(DashBoard.this, ApiMap.UserManagementMap.getChildIdMap1(selected_language),this);
                Utility.navigateToActivity(DashBoard.this, SettingActivity.class, false);
                break;

            case R.id.lay_support:
                UserManagement.getEmergancyNumber(DashBoard.this, ApiMap.UserManagementMap.getChildIdMap1(selected_language),this);
                Utility.navigateToActivity(DashBoard.this, SupportActivity.class, false);
                break;

            case R.id.lay_emergency:
                UserManagement.getEmergancyNumber(DashBoard.this, ApiMap.UserManagementMap.getChildIdMap1(selected_language),this);
                // Replaces any earlier dialog reference, so the callbacks only dismiss this newest
                // dialog.
                dialog = new Dialog(context, R.style.FullHeightDialog);
                dialog.setContentView(R.layout.emergancy_parent_dialog);
                dialog.findViewById(R.id.school_admin_li).setOnClickListener(this);
                dialog.findViewById(R.id.driver_li).setOnClickListener(this);
                dialog.show();
                break;

            case R.id.school_admin_li:
                // The flag must be set before the request so that onSuccess knows which number to
                // dial when the response arrives.
                clickedOnSchoolAdmin = true;
                UserManagement.getEmergancyNumber(DashBoard.this, ApiMap.UserManagementMap.getChildIdMap1(selected_language),this);
                break;

            case R.id.driver_li:
                clickedOnDriver = true;
                UserManagement.getEmergancyNumber(DashBoard.this, ApiMap.UserManagementMap.getChildIdMap1(selected_language),this);
                break;
        }
    }

    /**
     * Dismisses the dialog first, so it closes even when the number is null or no call is placed.
     */
    public void getCall(String phoneNumber) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (phoneNumber != null) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            // Without the CALL_PHONE grant it returns without dialing and without asking for the
            // permission. ACTION_CALL dials directly rather than opening the dialer.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
        }
    }
}
