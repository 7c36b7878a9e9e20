/*
 * Tests the dashboard's navigation and its emergency-call dialog. The first test clicks every tile
 * and icon in turn and reads the next started intent, so each click must start exactly one
 * activity. emergencyCall grants the call permission, opens a fresh dashboard, clicks a row of the
 * emergency dialog and waits for either a toast or a started activity, returning that activity's
 * intent, or null when a toast came first. The other tests use it for the school, driver, no-child
 * and server-down cases.
 */
package com.ralrinia.jan2018.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.ralrinia.jan2018.AppTest;
import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashBoardTest extends AppTest {

    @Test
    public void eachTileAndIconOpensItsScreen() throws Exception {
        login("sara", "secret1");
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        // Each pair is a clicked view id and the activity it should start; the navigator and
        // notification icons lead to the same screens as the map and child tiles.
        Object[][] targets = {
                {R.id.lay_map, HomeContainerActivity.class}, {R.id.lay_child, MyChildActivity.class},
                {R.id.lay_msg, MessageActivity.class}, {R.id.lay_settings, SettingActivity.class},
                {R.id.lay_support, SupportActivity.class}, {R.id.navigator_icon, HomeContainerActivity.class},
                {R.id.notification_icon, MyChildActivity.class}};
        for (Object[] target : targets) {
            click(dashBoard, (Integer) target[0]);
            Intent started = shadowOf(dashBoard).getNextStartedActivity();
            assertEquals(((Class<?>) target[1]).getName(), started.getComponent().getClassName());
            // Only the notification icon marks its intent with FROM_CHAT_BUTTON set to "1".
            if ((Integer) target[0] == R.id.notification_icon) {
                assertEquals("1", started.getStringExtra(Constants.FROM_CHAT_BUTTON));
            }
        }
    }

    private Intent emergencyCall(int row) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        click(dashBoard, R.id.lay_emergency);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(row).performClick();
        Intent[] call = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the assignment inside the
        // condition keeps it from the very poll that sees it.
        await(() -> ShadowToast.getTextOfLatestToast() != null || (call[0] = shadowOf(dashBoard).getNextStartedActivity()) != null);
        return call[0];
    }

    @Test
    public void emergencyRowsCallTheSchoolAndTheDriverOfTheFirstChild() throws Exception {
        login("sara", "secret1");
        Intent school = emergencyCall(R.id.school_admin_li);
        assertEquals(Intent.ACTION_CALL, school.getAction());
        // Both numbers come from the first child's record on the backend: the school admin's for
        // one row and the driver's for the other.
        assertEquals("tel:0114000001", school.getDataString());
        assertEquals("tel:0550000011", emergencyCall(R.id.driver_li).getDataString());
    }

    @Test
    public void emergencyForAParentWithNoChildSaysSo() throws Exception {
        // For a parent without children, the server's reply becomes the "No children exist" toast.
        login("lina", "secret3");
        emergencyCall(R.id.driver_li);
        assertEquals("No children exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emergencyWithoutTheServerSaysSoAndForgetsTheRow() throws Exception {
        login("sara", "secret1");
        // the server goes only after the requests sent on create and on the tile are answered
        Callable<Boolean> answered = () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(shown -> shown instanceof ProgressDialog && shown.isShowing());
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        await(answered);
        click(dashBoard, R.id.lay_emergency);
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(answered);
        // Stopping the backend only now keeps the earlier requests from failing, so only the row's
        // request meets the dead server.
        backend.stop();
        dialog.findViewById(R.id.driver_li).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(dashBoard.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        // On failure the dialog is dismissed and clickedOnDriver is reset to false, so a later
        // reply cannot be taken for the driver row.
        assertFalse(dialog.isShowing());
        assertFalse(dashBoard.clickedOnDriver);
    }
}
