/*
 * Calls UserManagement's static request methods directly, using a bare Activity as context and a
 * Reply to record which callback fired. Each test waits on Reply.await before checking both the
 * reply and the backend's own records. Beyond plain success, the tests cover a callback mix-up
 * between two location calls, a call with no network, and a server failure that must come back
 * through onError.
 */
package com.ralrinia.jan2018.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.ralrinia.jan2018.AppTest;
import com.ralrinia.jan2018.Model.ChildLocation;
import com.ralrinia.jan2018.Model.DriverLocation;
import com.ralrinia.jan2018.Model.LoginModel;
import com.ralrinia.jan2018.Model.NotificationListModel;
import com.ralrinia.jan2018.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calls no screen makes, and the error paths every call shares.
 */
public class UserManagementTest extends AppTest {

    /** Keeps what a call handed to its caller. */
    static class Reply implements ApiInterface.OnComplete {
        /**
         * Set only by onSuccess. After await, a null here means the call ended in onError.
         */
        Object success;
        RetrofitError error;

        @Override
        public void onSuccess(Object object) {
            success = object;
        }

        @Override
        public void onError(RetrofitError error) {
            this.error = error;
        }

        /**
         * Waits until either callback has fired, then returns the success object, or null if the
         * failure landed in error instead.
         */
        Object await() throws Exception {
            AppTest.await(() -> success != null || error != null);
            return success;
        }
    }

    /**
     * A plain Activity with no layout is enough as the context these calls take.
     */
    private Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void publicCallsReachTheBackendAndReplyToTheCaller() throws Exception {
        login("sara", "secret1");
        Activity screen = screen();

        Reply notification = new Reply();
        UserManagement.getNotification(screen, "2", notification);
        NotificationListModel one = (NotificationListModel) notification.await();
        assertEquals(1, one.getDetails().length);
        assertEquals("The bus is arriving at school", one.getDetails()[0].getMessage());

        Reply mute = new Reply();
        UserManagement.setMuteNotification(screen, ApiMap.UserManagementMap.getMuteNotificationMap("1", "1", "en"), mute);
        assertEquals("1", ((LoginModel) mute.await()).getStatus());
        // The backend's record for child 1 now holds the mute value that was sent.
        assertEquals("1", backend.mute("1"));

        Reply driver = new Reply();
        UserManagement.getDriverLocation(screen, ApiMap.UserManagementMap.getChildIdMap1("en"), driver);
        DriverLocation location = (DriverLocation) driver.await();
        assertEquals(1, location.getDrivers().length);
        assertEquals("24.7300", location.getDrivers()[0].getLatitude());

        File photo = new File(screen.getCacheDir(), "photo.jpg");
        // The bytes include values above 0x7F and a CR LF pair, so they only match after the round
        // trip if the upload carried them byte for byte rather than altering them as text.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 0, 1, 2, (byte) 0x80, '\r', '\n', (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);
        Reply upload = new Reply();
        UserManagement.setUploadImage(screen, photo.getPath(), "2", upload);
        assertEquals("1", ((LoginModel) upload.await()).getStatus());
        // The image is fetched back over HTTP from the URL the backend now records for child 2 and
        // compared with the file written.
        try (InputStream served = new URL(backend.childImage("2")).openStream()) {
            byte[] read = new byte[64];
            int n = served.read(read);
            assertArrayEquals(bytes, Arrays.copyOf(read, n));
        }
    }

    @Test
    public void childLocationsReplyToTheirCallerNotToTheLastOne() throws Exception {
        login("sara", "secret1");
        Activity screen = screen();
        Reply driver = new Reply();
        // The driver call comes first, so if replies were routed to the last caller, the
        // children's reply would land in this earlier Reply.
        UserManagement.getDriverLocations(screen, ApiMap.UserManagementMap.getChildIdMap1("en"), driver);
        driver.await();
        Reply children = new Reply();
        UserManagement.getChildsLocations(screen, ApiMap.UserManagementMap.getChildIdMap1("en"), children);
        // childs_locations lists every child riding with the parent's first child's driver, other
        // parents' children included, so the count is not the parent's own.
        assertEquals(3, ((ChildLocation) children.await()).getChilds().length);
        assertTrue(driver.success instanceof DriverLocation);
    }

    @Test
    public void withoutNetworkACallShowsTheDialogAndSendsNothing() throws Exception {
        login("sara", "secret1");
        Activity screen = screen();
        // Removing the active network must make the call show the no_internet_connection alert
        // instead of sending.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Reply reply = new Reply();
        UserManagement.setMuteNotification(screen, ApiMap.UserManagementMap.getMuteNotificationMap("1", "1", "en"), reply);
        assertEquals(screen.getString(R.string.no_internet_connection),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        settle();
        assertNull(reply.success);
        assertNull(reply.error);
        // The backend's mute value for child 1 staying null shows no request reached it.
        assertNull(backend.mute("1"));
    }

    @Test
    public void aFailedReplyReachesOnErrorThroughErrorHandler() throws Exception {
        login("sara", "secret1");
        // The map holds a child id but no date, so the backend's absent_children handler throws
        // and answers with status 500 and a "Server error" message.
        Map<String, Object> noDays = new HashMap<>();
        noDays.put(Constants.CHILD_ID, "1");
        Reply reply = new Reply();
        UserManagement.setAbsentChildren(screen(), noDays, reply);
        reply.await();
        // The error handler wraps the failure so that the RetrofitError's cause is a RestError
        // carrying the HTTP code and server message.
        assertTrue(reply.error.getCause() instanceof RestError);
        RestError error = (RestError) reply.error.getCause();
        assertEquals(500, error.getErrorCode());
        assertTrue(error.getMessage().startsWith("Server error"));
    }
}
