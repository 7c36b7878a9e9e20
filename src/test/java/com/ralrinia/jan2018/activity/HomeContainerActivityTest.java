/*
 * Tests the trip tracking screen for each trip state the backend can report. gps sets the shadow
 * location manager's GPS provider before a screen is built, which the screen reads on start. Each
 * test sets the trip state on the backend, builds the screen and waits for the status text or map
 * content to appear; the started-trip test also sends Directions requests to the backend so a
 * route polyline can be drawn. Screens that start the driver poll are destroyed through their
 * controller, which ends the poll's timer.
 */
package com.ralrinia.jan2018.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.ralrinia.jan2018.AppTest;
import com.ralrinia.jan2018.Model.ChildLocation;
import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.utils.Helper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeContainerActivityTest extends AppTest {

    private static void gps(boolean on) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    @Test
    public void activeOrCompletedTripShowsTheStatusAndClosesWithTheDialog() throws Exception {
        login("omar", "secret2");
        // Each case pairs a trip status with the name of the string resource the screen should
        // show, looked up by name at runtime.
        String[][] cases = {{"Active", "trip_not_started_yet"}, {"Completed", "trip_completed"}};
        for (String[] trip : cases) {
            // The backend's status for child 2 changes before each screen is built, so every
            // iteration loads the new state.
            backend.setTripStatus("2", trip[0]);
            HomeContainerActivity activity = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
            String text = activity.getString(activity.getResources().getIdentifier(trip[1], "string", activity.getPackageName()));
            await(() -> text.equals(text(activity, R.id.child_esstim)));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(text, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(activity::isFinishing);
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.trip_completed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startedTripShowsBusStopsRouteAndTheTimeToTheChild() throws Exception {
        // Points the Directions host at this test's backend before any screen asks for a route.
        routeDirectionsToBackend();
        login("sara", "secret1");
        gps(true);
        ActivityController<HomeContainerActivity> controller = Robolectric.buildActivity(HomeContainerActivity.class).setup();
        HomeContainerActivity activity = controller.get();
        GoogleMap map = map(activity);
        // Waits until the route polyline is drawn and the time to the child has been worked out as
        // 00:01.
        await(() -> map.getPolylines().size() == 1 && text(activity, R.id.time).equals("00:01 hr"));
        controller.destroy();
        // the driver poll ends with the screen
        assertThrows(IllegalStateException.class, () -> activity.repeatTask.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));

        List<Integer> icons = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            icons.add(marker.getIconResource());
            if (marker.getIconResource() == R.drawable.driver_stop_marker) {
                assertEquals(new LatLng(24.73, 46.69), marker.getPosition());
            }
        }
        Collections.sort(icons);
        // Five markers are expected: the driver stop, the school, two homes and one stop; sorting
        // both lists compares them whatever order the markers were added in.
        List<Integer> expected = Arrays.asList(R.drawable.driver_stop_marker, R.drawable.school_marker, R.drawable.home_marker,
                R.drawable.home_marker, R.drawable.stop);
        Collections.sort(expected);
        assertEquals(expected, icons);
        // The camera ends on 24.725, 46.685, the last point of the route, at zoom 16.
        assertEquals(new LatLng(24.725, 46.685), map.getCameraTarget());
        assertEquals(16f, map.getCameraZoom(), 0);
        assertEquals("ABC 1234", text(activity, R.id.bus_number));
        assertEquals("Route A: Olaya - Al Noor", text(activity, R.id.route_tv));
        // school, then each stop nearest the one before: Adam, Yousef, Maha
        List<LatLng> route = new ArrayList<>();
        for (LatLng point : map.getPolylines().get(0).getPoints()) {
            // Adjacent equal points, such as where one leg ends and the next begins, are collapsed
            // so only the sequence of distinct waypoints is compared.
            if (route.isEmpty() || !route.get(route.size() - 1).equals(point)) route.add(point);
        }
        // From the school at 24.7136, 46.6753 the nearest stop is 24.718, 46.679, about 0.0044 and
        // 0.0037 away, closer than 24.72, 46.68 at 0.0064 and 0.0047.
        assertEquals(Arrays.asList(new LatLng(24.7136, 46.6753), new LatLng(24.718, 46.679), new LatLng(24.72, 46.68),
                new LatLng(24.725, 46.685)), route);
    }

    @Test
    public void childLocationsWithoutChildrenOrSchoolPositionDrawNoRoute() throws Exception {
        login("lina", "secret3");
        HomeContainerActivity activity = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
        map(activity);
        // Template for a child location entry, keyed "lognitude" as the model's JSON expects; one
        // reply has a school but no children, the other has children but empty school coordinates.
        String stop = "{\"child_id\":\"%s\",\"latitude\":\"24.72\",\"lognitude\":\"46.6%s\",\"flag\":\"0\"}";
        String[] replies = {"{\"status\":\"1\",\"school\":{\"school_latitude\":\"24.71\",\"school_lognitude\":\"46.67\"}}",
                "{\"status\":\"1\",\"childs\":[" + String.format(stop, "1", "8") + "," + String.format(stop, "2", "9")
                        + "],\"school\":{\"school_latitude\":\"\",\"school_lognitude\":\"\"}}"};
        for (String reply : replies) {
            ShadowToast.reset();
            // onSuccess is called directly with the parsed model, bypassing the network; reset
            // clears earlier toasts so each reply must produce its own path_not_found toast.
            activity.onSuccess(new Gson().fromJson(reply, ChildLocation.class));
            assertEquals(activity.getString(R.string.path_not_found), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void pickedChildShowsPickedAndZeroTime() throws Exception {
        login("sara", "secret1");
        gps(true);
        // A stored status of "pick" makes the screen show picked, and the time then reads 00:00.
        Helper.setPreference(RuntimeEnvironment.getApplication(), "CHILD_STATUS", "pick");
        ActivityController<HomeContainerActivity> controller = Robolectric.buildActivity(HomeContainerActivity.class).setup();
        HomeContainerActivity activity = controller.get();
        await(() -> text(activity, R.id.reached_status).equals(activity.getString(R.string.picked)));
        controller.destroy();
        assertEquals("00:00 hr", text(activity, R.id.time));
    }

    @Test
    public void withGpsOffTheUserIsAskedToTurnItOn() throws Exception {
        login("sara", "secret1");
        gps(false);
        ActivityController<HomeContainerActivity> controller = Robolectric.buildActivity(HomeContainerActivity.class).setup();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        controller.destroy();
        // With GPS off the screen asks the user to turn it on through an alert whose message
        // mentions GPS, read here after the controller is destroyed.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("GPS"));
    }
}
