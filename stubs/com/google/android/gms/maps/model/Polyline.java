// Stand-in for Google Maps' Polyline (Play services maps, absent under Robolectric): a line on the
// stand-in map, keeping its points, colour and width so a test can read it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    /** The live polyline list of the map this line is on. */
    private final List<Polyline> mMapPolylines;

    private List<LatLng> mPoints;
    private final int mColor;
    private final float mWidth;

    /**
     * Made by the stand-in GoogleMap.addPolyline, which passes its own polyline list.
     */
    public Polyline(PolylineOptions options, List<Polyline> mapPolylines) {
        mMapPolylines = mapPolylines;
        mPoints = new ArrayList<>(options.getPoints());
        mColor = options.getColor();
        mWidth = options.getWidth();
    }

    public void remove() {
        mMapPolylines.remove(this);
    }

    /**
     * A copy: changing it changes the line only once it is passed back through setPoints.
     */
    public List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }

    public void setPoints(List<LatLng> points) {
        mPoints = new ArrayList<>(points);
    }

    public int getColor() {
        return mColor;
    }

    public float getWidth() {
        return mWidth;
    }
}
