package com.ralrinia.jan2018;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MapsActivityTest extends AppTest {

    @Test
    public void opensWithTheSydneyMarkerAndTheCameraThere() throws Exception {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        await(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        assertEquals("Marker in Sydney", map[0].getMarkers().get(0).getTitle());
        assertEquals(new LatLng(-34, 151), map[0].getCameraTarget());
    }
}
