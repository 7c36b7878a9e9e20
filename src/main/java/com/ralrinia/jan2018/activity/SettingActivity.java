/*
 * Settings screen for choosing alert distances (milestones), a notification tone for each of six
 * slots, and a new account password. Tone choices go through the system ringtone picker and are
 * kept only as preference strings. onCreate parses them into Uri fields, and onActivityResult
 * rewrites them under the request code that getRingtone sent. Milestone choices are saved locally
 * on every checkbox toggle, then turned into a comma list of metres on OK and sent through
 * UserManagement.setMileStone. The password dialog's button is routed back into onClick, and both
 * server calls report to onSuccess or onError on this activity.
 */
package com.ralrinia.jan2018.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinia.jan2018.Model.LoginModel;
import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.utils.ApiInterface;
import com.ralrinia.jan2018.utils.ApiMap;
import com.ralrinia.jan2018.utils.Constants;
import com.ralrinia.jan2018.utils.Helper;
import com.ralrinia.jan2018.utils.UserManagement;
import com.ralrinia.jan2018.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener, ApiInterface.OnComplete {

    /**
     * The password fields live in the change-password dialog, not the activity layout, so they
     * stay null until openChangePasswordDialog has run.
     */
    EditText password_et, confirm_et,mile_stone_et,old_password_et;
    Button register_btn,submit_btn;
    boolean isClicked = true;
    Context context;
    Toolbar toolbar;
    /**
     * Copied from the confirm field just before the update request, because getUpdatePasswordMap
     * reads the password from here.
     */
    String newPassword;
    /**
     * The change-password dialog; it stays null until the first change-password click, which is
     * why onSuccess checks it before dismissing.
     */
    Dialog dialog;
    /**
     * Raw stored milestone preference, read once in onCreate to fill the label.
     */
    String viewMileStone;
    /**
     * Read once in onCreate; it picks the layout and is sent with both server requests.
     */
    String selected_language;
    /**
     * Current tone for each slot, handed to the picker as both the existing and the default
     * choice.
     */
    Uri ringtone_pick,ringtone_home,ringtone_drop,ringtone_schoolarrival,rington_schoolleave,ringtone_milestone;
    /**
     * Labels shown in the milestone dialog; the OK handler parses their text, so each must be a
     * whole number followed by Mtr or Km.
     */
    protected CharSequence[] mileStoneArray = new CharSequence[]{"200 Mtr", "500 Mtr", "700 Mtr", "1 Km", "2 Km", "3 Km", "4 Km", "5 Km", "7 Km", "10 Km"};
    /**
     * Labels ticked in this instance, in click order rather than array order; only the dialog
     * fills it, so it starts empty on each new instance.
     */
    protected List<String> selectedMileStone = new ArrayList<>();
    /**
     * String forms of the six tones, as stored in preferences.
     */
    String homeArrivaingNotificationTune, pickup_notification_tune, dropoff_notification_tune,
            schoolArrivaingNotificationTune, schoolLeavingNotificationTune, mileTonesNotificationTune;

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
         // Any language other than "en" gets the ssetting layout; both layouts need every id
         // looked up below, or the listener calls throw.
         selected_language = Helper.getLanguageSelected(this,"selected_language");
        if(selected_language.equals("en")){
            setContentView(R.layout.activity_setting);
        }else{
            setContentView(R.layout.ssetting);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.settings));
        toolbar.setTitleTextColor(Color.WHITE);
        context = this;
        findViewById(R.id.home_icon).setOnClickListener(this);
        findViewById(R.id.navigator_icon).setOnClickListener(this);
        findViewById(R.id.notification_icon).setOnClickListener(this);
        findViewById(R.id.mile_stone).setOnClickListener(this);
        findViewById(R.id.home_arrival_notification_tune).setOnClickListener(this);
        findViewById(R.id.pickup_notification_tune).setOnClickListener(this);
        findViewById(R.id.dropoff_notification_tune).setOnClickListener(this);
        findViewById(R.id.school_arriving_tune).setOnClickListener(this);
        findViewById(R.id.school_leaving_tune).setOnClickListener(this);
        findViewById(R.id.mile_stone_tune).setOnClickListener(this);
        findViewById(R.id.change_password).setOnClickListener(this);
        mile_stone_et = (EditText)findViewById(R.id.mile_stone_et);
        submit_btn = (Button)findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);
        // Stored as labels joined with ", ", e.g. "200 Mtr, 1 Km, "; "0" or an empty value shows
        // the prompt text instead.
        viewMileStone =  Helper.getPreference(this,"selectedMileStone");
        if (viewMileStone.equals("0") ||  viewMileStone.equalsIgnoreCase("")|| viewMileStone == null) {
            ((TextView) findViewById(R.id.mile_stone_tv)).setText(getString(R.string.set_milestone_point));
        } else {
            // stored list ends with ", "
            final String mileStoneText = viewMileStone.substring(0, viewMileStone.length() - 2);
            ((TextView) findViewById(R.id.mile_stone_tv)).setText(mileStoneText);

        }

        // Each tone is stored as a Uri string under its Constants key; parsing it here lets the
        // picker open on the saved tone.
        homeArrivaingNotificationTune = Helper.getPreference(this, Constants.homeArrivaingNotificationTune);
        ringtone_home = Uri.parse(homeArrivaingNotificationTune);

        pickup_notification_tune = Helper.getPreference(this, Constants.pickup_notification_tune);
        ringtone_pick = Uri.parse(pickup_notification_tune);

        dropoff_notification_tune = Helper.getPreference(this, Constants.dropoff_notification_tune);
        ringtone_drop = Uri.parse(dropoff_notification_tune);

        schoolArrivaingNotificationTune = Helper.getPreference(this, Constants.schoolArrivaingNotificationTune);
        ringtone_schoolarrival =  Uri.parse(schoolArrivaingNotificationTune);

        schoolLeavingNotificationTune = Helper.getPreference(this, Constants.schoolLeavingNotificationTune);
        rington_schoolleave = Uri.parse(schoolLeavingNotificationTune);

        mileTonesNotificationTune = Helper.getPreference(this, Constants.mileTonesNotificationTune);
        ringtone_milestone = Uri.parse(mileTonesNotificationTune);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Also receives the register button inside the password dialog, because
        // openChangePasswordDialog registers this same listener.
        switch (v.getId()) {
            case R.id.change_password:
                openChangePasswordDialog();
                break;
            case R.id.home_icon:
                Utility.navigateToActivity(this, DashBoard.class, false);
                break;
            case R.id.navigator_icon:
                HomeContainerActivity.isFirstTime = true;
                Utility.navigateToActivity(this, HomeContainerActivity.class, false);
                break;
            case R.id.notification_icon:
                intent = new Intent(this, MyChildActivity.class);
                intent.putExtra(Constants.FROM_CHAT_BUTTON, "1");
                startActivity(intent);
                break;
            case R.id.mile_stone:
                openMileStoneDialog();
                break;

            // Request codes 1 to 6 name the tone slot and do not follow the order of the views;
            // onActivityResult must use the same numbers.
            case R.id.home_arrival_notification_tune:
                getRingtone(1);
                break;
            case R.id.school_arriving_tune:
                getRingtone(2);
                break;
            case R.id.school_leaving_tune:
                getRingtone(3);
                break;
            case R.id.mile_stone_tune:
                getRingtone(4);
                break;

            case R.id.pickup_notification_tune:
                getRingtone(5);
                break;

            case R.id.dropoff_notification_tune:
                getRingtone(6);
                break;

            case R.id.register_btn:


                // Both checks run, so an invalid password shows the later error message. The
                // request is sent only when neither check failed and the two fields match.
                View focusView = null;
                boolean cancel = false;
                if (TextUtils.isEmpty(password_et.getText().toString())) {
                    password_et.setError(getResources().getString(R.string.password_field_required));
                    focusView = password_et;
                    cancel = true;
                }
                if (!Helper.isPasswordValid(password_et.getText().toString())) {
                    password_et.setError(getResources().getString(R.string.passwordd));
                    focusView = password_et;
                    cancel = true;
                }

                if (cancel) {
                    focusView.requestFocus();
                }
                // Example: with validation passing, "abc12" in both fields sends the request;
                // "abc12" against "abc13" only shows the toast, even when validation already
                // failed.
                if (password_et.getText().toString().equals(confirm_et.getText().toString())) {
                    // Must be set before getUpdatePasswordMap is called on the next line.
                    newPassword=confirm_et.getText().toString();
                    if (!cancel) {
                        UserManagement.doUpdatePassword(SettingActivity.this, getUpdatePasswordMap(), SettingActivity.this);
                    }

                } else {
                    Toast.makeText(context, getString(R.string.correct_password), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.submit_btn:
                // Only hides the milestone text field and its button; nothing is read or saved
                // from them.
                mile_stone_et.setVisibility(View.GONE);
                submit_btn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Rebuilds the label list from selectedMileStone, saves it and refreshes the label. With ["500
     * Mtr", "1 Km"] it stores "500 Mtr, 1 Km, " and shows "500 Mtr, 1 Km". An empty selection
     * stores "", so the prompt shows on the next onCreate.
     */
    protected void onChangeSelectedMileStones() {
        StringBuilder stringBuilder = new StringBuilder();
        for (CharSequence mileStone : selectedMileStone)
            stringBuilder.append(mileStone + ", ");
        Helper.setPreference(this,"selectedMileStone",stringBuilder.toString());
        if (stringBuilder.length() == 0) {
            ((TextView) findViewById(R.id.mile_stone_tv)).setText(getString(R.string.set_milestone_point));
            return;
        }
        // Drops the ", " that the loop appends after every label, including the last.
        final String mileStoneText = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 2);
        ((TextView) findViewById(R.id.mile_stone_tv)).setText(mileStoneText);
    }
    /**
     * Comma list of metres built by the OK button and read by getMileStone.
     */
    String listString;
    /**
     * Each toggle updates selectedMileStone and the stored labels at once, so Cancel keeps the
     * local changes and only skips the server call.
     */
    private void openMileStoneDialog() {
        boolean[] checkedEvents = new boolean[mileStoneArray.length];
        int count = mileStoneArray.length;
        for (int i = 0; i < count; i++)
            checkedEvents[i] = selectedMileStone.contains(mileStoneArray[i]);
        DialogInterface.OnMultiChoiceClickListener eventsDialogListener = new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // The cast is needed because the list holds Strings; remove takes the label itself
                // and drops its one matching entry.
                if (isChecked)
                    selectedMileStone.add((String) mileStoneArray[which]);
                else
                    selectedMileStone.remove(mileStoneArray[which]);
                onChangeSelectedMileStones();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle(getString(R.string.select_milestone))
                .setMultiChoiceItems(mileStoneArray, checkedEvents, eventsDialogListener)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Reset so that a second OK does not append to the previous list.
                        listString = "";
                        // values up to 10 are kilometres and are sent in metres
                        for (String s : selectedMileStone) {
                            String unit = s.toString().replace("Mtr", "").replace("Km", "").trim();
                            // Trace: "700 Mtr" gives 700, which is above 10, so it adds "700,".
                            // "10 Km" gives 10, not above 10, so it adds 10 * 1000 = "10000,".
                            // Ticking both in that order yields "700,10000,", trailing comma kept.
                            if (Integer.parseInt(unit) > 10) {
                                listString += s.replace("Km", "").replace("Mtr", "").trim() + ",";
                            }else{
                                String add_mtr =  String.valueOf(Integer.parseInt(unit) * 1000);
                                listString += add_mtr.trim() +",";
                            }
                        }
                        // Sent even when nothing is ticked, with listString empty; the reply
                        // arrives at onSuccess or onError.
                        UserManagement.setMileStone(SettingActivity.this, getMileStone(),SettingActivity.this);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Valid only after the OK button has rebuilt listString.
     */
    private Map getMileStone() {
        return ApiMap.UserManagementMap.mileStone(listString,selected_language);
    }

    private void openChangePasswordDialog() {
        // Each click makes a new dialog and replaces the field, so the EditTexts below always
        // belong to the dialog being shown.
        dialog = new Dialog(SettingActivity.this, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.dialog_change_password);
        password_et = (EditText) dialog.findViewById(R.id.password_et);
        confirm_et = (EditText) dialog.findViewById(R.id.confirm_et);
        register_btn = (Button) dialog.findViewById(R.id.register_btn);
        register_btn.setOnClickListener(this);
        dialog.show();
    }

    /**
     * Reads newPassword, so it must run after the register branch has copied the confirm field.
     */
    private Map<String, Object> getUpdatePasswordMap() {
        return ApiMap.UserManagementMap.doUpdatePassword(newPassword, selected_language);
    }

    /**
     * Opens the system notification-tone picker preselected on the slot's current tone; a code
     * outside 1 to 6 opens it with no existing or default tone.
     */
    private void getRingtone(int requestCode) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.select_tone));
        if (requestCode == 1) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtone_home);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, ringtone_home);
        }
        else if (requestCode == 2) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtone_schoolarrival);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, ringtone_schoolarrival);
        }
        else if (requestCode == 3) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, rington_schoolleave);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, rington_schoolleave);
        }
        else if (requestCode == 4) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtone_milestone);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, ringtone_milestone);
        }
        else if (requestCode == 5) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtone_pick);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, ringtone_pick);
        }

        else if (requestCode == 6) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtone_drop);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, ringtone_drop);
        }

        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancel or a null picked Uri leaves the stored tone unchanged. Otherwise the slot's
        // string, preference and Uri field are updated together, so the next picker opens on the
        // new tone.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                if (requestCode == 1) {
                    homeArrivaingNotificationTune = uri.toString();
                    Helper.setPreference(this, Constants.homeArrivaingNotificationTune, uri.toString());
                    // Reads the same extra again, so it holds the same value as uri.
                    ringtone_home = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                }
                else if (requestCode == 2) {
                    schoolArrivaingNotificationTune = uri.toString();
                    Helper.setPreference(this, Constants.schoolArrivaingNotificationTune, uri.toString());
                    ringtone_schoolarrival = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                }
                else if (requestCode == 3) {
                    schoolLeavingNotificationTune = uri.toString();
                    Helper.setPreference(this, Constants.schoolLeavingNotificationTune, uri.toString());
                    rington_schoolleave = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                }
                else if (requestCode == 4) {
                    mileTonesNotificationTune = uri.toString();
                    Helper.setPreference(this, Constants.mileTonesNotificationTune, uri.toString());
                    ringtone_milestone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                }
                else if (requestCode == 5) {
                    pickup_notification_tune = uri.toString();
                    Helper.setPreference(this, Constants.pickup_notification_tune, uri.toString());
                    ringtone_pick = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                }
                else if (requestCode == 6) {
                    dropoff_notification_tune = uri.toString();
                    Helper.setPreference(this, Constants.dropoff_notification_tune, uri.toString());
                    ringtone_drop = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                }
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast.makeText(this, ((LoginModel) object).getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(RetrofitError error) {
        // Every Retrofit failure gives the same generic toast, and the password dialog stays open
        // so the user can retry.
        Toast.makeText(context, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();

    }
}
