// Stand-in for Google Maps' CameraUpdateFactory (Play services maps, absent under Robolectric):
// the camera moves the app makes, on the Web Mercator projection of the stand-in map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((current, widthPx, heightPx, density) ->
                new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit in the map view less the
     * padding (in pixels) on every side.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((current, widthPx, heightPx, density) -> {
            double west = Projection.x(bounds.southwest.longitude);
            double east = Projection.x(bounds.northeast.longitude);
            double dx = east - west;
            if (dx < 0) dx += 1.0;
            double north = Projection.y(bounds.northeast.latitude);
            double south = Projection.y(bounds.southwest.latitude);
            double dy = south - north;

            double availableWidth = Math.max(1, widthPx - 2 * padding);
            double availableHeight = Math.max(1, heightPx - 2 * padding);
            double zoomX = dx > 0 ? log2(availableWidth / Projection.worldSize(0, density) / dx) : Double.MAX_VALUE;
            double zoomY = dy > 0 ? log2(availableHeight / Projection.worldSize(0, density) / dy) : Double.MAX_VALUE;
            float zoom = (float) Math.min(Math.min(zoomX, zoomY), GoogleMap.MAX_ZOOM);

            LatLng center = new LatLng(Projection.latitude((north + south) / 2),
                    Projection.longitude(west + dx / 2));
            return new CameraPosition(center, zoom, 0, 0);
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
