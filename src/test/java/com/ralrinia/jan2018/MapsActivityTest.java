/*
 * Opens the map screen and waits for its map and first marker, since markers are added only once
 * the fragment's map is ready, then checks that marker's Sydney title and the camera target of
 * -34, 151.
 */
package com.ralrinia.jan2018;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MapsActivityTest extends AppTest {

    @Test
    public void opensWithTheSydneyMarkerAndTheCameraThere() throws Exception {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        GoogleMap map = map(activity);
        await(() -> !map.getMarkers().isEmpty());
        assertEquals("Marker in Sydney", map.getMarkers().get(0).getTitle());
        assertEquals(new LatLng(-34, 151), map.getCameraTarget());
    }
}
