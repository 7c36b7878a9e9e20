package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for a marker on the map: what it shows, and remove() takes it off the map.
 */
public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> map;

    public Marker(MarkerOptions options, List<Marker> map) {
        this.options = options;
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    /** The drawable resource of the marker's icon, or 0 for the default pin. */
    public int getIconResource() {
        return options.icon == null ? 0 : options.icon.resourceId;
    }
}
