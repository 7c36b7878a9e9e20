/*
 * Turns a directions-style JSON response into drawable paths. For each entry in "routes" it walks
 * every leg and step, decodes each step's encoded polyline, and appends the points in order to one
 * flat list per route. Each point is a map whose "lat" and "lng" entries hold the coordinate as a
 * decimal string. decodePoly does the decoding and is only called from parse.
 */
package com.ralrinia.jan2018.utils;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PathJSONParser {

    public List<List<HashMap<String, String>>> parse(JSONObject jsonObject) {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jsonRoutes = null;

        try {
            jsonRoutes = jsonObject.getJSONArray("routes");

            for (int i = 0; i < jsonRoutes.length(); ++i) {
                JSONArray jsonLegs = ((JSONObject) jsonRoutes.get(i)).getJSONArray("legs");
                List<HashMap<String, String>> path = new ArrayList<>();

                for (int j = 0; j < jsonLegs.length(); ++j) {
                    JSONArray jsonSteps = ((JSONObject) jsonLegs.get(j)).getJSONArray("steps");

                    for (int k = 0; k < jsonSteps.length(); ++k) {
                        JSONObject step = (JSONObject) jsonSteps.get(k);
                        String polyline = (String) ((JSONObject) step.get("polyline")).get("points");
                        List<LatLng> points = this.decodePoly(polyline);

                        for (int l = 0; l < points.size(); ++l) {
                            HashMap<String, String> point = new HashMap<>();
                            point.put("lat", Double.toString(points.get(l).latitude));
                            point.put("lng", Double.toString(points.get(l).longitude));
                            path.add(point);
                        }
                    }
                }

                // A route is added only after all its legs and steps parse, so a failure midway
                // drops that route but keeps the earlier ones.
                routes.add(path);
            }
        } catch (JSONException e) {
            // Any error ends parsing and returns the routes finished so far, possibly none. This
            // includes a missing key, a wrong type, or a truncated polyline, which throws
            // StringIndexOutOfBoundsException in decodePoly.
            e.printStackTrace();
        } catch (Exception e) {
        }

        return routes;
    }

    /**
     * Decodes an encoded polyline string into a list of coordinates
     */
    private List<LatLng> decodePoly(String encoded) {
        List<LatLng> poly = new ArrayList<>();
        int length = encoded.length();
        int index = 0;
        int lat = 0;
        int lng = 0;

        while (index < length) {
            int b;
            int shift = 0;
            int result = 0;

            do {
                // Each character minus 63 gives a chunk whose low 5 bits are data, added least
                // significant first. A value of 32 or more means another chunk follows. For
                // example 'A' (65) gives 2, which is a final chunk.
                b = encoded.charAt(index++) - 63;
                result |= (b & 31) << shift;
                shift += 5;
            } while (b >= 32);

            // Odd results encode negatives: 3 becomes ~1 = -2, while 4 becomes 2. Either way the
            // value is a delta added to the previous coordinate.
            int delta = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            lat += delta;
            result = 0;
            shift = 0;

            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 31) << shift;
                shift += 5;
            } while (b >= 32);

            delta = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            lng += delta;

            // Coordinates accumulate as integers scaled by 100000, so a running total of 1 becomes
            // 0.00001 degrees.
            poly.add(new LatLng((double) lat / 100000.0D, (double) lng / 100000.0D));
        }

        return poly;
    }
}
