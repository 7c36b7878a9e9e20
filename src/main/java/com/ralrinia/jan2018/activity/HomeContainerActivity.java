/*
 * Shows a school bus trip on a Google map for one parent. onCreate asks the backend for the trip
 * status, and this activity is the OnComplete callback for every reply, so onSuccess dispatches on
 * the reply type. A started trip sends a driver-location request and starts a fixed-rate poll of
 * it. The first driver reply then requests the child stops; these are ordered into
 * SortedChildDetails, drawn as markers, and turned into a Directions URL that ReadTask downloads
 * and ParserTask draws as a polyline. Later driver replies move the bus marker and recompute the
 * ETA to the stop flagged "1", and the map from onMapReady must exist before location replies
 * arrive.
 */
package com.ralrinia.jan2018.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.ralrinia.jan2018.Model.ChildLocation;
import com.ralrinia.jan2018.Model.Childs;
import com.ralrinia.jan2018.Model.DriverLocation;
import com.ralrinia.jan2018.Model.School;
import com.ralrinia.jan2018.Model.TripStatus;
import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.utils.ApiInterface;
import com.ralrinia.jan2018.utils.ApiMap;
import com.ralrinia.jan2018.utils.Helper;
import com.ralrinia.jan2018.utils.HttpConnection;
import com.ralrinia.jan2018.utils.PathJSONParser;
import com.ralrinia.jan2018.utils.UserManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit.RetrofitError;

public class HomeContainerActivity extends FragmentActivity implements ApiInterface.OnComplete, OnMapReadyCallback {
    String estimated_time;
    /**
     * Poll period in milliseconds for driver-location requests, passed to scheduleAtFixedRate in
     * onSuccess.
     */
    int repeatInterval = 7000;
    /**
     * Created with the activity and cancelled in onDestroy; once cancelled, a java.util.Timer
     * accepts no new tasks.
     */
    Timer repeatTask = new Timer();
    Toolbar toolbar;
    TextView bus_number, route_tv;
    /**
     * Becomes true once myChildId is found in SortedChildDetails, and from then on child_no holds
     * that stop's index.
     */
    boolean gotmyChildId;
    /**
     * Child id of the stop whose flag is "1", set while child markers are drawn; if several stops
     * are flagged, the last one wins.
     */
    String myChildId;
    /**
     * Last straight-line distance in metres from the bus to this parent's child stop, as returned
     * by calculateDistanceBetweenTwoLatlong.
     */
    double distance;
    /**
     * Index into SortedChildDetails of this parent's child stop; it is only read when gotmyChildId
     * is true.
     */
    int child_no = 0;
    LinearLayout layout_details;
    /**
     * Latched true when the CHILD_STATUS preference reads "pick" or "drop"; after that the ETA is
     * never recomputed for this activity.
     */
    boolean MyChildReached;
    TextView reached_status;
    String bus_registration;
    String selected_language, route;
    TextView child_esstim;
    final String TAG = "PathGoogleMapActivity";
    Context context;
    GoogleMap mMap;
    Marker driverMarker;
    TextView time;
    /**
     * Latest bus position, replaced on every driver-location reply and used as the start point of
     * the ETA distance.
     */
    LatLng DriverCrruentLocation;
    /**
     * Holds the school's coordinates, set in creatingListAccordingToLatlong; it is the origin of
     * the Directions URL and the point the first stop sort measures from.
     */
    LatLng INITIAL_DRIVER_LOCATION;
    School schoolDetails;
    public ArrayList<LatLng> dynamicLatLong;
    /**
     * Child stops in route order: nearest to the school first, then each next stop nearest to the
     * one before. Null until the first child-location reply; zero-length if that reply failed to
     * parse.
     */
    Childs[] SortedChildDetails;
    public static boolean isFirstTime = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The static flag is reset on every create, so a new screen never inherits the value left
        // by an earlier one.
        isFirstTime = true;

