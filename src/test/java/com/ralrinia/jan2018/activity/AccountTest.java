/*
 * Exercises registration, forgotten password and logout through each screen's own widgets against
 * the backend started for each test. fillRegistration types into every registration field, with a
 * fixed last name and mobile number, and clicks register, leaving waiting and checks to the
 * caller. Success paths wait for the screen to finish, then read the started activity and the
 * latest toast. Validation tests call settle so that any request sent by mistake has time to
 * answer before they assert that no toast appeared, and server-failure tests stop the backend
 * before clicking.
 */
package com.ralrinia.jan2018.activity;

import android.widget.EditText;

import com.ralrinia.jan2018.AppTest;
import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.utils.Helper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register, forgot password and log out, each from its screen through the backend stand-in.
 */
public class AccountTest extends AppTest {

    /**
     * Returns straight after the click; any reply arrives later on the main looper, so callers
     * must await or settle.
     */
    private RegisterActivity fillRegistration(String first, String email, String username, String password, String confirm) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.first_et, first);
        type(activity, R.id.last_et, "Karim");
        type(activity, R.id.user_et, username);
        type(activity, R.id.email_et, email);
        type(activity, R.id.mobile_et, "0509990000");
        type(activity, R.id.password_et, password);
        type(activity, R.id.confirm_et, confirm);
        click(activity, R.id.register_btn);
        return activity;
    }

    @Test
    public void registeredParentCanLogIn() throws Exception {
        RegisterActivity activity = fillRegistration("Huda", "huda@example.com", "huda", "secret9", "secret9");
        // A successful registration finishes the screen, toasts the sucess string and moves on to
        // the login screen.
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.sucess), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The token stored after logging in with the new credentials must differ from "0", showing
        // the account now exists on the backend.
        assertFalse("0".equals(login("huda", "secret9")));
    }

    @Test
    public void sameEmailAgainShowsPrinterror() throws Exception {
        // The address is expected to be taken already in the seeded data, so the server refuses
        // it: a printerror toast appears and the screen stays open.
        RegisterActivity activity = fillRegistration("Sara", "sara@example.com", "sara2", "secret9", "secret9");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.printerror), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void invalidRegistrationShowsFieldErrorsAndSendsNothing() throws Exception {
        // One click reports both the first-name error and the mismatched confirmation, so
        // validation marks every failing field rather than stopping at the first.
        RegisterActivity activity = fillRegistration("Al", "new@example.com", "newuser", "secret9", "secret8");
        assertEquals(activity.getString(R.string.passwordd1), ((EditText) activity.findViewById(R.id.first_et)).getError());
        assertEquals(activity.getString(R.string.password_field_not_same), ((EditText) activity.findViewById(R.id.confirm_et)).getError());
        // Waiting and then finding no toast shows that invalid input sends no request.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordForAKnownEmailShowsTheMessageAndReturns() throws Exception {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(activity, R.id.email_et, "omar@example.com");
        click(activity, R.id.btnOk);
        await(activity::isFinishing);
        // The toast repeats the entered address, and the screen returns to login.
        assertEquals("Password reset instructions were sent to omar@example.com", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordWithAMalformedEmailSendsNothing() throws Exception {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // An address with no dot in its domain fails the email check, leaving error_email_length
        // on the field and sending nothing.
        type(activity, R.id.email_et, "omar@example");
        click(activity, R.id.btnOk);
        assertEquals(activity.getString(R.string.error_email_length), ((EditText) activity.findViewById(R.id.email_et)).getError());
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forgotPasswordWithoutTheServerSaysSo() throws Exception {
        // Stopping the backend before the click makes the reset request fail, so the
        // connection_error toast appears and the screen stays open.
        backend.stop();
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(activity, R.id.email_et, "omar@example.com");
        click(activity, R.id.btnOk);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionAndTheOldTokenIsRefused() throws Exception {
        login("sara", "secret1");
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        click(dashBoard, R.id.logout_icon);
        await(dashBoard::isFinishing);
        // Logout clears the IS_LOGIN session flag before the dashboard hands over to the login
        // screen.
        assertFalse(Helper.getLoginSession(dashBoard, "IS_LOGIN"));
        assertEquals(LoginActivity.class.getName(), shadowOf(dashBoard).getNextStartedActivity().getComponent().getClassName());

        // Marking the session logged in again while keeping the old token shows the server refuses
        // it: the message screen's request is rejected and the screen logs itself out, finishing
        // and starting login.
        Helper.createLoginSession(dashBoard, "IS_LOGIN", true);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        await(messages::isFinishing);
        assertFalse(Helper.getLoginSession(messages, "IS_LOGIN"));
        assertTrue(shadowOf(messages).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
    }
}
