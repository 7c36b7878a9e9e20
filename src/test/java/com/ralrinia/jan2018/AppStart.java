package com.ralrinia.jan2018;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host: the backend stand-in comes up, Robolectric launches the manifest's
 * launcher activity and this prints what the screen shows; with -Dlogin=user:password it then logs
 * in and prints the screen it reaches. Run it with the README's start command; with -Dapi.base.url it
 * uses that backend instead of a stand-in of its own.
 */
public class AppStart extends AppTest {

    /** The backend given on the command line, read before a test sets its own stand-in's. */
    private static final String GIVEN = System.getProperty("api.base.url");

    @Override
    public void startBackend() throws Exception {
        if (GIVEN == null) super.startBackend();
    }

    @Override
    public void stopBackend() {
        if (GIVEN == null) super.stopBackend();
    }

    @Test
    public void start() throws Exception {
        System.out.println("Backend at " + System.getProperty("api.base.url"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = show(launch);
        String login = System.getProperty("login", "");
        if (login.contains(":")) {
            type(activity, R.id.email_et, login.substring(0, login.indexOf(':')));
            type(activity, R.id.password_et, login.substring(login.indexOf(':') + 1));
            click(activity, R.id.login_btn);
            await(() -> activity.isFinishing() || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
            Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                System.out.println("Login refused: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                return;
            }
            show(next);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof Toolbar && ((Toolbar) view).getTitle() != null) {
            System.out.println(indent + "[title] " + ((Toolbar) view).getTitle());
        } else if (view instanceof EditText) {
            System.out.println(indent + "[field] " + ((EditText) view).getHint() + ": " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (view.isClickable() ? "[button] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup && !(view instanceof Toolbar)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
