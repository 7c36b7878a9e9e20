/*
 * Drives the login screen under Robolectric through AppTest's helpers. It checks that the launcher
 * opens the form, and that a blank password is stopped on the device with nothing stored. It
 * checks that a valid parent reaches the dashboard with their full name, that a wrong password
 * shows the server's own message, and that a saved session skips the form entirely.
 */
package com.ralrinia.jan2018.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralrinia.jan2018.AppTest;
import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.utils.Helper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    @Test
    public void launcherShowsTheLoginForm() {
        // The launch intent comes from the package manager, so the check follows the manifest's
        // launcher entry rather than naming the class directly.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.email_et).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.password_et).getVisibility());
        assertNotNull(activity.findViewById(R.id.login_btn));
    }

    @Test
    public void emptyPasswordShowsItsErrorAndSendsNothing() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.email_et, "sara");
        click(activity, R.id.login_btn);
        assertEquals(activity.getString(R.string.password_field_required), ((EditText) activity.findViewById(R.id.password_et)).getError());
        // Settle runs before the negative checks so that they cannot pass merely because nothing
        // has run yet.
        settle();
        assertFalse(activity.isFinishing());
        // The access_token preference still reading "0" shows that no login reply was stored.
        assertEquals("0", Helper.getPreference(activity, "access_token"));
    }

    @Test
    public void seededParentLogsInAndReachesTheDashboardWithName() throws Exception {
        // An email works as well as a username, since the backend matches either one, ignoring
        // case.
        login("sara@example.com", "secret1");
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        android.support.v7.widget.Toolbar toolbar = dashBoard.findViewById(R.id.toolbar);
        // The expected title is the welcome string followed by the name the login reply built from
        // first and last name.
        assertEquals(dashBoard.getString(R.string.welcome_text) + " Sara Ahmed", toolbar.getTitle().toString());
        assertTrue(Helper.getLoginSession(dashBoard, "IS_LOGIN"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.email_et, "sara");
        type(activity, R.id.password_et, "wrong-1");
        click(activity, R.id.login_btn);
        // The toast only appears after the network round trip, so the test waits for it instead of
        // reading it at once.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username or password.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withASessionTheLauncherOpensTheDashboardAtOnce() {
        // With IS_LOGIN already set, the activity finishes during setup and starts the dashboard,
        // and the login button never appears in its views.
        Helper.createLoginSession(RuntimeEnvironment.getApplication(), "IS_LOGIN", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(DashBoard.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(activity.findViewById(R.id.login_btn));
    }
}
