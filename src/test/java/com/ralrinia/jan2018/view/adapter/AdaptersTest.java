/*
 * Checks two adapters on their own, without an activity. CustomGrid must pair each label with its
 * own drawable, set the image height, and rebind a recycled cell. MyTripAdapter must put each trip
 * field into its row.
 */
package com.ralrinia.jan2018.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrinia.jan2018.Model.MyTripModel;
import com.ralrinia.jan2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.ralrinia.jan2018.AppTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    @Test
    public void customGridShowsEachLabelWithItsImage() {
        String[] labels = {"Map tracker", "My child"};
        int[] images = {R.drawable.map_tracker_icon, R.drawable.my_child};
        CustomGrid grid = new CustomGrid(RuntimeEnvironment.getApplication(), labels, images, 300);
        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        assertEquals(2, grid.getCount());
        for (int i = 0; i < labels.length; i++) {
            // A null convertView makes each position inflate a new cell.
            View cell = grid.getView(i, null, parent);
            assertEquals(labels[i], text(cell, R.id.grid_text));
            ImageView image = cell.findViewById(R.id.grid_image);
            assertNotNull(image.getDrawable());
            // getCreatedFromResId shows which drawable resource the image was loaded from, proving
            // each label is paired with its own image.
            assertEquals(images[i], org.robolectric.Shadows.shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals(200, image.getLayoutParams().height);
        }
        // Passing position 0's cell as the convertView checks that a reused view is rebound to
        // position 1's label and image, not left with its old content.
        View recycled = grid.getView(1, grid.getView(0, null, parent), parent);
        assertEquals(labels[1], text(recycled, R.id.grid_text));
        ImageView image = recycled.findViewById(R.id.grid_image);
        assertEquals(images[1], org.robolectric.Shadows.shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void myTripAdapterShowsEachTrip() {
        MyTripModel trip = new MyTripModel();
        trip.setName_of_trip("Morning route");
        trip.setSchool_name("Al Noor School");
        trip.setStops("6");
        trip.setAbsent("1");
        trip.setPersent("5");
        ArrayList<MyTripModel> trips = new ArrayList<>();
        trips.add(trip);
        MyTripAdapter adapter = new MyTripAdapter(RuntimeEnvironment.getApplication(), trips);
        View row = adapter.getView(0, null, new LinearLayout(RuntimeEnvironment.getApplication()));
        // The trip row reuses child-row view ids. The trip name goes in child_name and the stop
        // count in bus_number. The absent and present counts go in more_details and runing_status.
        assertEquals("Morning route", text(row, R.id.child_name));
        assertEquals("Al Noor School", text(row, R.id.school_name));
        assertEquals("6", text(row, R.id.bus_number));
        assertEquals("1", text(row, R.id.more_details));
        assertEquals("5", text(row, R.id.runing_status));
    }
}
