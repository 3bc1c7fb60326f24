// Stand-in for Google Maps' Projection (Play services maps, absent under Robolectric): what the
// stand-in map's camera shows, from the Web Mercator projection the map tiles use (a world of 256
// dp at zoom 0, doubling at each zoom level) and the size of the map view. A snapshot of the camera
// when it was taken, as on a device.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final VisibleRegion mVisibleRegion;

    Projection(CameraPosition camera, int widthPx, int heightPx, float density) {
        double world = worldSize(camera.zoom, density);
        double cx = x(camera.target.longitude);
        double cy = y(camera.target.latitude);
        double halfWidth = widthPx / 2.0 / world;
        double halfHeight = heightPx / 2.0 / world;

        double north = latitude(Math.max(0.0, cy - halfHeight));
        double south = latitude(Math.min(1.0, cy + halfHeight));
        double west;
        double east;
        if (halfWidth >= 0.5) {
            // The whole width of the world is in view.
            west = -180.0;
            east = Math.nextDown(180.0);
        } else {
            west = longitude(cx - halfWidth);
            east = longitude(cx + halfWidth);
        }
        LatLngBounds bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        mVisibleRegion = new VisibleRegion(bounds.southwest, new LatLng(south, east),
                new LatLng(north, west), bounds.northeast, bounds);
    }

    public VisibleRegion getVisibleRegion() {
        return mVisibleRegion;
    }

    /** Width of the whole world in pixels at the given zoom. */
    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    /** Longitude to a world x in [0, 1) from west to east. */
    static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude to a world y in [0, 1] from north to south. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitude(double y) {
        return 90.0 - 360.0 * Math.atan(Math.exp((y - 0.5) * 2.0 * Math.PI)) / Math.PI;
    }
}
