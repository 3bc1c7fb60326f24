// Stand-in for Google Maps' Marker (Play services maps, absent under Robolectric): a marker on the
// stand-in map, keeping everything the app sets on it (position, icon, anchor, rotation, title,
// tag, visibility, z-index, info window) so a test can read it; remove() takes it off the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    /** The live marker list of the map this marker is on. */
    private final List<Marker> mMapMarkers;

    private LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private BitmapDescriptor mIcon;
    private boolean mVisible;
    private float mAlpha;
    private float mAnchorU = 0.5f;
    private float mAnchorV = 1.0f;
    private float mRotation;
    private float mZIndex;
    private Object mTag;
    private boolean mInfoWindowShown;

    /**
     * Made by the stand-in GoogleMap.addMarker, which passes its own marker list.
     */
    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        mMapMarkers = mapMarkers;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
        mIcon = options.getIcon();
        mVisible = options.isVisible();
        mAlpha = options.getAlpha();
    }

    public void remove() {
        mInfoWindowShown = false;
        mMapMarkers.remove(this);
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng latLng) {
        mPosition = latLng;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSnippet() {
        return mSnippet;
    }

    /** The marker's image; null means the default pin. */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAnchor(float anchorU, float anchorV) {
        mAnchorU = anchorU;
        mAnchorV = anchorV;
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float rotation) {
        mRotation = rotation;
    }

    public float getZIndex() {
        return mZIndex;
    }

    public void setZIndex(float zIndex) {
        mZIndex = zIndex;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    /**
     * A map shows one info window at a time, so this closes any other marker's.
     */
    public void showInfoWindow() {
        if (!mMapMarkers.contains(this)) return;
        for (Marker marker : mMapMarkers) {
            marker.mInfoWindowShown = false;
        }
        mInfoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    /**
     * A marker is equal only to itself.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    @Override
    public String toString() {
        return "Marker{position=" + mPosition + ", title=" + mTitle + ", tag=" + mTag
                + ", visible=" + mVisible + "}";
    }
}
