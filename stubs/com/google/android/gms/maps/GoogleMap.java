// Stand-in for Google Maps' GoogleMap (Play services maps, absent under Robolectric): a map that
// keeps its markers, polylines, camera, map type, UI settings and the listeners the app sets,
// without drawing tiles. Camera moves take effect at once and end with onCameraIdle on the main
// looper. For tests: getMarkers() and getPolylines() list what is on the map, and
// clickMarker(marker) taps a marker as a user would.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final View mView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();

    private volatile CameraPosition mCameraPosition =
            new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mCameraIdlePending;

    private OnMarkerClickListener mOnMarkerClickListener;
    private OnCameraIdleListener mOnCameraIdleListener;

    GoogleMap(View view) {
        mView = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkers);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, mPolylines);
        mPolylines.add(polyline);
        return polyline;
    }

    /**
     * Removes every marker and line.
     */
    public void clear() {
        for (Marker marker : new ArrayList<>(mMarkers)) {
            marker.remove();
        }
        mPolylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /**
     * Takes the camera straight to the end of the animation.
     */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public Projection getProjection() {
        return new Projection(mCameraPosition, getWidth(), getHeight(), getDensity());
    }

    public void setMapType(int type) {
        mMapType = type;
    }

    public int getMapType() {
        return mMapType;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mOnCameraIdleListener = listener;
    }

    // ==========================================================
    // For tests: what a user sees and does on the map
    // ==========================================================

    /**
     * The markers on the map, in the order they were added, including hidden ones (see
     * Marker.isVisible()).
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(mPolylines);
    }

    /**
     * Taps a marker. The marker-click listener is told first; unless it returns true, the map does
     * what it does by default: it centres the camera on the marker and opens its info window if
     * the marker has a title or snippet.
     */
    public void clickMarker(Marker marker) {
        if (!mMarkers.contains(marker) || !marker.isVisible()) {
            throw new IllegalArgumentException("the marker is not shown on this map: " + marker);
        }
        if (mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), mCameraPosition.zoom));
        if (marker.getTitle() != null || marker.getSnippet() != null) {
            marker.showInfoWindow();
        }
    }

    // ==========================================================
    // Camera
    // ==========================================================

    private void applyCamera(CameraUpdate update) {
        CameraPosition next = update.mMove.apply(mCameraPosition, getWidth(), getHeight(), getDensity());
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        mCameraPosition = new CameraPosition(next.target, zoom, next.tilt, next.bearing);

        // Moves made before the camera settles end in a single idle call, as on a device.
        if (mCameraIdlePending) return;
        mCameraIdlePending = true;
        mMainHandler.post(() -> {
            mCameraIdlePending = false;
            if (mOnCameraIdleListener != null) {
                mOnCameraIdleListener.onCameraIdle();
            }
        });
    }

    /** The map view's size; before it is laid out, the screen's. */
    private int getWidth() {
        int width = mView.getWidth();
        return width > 0 ? width : getDisplayMetrics().widthPixels;
    }

    private int getHeight() {
        int height = mView.getHeight();
        return height > 0 ? height : getDisplayMetrics().heightPixels;
    }

    private float getDensity() {
        return getDisplayMetrics().density;
    }

    private DisplayMetrics getDisplayMetrics() {
        return mView.getResources().getDisplayMetrics();
    }
}
