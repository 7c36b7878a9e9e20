package com.ralrinia.jan2018;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import com.ralrinia.jan2018.activity.LoginActivity;
import com.ralrinia.jan2018.utils.Constants;
import com.ralrinia.jan2018.utils.Helper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in from its seed for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer backend;
    private static volatile BackendServer directions;

    /**
     * Sends the map tracker's requests to Google's Directions host to the backend stand-in on
     * loopback; any other https request fails, as there is no internet here.
     */
    protected void routeDirectionsToBackend() {
        if (directions == null) {
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (!url.getHost().equals("maps.googleapis.com")) throw new IOException("no internet: " + url);
                    return new URL(directions.baseUrl().replace("/api/", "") + url.getFile().replace("|", "%7C")).openConnection();
                }
            });
        }
        directions = backend;
    }

    @Before
    public void startBackend() throws Exception {
        // ApiClient's static dialog and callback would outlive the previous test's screens
        for (String field : new String[]{"progressDialog", "onComplete"}) {
            java.lang.reflect.Field shared = com.ralrinia.jan2018.utils.ApiClient.class.getDeclaredField(field);
            shared.setAccessible(true);
            shared.set(null, null);
        }
        backend = new BackendServer(0, BackendServer.SEED);
        System.setProperty("api.base.url", backend.baseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("api.base.url");
    }

    /**
     * Runs the main looper until the condition holds: replies arrive on it from Retrofit's threads.
     * The clock moves with the wait, as delayed messages such as Picasso's batched results need.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
        }
        fail("condition not met in time");
    }

    /** Gives a request that should not have been sent the time to come back, so that tests can see it did not. */
    public static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The map that the screen's map fragment hands to its callbacks. */
    public static GoogleMap map(FragmentActivity activity) throws Exception {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        await(() -> map[0] != null);
        return map[0];
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Logs in through the login screen and gives the token the app stored. */
    protected String login(String user, String password) throws Exception {
        Helper.createLoginSession(RuntimeEnvironment.getApplication(), "IS_LOGIN", false);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.email_et, user);
        type(activity, R.id.password_et, password);
        click(activity, R.id.login_btn);
        await(activity::isFinishing);
        shadowOf(activity).getNextStartedActivity();
        return Helper.getPreference(RuntimeEnvironment.getApplication(), Constants.ACCESS_TOKEN);
    }
}