        Window window = getWindow();
// clear translucent status flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add for draw under status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// change status bar colour
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(this.getResources().getColor(R.color.black));
        }

        setContentView(R.layout.activity_home_container);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        layout_details = (LinearLayout) findViewById(R.id.layout_details);
        toolbar.setTitle(getString(R.string.map_tracker));
        toolbar.setTitleTextColor(Color.WHITE);

        time = (TextView) findViewById(R.id.time);
        reached_status = (TextView) findViewById(R.id.reached_status);
        bus_number = (TextView) findViewById(R.id.bus_number);
        child_esstim = (TextView) findViewById(R.id.child_esstim);
        route_tv = (TextView) findViewById(R.id.route_tv);


        // Only "ar" and "en" change the details layout direction; any other stored value leaves
        // the layout's default. setLayoutDirection needs API 17, hence the version checks.
        selected_language = Helper.getLanguageSelected(HomeContainerActivity.this, "selected_language");

        if (selected_language.equals("ar")) {
            if (Build.VERSION.SDK_INT >= 17) {
                layout_details.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        } else if (selected_language.equals("en")) {
            if (Build.VERSION.SDK_INT >= 17) {
                layout_details.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }


        // When Play Services is missing, an error dialog is shown and finish() is called; finish
        // only schedules the close, so the map request and trip-status call below still run.
        if (isGooglePlayServicesAvailable() == false) {
            finish();
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later on the main thread; until then mMap is null.
        mapFragment.getMapAsync(this);


        /* ===================== Get the trip status===========================================*/
        UserManagement.getTripStatus(HomeContainerActivity.this, ApiMap.UserManagementMap.getChildIdMap1(selected_language), this);
    }


    /**
     * The two parameters are not read: the URL is built from SortedChildDetails and
     * INITIAL_DRIVER_LOCATION, so creatingListAccordingToLatlong must run first. With sorted stops
     * A, B, C it returns
     * ".../directions/json?origin=<school>&destination=<C>&waypoints=<A>|<B>&sensor=false".
     */
    private String getMapsApiDirectionsUrl(Childs[] childDetails, School schoolDetails) {
        // Origin of route
        String strOrigin = null;
        // Destination of route
        String strDest = null;
        // Waypoints
        String waypoints = "waypoints=";
        // Sensor enabled
        String sensor = null;
        // Parameters to pass
        String parameters = null;
        // Output format
        String output = "json";
        String futurl = null;

        // With zero or one sorted stop the method returns null, and onSuccess then shows
        // path_not_found and starts no download.
        if (SortedChildDetails.length >= 2) {

            Log.e("driver latlong", "******************************" + INITIAL_DRIVER_LOCATION.latitude + INITIAL_DRIVER_LOCATION.longitude);
            // Origin of route
            strOrigin = "origin=" + INITIAL_DRIVER_LOCATION.latitude + "," + INITIAL_DRIVER_LOCATION.longitude;

            // Destination of route
            strDest = "destination=" + SortedChildDetails[SortedChildDetails.length - 1].getLatitude() + "," + SortedChildDetails[SortedChildDetails.length - 1].getLognitude();

            parameters = strOrigin + "&" + strDest;

            // Building the waypoints sring
            for (int i = 0; i < SortedChildDetails.length - 1; i++) {
                // Every stop except the last is appended as "lat,lng|", so a trailing pipe always
                // remains after the loop.
                waypoints = waypoints + SortedChildDetails[i].getLatitude() + "," + SortedChildDetails[i].getLognitude() + "|";
                Log.e("driver latlong", "******************************" + SortedChildDetails[i].getLatitude() + SortedChildDetails[i].getLognitude());
            }
            // Drops that trailing pipe; with two or more stops at least one waypoint exists, so
            // the waypoints part is always appended below.
            if (waypoints != null && waypoints.length() > 0 && waypoints.charAt(waypoints.length() - 1) == '|')
                waypoints = waypoints.substring(0, waypoints.length() - 1);

            // Adding waypoints
            if (waypoints != null && !waypoints.equals(""))
                parameters = parameters + "&" + waypoints;

            // Sensor enabled
            sensor = "sensor=false";
            parameters = parameters + "&" + sensor;

            futurl = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;
        }
        return futurl;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored for the marker, camera and polyline code in onSuccess and ParserTask, which runs
        // only after this callback.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        mMap.getUiSettings().setZoomGesturesEnabled(true);

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

    }


    /**
     * Single callback for every UserManagement request made here: trip status, driver location and
     * child locations. It tells them apart by the reply's type, and reply types not matched below
     * are ignored.
     */
    @Override
    public void onSuccess(Object object) {
        // Checked first, on the string form of any reply: a logout message clears the login flag
        // and opens LoginActivity.
        if (object.toString().contains("Logout Successfully")) {
            Helper.createLoginSession(HomeContainerActivity.this, "IS_LOGIN", false);
            Intent i = new Intent(HomeContainerActivity.this, LoginActivity.class);
            startActivity(i);

            finish();
            return;
        }
        else if (object instanceof TripStatus) {
            TripStatus tripStatusModel = (TripStatus) object;
            // Only status "1" is handled. "Active" means the trip has not started, and "Completed"
            // means it is over; both show a dialog whose Close button ends the activity.
            if (tripStatusModel.getStatus().equals("1")) {
                String trip_status = tripStatusModel.getTrip_status();
                if (trip_status != null && trip_status.equalsIgnoreCase("Active")) {
                    Toast.makeText(context, getString(R.string.trip_not_started), Toast.LENGTH_SHORT).show();
                    showAlertDialog(getString(R.string.trip_not_started_yet));
                    child_esstim.setText(getString(R.string.trip_not_started_yet));

                } else if (trip_status != null && trip_status.equalsIgnoreCase("Completed")) {
                    Toast.makeText(context, getString(R.string.trip_completed), Toast.LENGTH_SHORT).show();
                    showAlertDialog(getString(R.string.trip_completed));
                    child_esstim.setText(getString(R.string.trip_completed));

                } else if (trip_status != null && trip_status.equalsIgnoreCase("Started")) {
                    /* ===================== Get the driver location===========================================*/
                    UserManagement.getDriverLocations(HomeContainerActivity.this, ApiMap.UserManagementMap.getChildIdMap1(selected_language), this);

                    // When Helper.statusCheck returns false, no poll is scheduled and only the
                    // single request above is made.
                    if (Helper.statusCheck(this)) {
                        repeatTask.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                UserManagement.getDriverLocations(HomeContainerActivity.this, ApiMap.UserManagementMap.getChildIdMap1(selected_language), HomeContainerActivity.this);
                            }
                        }, 0, repeatInterval);//7 sec
                    }
                }

            }
        } else if (object instanceof ChildLocation) {
            ChildLocation childLocationModel = (ChildLocation) object;
            Childs[] child_details = childLocationModel.getChilds();
            School school_details;
            MarkerOptions marker = new MarkerOptions();

            // Must run before the URL is built, because it fills SortedChildDetails and
            // INITIAL_DRIVER_LOCATION. It also writes a distance into each Childs object of this
            // reply.
            creatingListAccordingToLatlong(childLocationModel);
            child_details = childLocationModel.getChilds();
            if (child_details != null) {
                for (int i = 0; i < childLocationModel.getChilds().length; i++) {
                    marker.position(new LatLng(Double.valueOf(childLocationModel.getChilds()[i].getLatitude()), Double.valueOf(childLocationModel.getChilds()[i].getLognitude())));
                }
            }
            school_details = childLocationModel.getSchool();
            if (school_details != null) {
                try {
                    // A missing or non-numeric school coordinate throws here, and so does a null
                    // mMap; the catch shows a toast, and no school marker or route name is stored.
                    LatLng school_location = new LatLng(Double.valueOf(school_details.getSchool_latitude()), Double.valueOf(school_details.getSchool_lognitude()));
                    route = school_details.getroute();
                    Marker marker_view = mMap.addMarker(new MarkerOptions().position(school_location).
                            title(school_details.getSchool_name()).
                            icon(BitmapDescriptorFactory.fromResource(R.drawable.school_marker)));
                } catch (Exception e) {
                    Toast.makeText(this, "Errror in the backend", Toast.LENGTH_LONG).show();
                }
            }

            String url = null;
            // url stays null when the stops or the school are missing, or when fewer than two
            // stops were sorted.
            if (child_details != null && school_details != null)
                url = getMapsApiDirectionsUrl(child_details, school_details);

            ReadTask downloadTask = null;
            // Start downloading json data from Google Directions API
            if (url != null)
                downloadTask = new ReadTask();
            else {
                Toast.makeText(HomeContainerActivity.this, getString(R.string.path_not_found), Toast.LENGTH_SHORT).show();
            }

            // ReadTask downloads the JSON in the background and then starts ParserTask, which
            // draws the polyline on the main thread.
            if (downloadTask != null)
                downloadTask.execute(url);

            if (mMap != null) {
                // Every stop gets a marker. The stop flagged "1" gets the home icon, zooms the
                // camera to it at level 16 and sets myChildId; every other stop gets the plain
                // stop icon.
                for (int latLong = 0; child_details != null && latLong < child_details.length; latLong++) {
                    LatLng b = new LatLng(Double.valueOf(childLocationModel.getChilds()[latLong].getLatitude()), Double.valueOf(childLocationModel.getChilds()[latLong].getLognitude()));

                    if (b != null) {
                        // Overwritten for each stop, so setInfo shows the bus registration of the
                        // last stop in the reply.
                        bus_registration = childLocationModel.getChilds()[latLong].getBus_registration();
                        if (childLocationModel.getChilds()[latLong].getflag().equals("1")) {
                            Marker home = mMap.addMarker(new MarkerOptions().position(b).
                                    title(childLocationModel.getChilds()[latLong].getChild_name()).
                                    snippet(childLocationModel.getChilds()[latLong].getBus_name()).
                                    icon(BitmapDescriptorFactory.fromResource(R.drawable.home_marker)));
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(b, 16));
                            myChildId = childLocationModel.getChilds()[latLong].getChild_id();

                        } else {
                            Marker home = mMap.addMarker(new MarkerOptions().position(b).
                                    title(childLocationModel.getChilds()[latLong].getChild_name()).
                                    snippet(childLocationModel.getChilds()[latLong].getBus_name()).
                                    icon(BitmapDescriptorFactory.fromResource(R.drawable.stop)));
                        }
                    }

                }
                // Shows a 00:00 placeholder time until the next driver reply computes an ETA.
                setInfo();
            }

        } else if (object instanceof DriverLocation) {
            // Only the first driver entry is used. Its coordinates arrive as strings, and a null
            // or non-numeric value throws from Double.valueOf.
            DriverLocation driverLocationModel = (DriverLocation) object;
            if (driverLocationModel.getStatus().equals("1")) {
                String driverLatitude = driverLocationModel.getDrivers()[0].getLatitude();
                String driverLongitude = driverLocationModel.getDrivers()[0].getLognitude();
                estimated_time = driverLocationModel.getDrivers()[0].getEstimated_time();
                DriverCrruentLocation = new LatLng(Double.valueOf(driverLatitude), Double.valueOf(driverLongitude));

                if (DriverCrruentLocation != null) {
                    // The old marker is removed before adding the new one, so one bus marker is on
                    // the map at a time.
                    if (driverMarker != null) {
                        driverMarker.remove();
                    }
                    driverMarker = mMap.addMarker(new MarkerOptions().position(DriverCrruentLocation).
                            title(getString(R.string.bus_location)).
                            icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_stop_marker)));

                } else {
                    Toast.makeText(HomeContainerActivity.this, getString(R.string.driver_location_not_found), Toast.LENGTH_SHORT).show();
                }

                // Child locations are requested only on the first driver reply of this activity,
                // so the stops, markers and route are loaded once.
                if (isFirstTimeZoom) {
                    UserManagement.getChildsLocations(HomeContainerActivity.this, ApiMap.UserManagementMap.getChildIdMap1(selected_language), this);
                    isFirstTimeZoom = false;
                }

                // Until the child reply has filled SortedChildDetails, driver replies only move
                // the bus marker.
                if (SortedChildDetails != null && SortedChildDetails.length > 0) {
                    if (MyChildReached) {
                        //stop time if my child already reached
                    } else {
                        // If no stop matches myChildId, gotmyChildId stays false, no ETA is shown
                        // and the search runs again on the next poll.
                        if (!gotmyChildId)
                            for (int i = 0; i < SortedChildDetails.length; i++) {
                                // If no match is found, child_no ends on the last index, but it is
                                // not read because gotmyChildId stays false.
                                child_no = i;
                                if (SortedChildDetails[child_no].getChild_id() != null) {
                                    if (SortedChildDetails[child_no].getChild_id().equals(myChildId)) {
                                        gotmyChildId = true;
                                        break;
                                    }
                                }
                            }

                        // The "pick" and "drop" values of the CHILD_STATUS preference each latch
                        // MyChildReached, show 00:00 and a status label; they are checked before
                        // the ETA on every poll.
                        if (Helper.getChildStatusPreference(this, "CHILD_STATUS").equals("pick")) {
                            MyChildReached = true;
                            time.setText("00:00" + " " + getString(R.string.hour));
                            reached_status.setVisibility(View.VISIBLE);
                            reached_status.setText(getString(R.string.picked));

                        } else if (Helper.getChildStatusPreference(this, "CHILD_STATUS").equals("drop")) {
                            MyChildReached = true;
                            time.setText("00:00" + " " + getString(R.string.hour));
                            reached_status.setVisibility(View.VISIBLE);
                            reached_status.setText(getString(R.string.dropped));
                        } else if (gotmyChildId) {
                            // The helper takes longitude before latitude. For a stop 3000 m away,
                            // calculateTimeInMinutes gives 3000 / 600 = 5, and the text becomes
                            // "00:05" followed by the hour label.
                            distance = calculateDistanceBetweenTwoLatlong(DriverCrruentLocation.longitude, DriverCrruentLocation.latitude,
                                    Double.parseDouble(SortedChildDetails[child_no].getLognitude()), Double.parseDouble(SortedChildDetails[child_no].getLatitude()));
                            float time1 = calculateTimeInMinutes(distance);
                            time.setText(changeMinuteInToTimeFormat(time1));

                        }
                    }
                }
            }
        }
    }


    private boolean isGooglePlayServicesAvailable() {
        // Any result other than SUCCESS shows the Play Services error dialog with request code 0
        // and returns false.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status)
            return true;
        else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }


    /**
     * Failed requests, polls included, are ignored, so the screen keeps its last values.
     */
    @Override
    public void onError(RetrofitError error) {

    }

    /**
     * Per-instance flag: cleared after the first driver reply has requested the child locations.
     */
    private boolean isFirstTimeZoom = true;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // the poll would otherwise go on, and take the replies of other screens, after the map closes
        repeatTask.cancel();
        super.onDestroy();
    }


    /**
     * Fills the details panel from the fields set while drawing the stop markers and the school.
     */
    public void setInfo() {
        time.setText("00:00" + " " + getString(R.string.hour));
        bus_number.setText(bus_registration);
        route_tv.setText(route);
    }


    /**
     * Fetches data from url passed
     */
    private class ReadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            // On any failure the empty string is returned; JSONObject then rejects it in
            // ParserTask, routes stay null and no line is drawn.
            String data = "";
            try {
                HttpConnection http = new HttpConnection();
                data = http.readUrl(url[0]);
            } catch (Exception e) {
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Started from onPostExecute, which runs on the main thread, as AsyncTask needs for
            // execute.
            new ParserTask().execute(result);
        }
    }

    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        // Parsing the data in non-ui thread

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;
            try {
                jObject = new JSONObject(jsonData[0]);
                PathJSONParser parser = new PathJSONParser();
                // PathJSONParser gives a list of routes, each a list of points stored as maps with
                // "lat" and "lng" strings.
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList<LatLng> points = null;
            PolylineOptions polyLineOptions = null;

            // traversing through routes
            for (int i = 0; result != null && i < result.size(); i++) {
                points = new ArrayList<LatLng>();
                polyLineOptions = new PolylineOptions();
                List<HashMap<String, String>> path = result.get(i);

                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);
                    points.add(position);

                }
                polyLineOptions.addAll(points);
                polyLineOptions.width(10);
                polyLineOptions.color(context.getResources().getColor(R.color.route_color));
            }
            if (polyLineOptions != null) {
                // Requires mMap to be set, which it is once onMapReady has run.
                mMap.addPolyline(polyLineOptions);
            } else
                Log.e("onPostExecute", "without Polylines drawn");
        }
    }


    /**
     * The argument is shown as the message and the title is fixed. The dialog cannot be cancelled,
     * and Close both dismisses it and finishes the activity.
     */
    public void showAlertDialog(final String title) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.running_status));
        dialog.setMessage(title)
                .setCancelable(false).setPositiveButton(getString(R.string.Close),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        HomeContainerActivity.this.finish();
                    }
                });

        AlertDialog alert = dialog.create();
        alert.show();
    }


    /**
     * Orders the stops by nearest neighbour. It sorts all stops by distance from the school and
     * fixes the nearest as the first stop. Then, for each fixed stop, it re-measures the remaining
     * stops from it and sorts them, so the next slot gets the closest. With A 1000 m, B 1500 m and
     * C 2000 m from the school, A comes first; from A, C is 400 m and B is 2500 m, giving A, C, B.
     */
    @SuppressLint("LongLogTag")
    public void creatingListAccordingToLatlong(ChildLocation childLocationDetails) {

        // A missing child list is treated as empty. The copy below copies only references, so
        // setDistance changes the reply's own Childs objects.
        Childs[] ChildDetails = childLocationDetails.getChilds() == null ? new Childs[0] : childLocationDetails.getChilds();
        Childs[] tempChildDetails = new Childs[ChildDetails.length];
        for (int i = 0; i < ChildDetails.length; i++) {
            tempChildDetails[i] = ChildDetails[i];
        }
        SortedChildDetails= new Childs[tempChildDetails.length];

        schoolDetails = childLocationDetails.getSchool();
        try {
            // A null school or a non-numeric coordinate throws here, and the catch replaces
            // SortedChildDetails with a zero-length array.
            INITIAL_DRIVER_LOCATION = new LatLng(Double.valueOf(childLocationDetails.getSchool().getSchool_latitude()), Double.valueOf(childLocationDetails.getSchool().getSchool_lognitude()));

            for (int i = 0; i < tempChildDetails.length; i++) {
                LatLng marker_latlong_location = new LatLng(Double.valueOf(tempChildDetails[i].getLatitude()), Double.valueOf(tempChildDetails[i].getLognitude()));
                double distanceFromDriverTOMarkerKMS = calculateDistanceBetweenTwoLatlong(INITIAL_DRIVER_LOCATION.longitude, INITIAL_DRIVER_LOCATION.latitude, marker_latlong_location.longitude, marker_latlong_location.latitude);
                tempChildDetails[i].setDistance(String.valueOf(distanceFromDriverTOMarkerKMS));
            }


            // Exchange sort, ascending by the distance strings written just above.
            for (int i = 0; i < tempChildDetails.length; i++) {
                for (int j = i + 1; j < tempChildDetails.length; j++) {
                    if (Double.parseDouble(tempChildDetails[i].getDistance()) > Double.parseDouble(tempChildDetails[j].getDistance())) {
                        Childs temp = tempChildDetails[i];
                        tempChildDetails[i] = tempChildDetails[j];
                        tempChildDetails[j] = temp;
                    }
                }
            }
            for (int i = 0; i < tempChildDetails.length; i++) {
                Log.e("testing sorted array from school", "*************************************" + tempChildDetails[i].getChild_id() + tempChildDetails[i].getChild_name() + tempChildDetails[i].getDistance());
            }

            // Slot 0 is the stop nearest the school. With an empty or missing child list this
            // line throws, the catch shows a toast and SortedChildDetails becomes a zero-length
            // array, so no directions URL is built.
            SortedChildDetails[0] = tempChildDetails[0];

            // order the remaining stops by distance from the previous one
            for (int i = 0; i < tempChildDetails.length - 1; i++) {

                for (int j = i + 1; j < tempChildDetails.length; j++) {
                    LatLng marker_latlong_locatio1 = new LatLng(Double.valueOf(tempChildDetails[j].getLatitude()), Double.valueOf(tempChildDetails[j].getLognitude()));
                    // Distance from the already fixed stop i to each later stop overwrites the
                    // stored value, so from now on getDistance means distance from the previous
                    // stop.
                    double distanceFromDriverTOMarkerKMS1 = calculateDistanceBetweenTwoLatlong(Double.parseDouble(tempChildDetails[i].getLognitude()), Double.parseDouble(tempChildDetails[i].getLatitude()), marker_latlong_locatio1.longitude, marker_latlong_locatio1.latitude);
                    tempChildDetails[j].setDistance(String.valueOf(distanceFromDriverTOMarkerKMS1));
                }

                // Sorts only positions after i, so position i+1 ends up with the stop closest to
                // stop i before the outer loop moves on.
                for (int j = i + 1; j < tempChildDetails.length; j++) {
                    for (int k = j + 1; k < tempChildDetails.length; k++) {
                        if (Double.parseDouble(tempChildDetails[j].getDistance()) > Double.parseDouble(tempChildDetails[k].getDistance())) {
                            Childs temp = tempChildDetails[j];
                            tempChildDetails[j] = tempChildDetails[k];
                            tempChildDetails[k] = temp;
                        }
                    }
                    Log.e("sorted array in list", "*************************************  " +i + "1 distance from  " + tempChildDetails[i].getChild_name() + " to " + tempChildDetails[j].getChild_id() + " " + tempChildDetails[j].getChild_name() + "  " + tempChildDetails[j].getDistance());
                }

            }

            // Starts at 1 because slot 0 was filled before the neighbour ordering.
            for (int i = 1; i < tempChildDetails.length; i++) {
                SortedChildDetails[i] = tempChildDetails[i];
            }

            for (int i = 0; i < SortedChildDetails.length; i++) {
            }

        } catch (Exception e) {
            // a position that does not parse leaves no origin and empty slots: no route is built
            SortedChildDetails = new Childs[0];
            Toast.makeText(this, "Errror in the backend", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Haversine great-circle distance, taking longitude before latitude in each pair. It returns
     * whole metres as a double: two points 0.01 degree of latitude apart give 0.000174533 rad
     * times 6367000, which rounds to 1111.
     */
    public double calculateDistanceBetweenTwoLatlong(double lon1, double lat1, double lon2, double lat2) {

        double R = 6367000; // metres
        // degrees to radians
        double φ1 = (lat1) * 0.017453292519943295;
        double φ2 = lat2 * 0.017453292519943295;
        double Δφ = (lat2 - lat1) * 0.017453292519943295;
        double Δλ = (lon2 - lon1) * 0.017453292519943295;
        double a = Math.sin(Δφ / 2) * Math.sin(Δφ / 2) +
                Math.cos(φ1) * Math.cos(φ2) * Math.sin(Δλ / 2) * Math.sin(Δλ / 2);
        // The atan2 form of the central angle stays accurate for very short distances.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double distanceKms = R * c;

        return Math.round(distanceKms);
    }

    /**
     * The argument is in metres, since callers pass calculateDistanceBetweenTwoLatlong results.
     * Dividing by 600 and rounding gives whole minutes: 1111 m is 1.85, which rounds to 2.
     */
    public float calculateTimeInMinutes(double distanceInKms) {
        float time;
        int speed = 600;// metres per minute
        time = Math.round((float) (distanceInKms / speed));
        return time;
    }

    /**
     * Splits minutes into hours and minutes; the parses of "00:00" each add 0. 75 minutes gives 1
     * and 15, so the text is "01:15" and the hour label, and 5 minutes gives "00:05".
     */
    public String changeMinuteInToTimeFormat(float getTimeInMinute) {
        String resultInTime = "00:00";
        int hours = (int) (getTimeInMinute / 60);
        hours = Integer.parseInt(resultInTime.substring(0, 1)) + hours;

        int minutes = (int) (getTimeInMinute % 60);
        minutes = Integer.parseInt(resultInTime.substring(3, 4)) + minutes;

        // Single-digit minutes get a leading zero, so the minutes part always shows two digits.
        if (minutes >= 10) {
            resultInTime = "0" + hours + ":" + minutes + " " + getString(R.string.hour);
        } else {
            resultInTime = "0" + hours + ":" + "0" + minutes + " " + getString(R.string.hour);
        }
        return resultInTime;
    }
}
