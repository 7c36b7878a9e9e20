/*
 * Exercises the settings screen. Picked milestone distances must show as a summary, reach the
 * backend in metres and still show on a fresh screen. Each tone row must open the system ringtone
 * picker, store the chosen URI under its own key, and offer that URI back on the next visit.
 * Password changes must be validated in the dialog before anything is sent, and a valid change
 * must decide which password the next login needs.
 */
package com.ralrinia.jan2018.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrinia.jan2018.AppTest;
import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.utils.Constants;
import com.ralrinia.jan2018.utils.Helper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    @Test
    public void chosenMilestonesAreShownAndSentInMetres() throws Exception {
        login("sara", "secret1");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(activity.getString(R.string.set_milestone_point), ((TextView) activity.findViewById(R.id.mile_stone_tv)).getText().toString());
        click(activity, R.id.mile_stone);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // Items 1 and 4 are checked in the multi-choice list; the summary joins their labels with
        // a comma and a space.
        choices.performItemClick(choices, 1, 1);
        choices.performItemClick(choices, 4, 4);
        assertEquals("500 Mtr, 2 Km", ((TextView) activity.findViewById(R.id.mile_stone_tv)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "Milestones saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The backend stores what the screen sent: each choice in metres followed by a comma, so
        // 500 Mtr and 2 Km become "500,2000,".
        assertEquals("500,2000,", backend.milestone("sara"));
        // A new instance of the screen must show the same summary, so the chosen milestones
        // outlive the first activity.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("500 Mtr, 2 Km", ((TextView) again.findViewById(R.id.mile_stone_tv)).getText().toString());
    }

    @Test
    public void eachToneRowOffersItsStoredToneAndStoresThePickedOne() {
        // Each row pairs a tone entry's view id with the preference key its picked tone is saved
        // under.
        Object[][] rows = {
                {R.id.home_arrival_notification_tune, Constants.homeArrivaingNotificationTune},
                {R.id.school_arriving_tune, Constants.schoolArrivaingNotificationTune},
                {R.id.school_leaving_tune, Constants.schoolLeavingNotificationTune},
                {R.id.mile_stone_tune, Constants.mileTonesNotificationTune},
                {R.id.pickup_notification_tune, Constants.pickup_notification_tune},
                {R.id.dropoff_notification_tune, Constants.dropoff_notification_tune}};
        int n = 0;
        for (Object[] row : rows) {
            // A distinct URI per row keeps one row's stored tone from satisfying another row's
            // checks.
            Uri tone = Uri.parse("content://media/internal/audio/media/" + (++n));
            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
            click(activity, (Integer) row[0]);
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
            // receiveResult hands the picker's reply back as if the user had picked the tone, and
            // the activity must save it under this row's key.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
            assertEquals(tone.toString(), Helper.getPreference(activity, (String) row[1]));

            SettingActivity next = Robolectric.buildActivity(SettingActivity.class).setup().get();
            click(next, (Integer) row[0]);
            // The next screen must pass the stored tone as EXTRA_RINGTONE_EXISTING_URI, which the
            // picker uses to mark the current choice.
            assertEquals(tone, shadowOf(next).getNextStartedActivityForResult().intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
        }
    }

    /**
     * Opens the change-password dialog, fills both fields and presses its submit button. It
     * returns the dialog so callers can check the field error and whether the dialog is still
     * showing.
     */
    private static Dialog changePassword(SettingActivity activity, String password, String confirm) {
        click(activity, R.id.change_password);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password_et)).setText(password);
        ((EditText) dialog.findViewById(R.id.confirm_et)).setText(confirm);
        dialog.findViewById(R.id.register_btn).performClick();
        return dialog;
    }

    @Test
    public void emptyMalformedOrMismatchedPasswordsAreNotSent() throws Exception {
        login("sara", "secret1");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Both an empty password and the three-letter "abc" must get the passwordd error and leave
        // the dialog open.
        for (String password : new String[]{"", "abc"}) {
            Dialog dialog = changePassword(activity, password, password);
            assertEquals(activity.getString(R.string.passwordd), ((EditText) dialog.findViewById(R.id.password_et)).getError());
            assertTrue(dialog.isShowing());
        }
        Dialog mismatched = changePassword(activity, "secret7", "secret8");
        assertEquals(activity.getString(R.string.correct_password), ShadowToast.getTextOfLatestToast());
        // After settling, the dialog must still be open and the original password must still log
        // in. This shows the mismatch changed nothing.
        settle();
        assertTrue(mismatched.isShowing());
        assertFalse("0".equals(login("sara", "secret1")));
    }

    @Test
    public void validPasswordChangesWhatTheNextLoginNeeds() throws Exception {
        login("sara", "secret1");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Dialog dialog = changePassword(activity, "secret7", "secret7");
        // Waiting until the dialog closes covers the round trip before the success toast is read.
        await(() -> !dialog.isShowing());
        assertEquals("Password updated successfully", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password must give something other than "0", so the backend kept
        // the change.
        assertFalse("0".equals(login("sara", "secret7")));
    }
}
