/*
 * Drives a Google map screen for a view of type M: it keeps the user's own marker, a map of other
 * markers keyed by id, and a single route polyline with its start and end markers. Geo events
 * arrive through onMarkerEventBy and go to add, move, remove or change handlers, while subclasses
 * decide through willShowMarkerAtGeo and markerForGeo which geos appear and as what kind of
 * marker. Location updates and user-data emissions both feed the own marker, which is created only
 * once a view, a map and a user all exist. Routes are fetched on an io thread and drawn on the
 * main thread, with subclass hooks called at set points.
 */
package bhv.and.test.bonbon.features.common.map;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.gsroute.GSRoute;
import bhv.and.test.bonbon.data.model.gsroute.GSRouteBound;
import bhv.and.test.bonbon.data.model.gsroute.GSRouteLeg;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import com.firebase.geofire.android.GeoLocation;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public abstract class BBMapPresenter<M extends BBMapMvpView> extends BasePresenter<M> {

    protected final Context mContext;
    protected final DataManager mDataManager;
    protected final AppManager mAppManager;
    protected final LocationManager mLocationManager;
    /**
     * Starts as the data manager's current user and is replaced on each emission of the app
     * manager's user subject; own-marker creation and addMarker's self filter both read it.
     */
    protected User mUser;
    /**
     * The user's own marker, held apart from mMarkers; removeAllMarkers sets it to null and then
     * rebuilds it at the current location.
     */
    protected BBMarker mMyMarker;

    /**
     * Markers of other geos, keyed by marker id; in this class entries are added only through
     * addMarker.
     */
    protected Map<String, BBMarker> mMarkers = new HashMap<>();
    /**
     * Endpoints of the current route; isValidToRemoveMarker refuses to remove either one while it
     * is set.
     */
    protected BBMarker mFromMarker;
    protected BBMarker mToMarker;
    /**
     * The drawn route line, or null when none is shown; it is cleared before each new route is
     * drawn.
     */
    protected Polyline mPolyline;

    public BBMapPresenter(Context context,
                          AppManager appManager,
                          DataManager dataManager,
                          LocationManager locationManager) {
        mContext = context;
        mAppManager = appManager;
        mDataManager = dataManager;
        mLocationManager = locationManager;

        mUser = mDataManager.getCurrentUser();


        // Keeps mUser current and refreshes the own marker's type and icon on every user change;
        // the subscription is registered through addDisposable.
        addDisposable(mAppManager.getUserSubject().subscribe(user -> {
            mUser = user;
            updateMyMarkerByUserDataChanged();
        }, Throwable::printStackTrace));
    }

    public void onLocationPermissionGranted() {
        if (isGPSEnabled()) {
            onLocationSettingsEnabled();
        } else {
            // When no location provider is on, the dialog offering location settings is posted 100
            // ms later, and the view is checked again at that point because it may have detached
            // in the meantime.
            new Handler().postDelayed(() -> {
                if (getView() == null) return;
                getView().showGPSEnableDialog(
                        (dialog, which) -> getView().openLocationSettings());
            }, 100);
        }
    }

    public void onLocationSettingsEnabled() {
        mLocationManager.startUpdateLocation();
    }

    /**
     * Centers the camera at zoom 15 on the last known location and creates or moves the own marker
     * there; the location must be non-null because animateCameraTo(Location) reads it directly.
     */
    public void onMapReady() {

        Location location = mLocationManager.getCurrentLocation();
        animateCameraTo(location);
        updateMyMarkerByLocation(location);

    }

    protected void modifyMyMarker() {
        // optional
    }

    public Location getCurrentLocation() {
        return mLocationManager.getCurrentLocation();
    }

    /**
     * Needs a destination marker; builds a maps directions URL from the current location to that
     * marker's position and hands it to the view together with the store page of the maps app.
     */
    public void openGoogleMapNavigation() {
        if (mToMarker == null) return;

        //saddr - source address
        //daddr - destination address

        String uri = String.format("http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s",
                mLocationManager.getCurrentLocation().getLatitude(), mLocationManager.getCurrentLocation().getLongitude(),
                mToMarker.getGeoLocation().latitude, mToMarker.getGeoLocation().longitude);

        getView().openGoogleMapNavigation(Uri.parse(uri), Uri.parse(
                "https://play.google.com/store/apps/details?id=com.google.android.apps.maps"));
    }

    public void updateMyMarkerByLocation(Location location) {
        Timber.d("updateMyMarkerByLocation");
        // The own marker cannot be built without a view, a map and a user, so a missing one makes
        // this a no-op and a later call retries creation.
        if (getView() == null || getGoogleMap() == null || mUser == null) return;

        if (mMyMarker != null) {
            mMyMarker.updateLocation(location);
            return;
        }

        // Built on the first successful call with the user's id and vehicle type and flagged as
        // the own marker; modifyMyMarker lets subclasses adjust it once, right after creation.
        mMyMarker = new BBMarker(mUser.getId(), getGoogleMap(), location, mUser.getVehicleType(), true);
        modifyMyMarker();
    }

    /**
     * Called from the user subscription: updateType re-picks the icon for the new vehicle type,
     * and updateMyMarkerIcon gives subclasses a hook even when no own marker exists yet.
     */
    public void updateMyMarkerByUserDataChanged() {
        Timber.d("updateMyMarkerByUserDataChanged: " + mUser.getVehicleType());
        if (mMyMarker != null) mMyMarker.updateType(mUser.getVehicleType());
        updateMyMarkerIcon();
    }

    protected void updateMyMarkerIcon() {

    }

    /**
     * Wraps the own marker's id and on-map position in a new Geo, or returns null before that
     * marker exists; drawPolyline then finds no start marker and skips the route request.
     */
    public Geo getMyGeo() {

        if (mMyMarker == null) return null;

        return new Geo(mMyMarker.getId(), mMyMarker.getGeoLocation());
    }

    public void animateCameraTo(Marker marker) {
        if (getGoogleMap() == null || marker == null) return;

        // Recenters on the marker while keeping the map's current zoom, unlike the LatLng
        // overload, which resets the zoom to 15.
        animateCameraTo(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), getGoogleMap()
                .getCameraPosition().zoom));
    }

    public void animateCameraTo(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        animateCameraTo(latLng);
    }

    public void animateCameraTo(LatLng latLng) {
        animateCameraTo(latLng, 15);
    }

    public void animateCameraTo(LatLng latLng, int zoom) {
        animateCameraTo(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    public void animateCameraTo(GSRouteBound bound) {
        if (getGoogleMap() == null) return;

        // Fits the route's southwest and northeast corners into view with 100 pixels of padding.
        animateCameraTo(CameraUpdateFactory.newLatLngBounds(
                new LatLngBounds(bound.southwest.getLocation(), bound.northeast.getLocation()), 100));

    }

    // ==========================================================
    // Marker
    // ==========================================================

    public void updateAllMarkers() {
        for (Map.Entry<String, BBMarker> entry : mMarkers.entrySet()) {
            entry.getValue().update();
        }
    }

    /**
     * Removes every marker that isValidToRemoveMarker accepts, then drops the own marker, removes
     * the destination marker, empties mMarkers and clears the whole map, which also takes the
     * polyline off the map. Finally the own marker is rebuilt at the current location, so the view
     * must be attached when this runs.
     */
    public void removeAllMarkers() {
        Iterator<Map.Entry<String, BBMarker>> it = mMarkers.entrySet().iterator();
        while (it.hasNext()) {

            Map.Entry<String, BBMarker> entry = it.next();
            BBMarker marker = entry.getValue();

            if (!isValidToRemoveMarker(marker.getGeo())) continue;

            marker.clear();
            it.remove();
        }
        mMyMarker = null;
        removeToMarker();
        mMarkers.clear();
        getGoogleMap().clear();
        updateMyMarkerByLocation(mLocationManager.getCurrentLocation());
    }

    /**
     * Takes the destination marker off the map and out of mMarkers; the mToMarker field keeps its
     * reference.
     */
    public void removeToMarker() {
        if (mToMarker != null) {
            mToMarker.clear();
            mMarkers.remove(mToMarker.getId());
        }
    }

    // ==========================================================
    // Event callback
    // ==========================================================

    public void onMarkerEventBy(Geo geo) {

        // 1: entered, 2: exited, 3: moved, 4: changed
        switch (geo.getEvent()) {
            case 1:
                onGeoEntered(geo);
                break;
            case 2:
                onGeoExited(geo);
                break;
            case 3:
                onGeoMoved(geo);
                break;
            case 4:
                onGeoChanged(geo);
                break;
            // Any other event code is ignored.
            default:
                break;
        }
    }

    public void onGeoEntered(Geo geo) {
        addMarker(geo);
    }

    public void onGeoMoved(Geo geo) {
        moveMarker(geo);
    }

    public void onGeoExited(Geo geo) {
        removeMarker(geo);
    }

    public void onGeoChanged(Geo geo) {
        changeMarker(geo);
    }

    protected void addMarker(Geo geo) {
        if (geo == null) return;

        String markerId = geo.getId();
        GeoLocation location = geo.getLocation();
        // Geos without an id or a location are dropped, and so is the user's own id, compared
        // ignoring case, so the user's own position does not get a second marker.
        if (markerId == null || location == null || markerId.equalsIgnoreCase(mUser.getId())) {
            return;
        }

        // A repeated enter for a known id becomes a move, so duplicate events update the marker
        // instead of stacking new ones.
        if (mMarkers.containsKey(markerId)) {
            // already added
            moveMarker(geo);
            return;
        }

        // The subclass filter runs before any marker is built, so a rejected geo leaves nothing on
        // the map.
        if (!willShowMarkerAtGeo(geo)) return;

        // Event-status geos get a BBEventMarker; for any other geo markerForGeo returns null here
        // and a plain BBMarker is built.
        BBMarker marker = markerForGeo(geo);
        if (marker == null) {
            marker = new BBMarker(getGoogleMap(), geo);
        }

        mMarkers.put(marker.getId(), marker);
    }

    /**
     * Looks up through findMarker, so the own marker can be moved as well; unknown ids are
     * ignored. For event markers the event status and the stored Geo are refreshed too.
     */
    protected void moveMarker(Geo geo) {
        BBMarker marker = findMarker(geo.getId());
        if (marker != null) {
            marker.updateLocation(geo.getLocation());

            if (marker instanceof BBEventMarker) {
                ((BBEventMarker) marker).setEvent(geo.getEventStatus());
                marker.setGeo(geo);
            }
        }
    }

    /**
     * Same lookup as moveMarker, but changes the type, which re-picks the icon.
     */
    protected void changeMarker(Geo geo) {
        BBMarker marker = findMarker(geo.getId());
        if (marker != null) {
            marker.updateType(geo.getType());

            if (marker instanceof BBEventMarker) {
                ((BBEventMarker) marker).setEvent(geo.getEventStatus());
                marker.setGeo(geo);
            }
        }
    }

    protected void removeMarker(Geo geo) {
        removeMarker(geo.getId());
    }

    protected void removeMarker(String geoId) {
        // The validity check guarantees that findMarker returns a marker here, so clear is reached
        // only for an existing, unprotected marker.
        if (!isValidToRemoveMarker(geoId)) return;

        BBMarker marker = findMarker(geoId);
        marker.clear();

        mMarkers.remove(marker.getId());
    }

    protected boolean isValidToRemoveMarker(Geo geo) {
        if (geo == null) return false;
        return isValidToRemoveMarker(geo.getId());
    }

    /**
     * Protected markers are the own marker and the route's start and end; unknown ids also return
     * false, so callers can rely on a true result meaning the marker exists.
     */
    protected boolean isValidToRemoveMarker(String geoId) {
        if (geoId == null) return false;
        BBMarker marker = findMarker(geoId);
        // This will return false if the geo should not be cleared.
        return marker != null && !marker.isCurrent() && marker != mFromMarker && marker != mToMarker;
    }

    /**
     * The own marker is matched by id ignoring case, while the mMarkers lookup is exact; for
     * example "AbC" finds an own marker with id "abc" but not an entry keyed "abc".
     */
    protected BBMarker findMarker(String geoId) {
        if (mMyMarker != null && mMyMarker.getId().equalsIgnoreCase(geoId)) {
            return mMyMarker;
        }
        return mMarkers.get(geoId);
    }

    /**
     * Subclasses override this to supply their own marker kinds; a null result makes addMarker
     * fall back to a plain BBMarker.
     */
    protected BBMarker markerForGeo(Geo geo) {
        if (geo.isEventStatus()) {
            return new BBEventMarker(mContext, getGoogleMap(), geo, geo.getEventStatus());
        }
        // This will return null if the geo should not be added.
        return null;
    }

    /**
     * Decides for each geo whether addMarker shows it at all.
     */
    public abstract boolean willShowMarkerAtGeo(Geo geo);

    // ==========================================================
    // Draw line
    // ==========================================================

    public void clearCurrentDirection() {
        if (mPolyline == null) return;

        mPolyline.remove();
        mPolyline = null;
    }

    public void drawDirectionFromCurrentLocationTo(Geo geo) {
        drawDirection(getMyGeo(), geo);
    }

    public void drawDirection(Geo from, Geo to) {
        drawPolyline(from, to);
    }

    protected void drawPolyline(Geo from, Geo to) {
        // Any previous line is removed first; then both endpoints are resolved among the markers
        // on the map, and the route is requested only when both are found.
        clearCurrentDirection();

        mFromMarker = from == null ? null : findMarker(from.getId());
        mToMarker = findMarker(to.getId());

        // With no start (for example when getMyGeo returned null) or no marker for the
        // destination, no request is made and only the completion hook runs.
        if (mFromMarker == null || mToMarker == null) {
            onDrawPolylineComplete();
            return;
        }

        getView().showLoading(true);
        // The direction request runs on an io scheduler and its result is handled on the main
        // thread, where map objects may be touched.
        addDisposable(mLocationManager.requestDirection(from.getLatLng(), to.getLatLng())
                .compose(SchedulerUtils.ioToMain())
                .subscribe(gsRoutes -> {
                    getView().showLoading(false);
                    if (gsRoutes == null || gsRoutes.isEmpty()) {
                        // Without routes the camera centers on the destination at zoom 15 instead
                        // of fitting route bounds.
                        animateCameraTo(to.getLatLng());
                        return;
                    }

                    animateCameraTo(gsRoutes.get(0).bounds);
                    drawPolylineFromRoutes(gsRoutes);

                    // A z-index of 10 keeps the destination drawn above overlapping markers, and
                    // its info window shows the first leg's distance text.
                    mToMarker.getRealMarker().setZIndex(10);

                    List<GSRouteLeg> legs = gsRoutes.get(0).legs;
                    if (!legs.isEmpty()) {
                        mToMarker.getRealMarker().setTitle(String.valueOf(legs.get(0).distance.text));
                        mToMarker.getRealMarker().showInfoWindow();
                    }

                    onDrawPolylineComplete();
                }, e -> {
                    // Failures go to onError and still fire the completion hook, so subclasses can
                    // reset their state.
                    onError(e);
                    onDrawPolylineComplete();
                }));
    }

    protected void onDrawPolylineComplete() {
        // optional
    }

    /**
     * Only the first route is drawn, as a 12-pixel line in the primary color through its decoded
     * points.
     */
    protected void drawPolylineFromRoutes(List<GSRoute> gsRoutes) {
        if (gsRoutes.isEmpty()) return;

        PolylineOptions polylineOptions = new PolylineOptions()
                .width(12)
                .color(mContext.getResources().getColor(R.color.primary));

        polylineOptions.addAll(gsRoutes.get(0).getDecodedPolyline());

        mPolyline = getGoogleMap().addPolyline(polylineOptions);
    }

    protected void addPointToCurrentPolyline(LatLng latLng) {
        // Does nothing without a line or with an empty one; the extended list is written back with
        // setPoints so the drawn line changes.
        if (mPolyline == null || mPolyline.getPoints().isEmpty()) return;

        List<LatLng> oldPoints = mPolyline.getPoints();
        oldPoints.add(latLng);
        mPolyline.setPoints(oldPoints);
    }

    // ==========================================================
    // Utils
    // ==========================================================
    protected GoogleMap getGoogleMap() {
        // Assumes the view is attached; callers that check getGoogleMap() for null still need a
        // non-null view.
        return getView().getGoogleMap();
    }

    protected void animateCameraTo(CameraUpdate cameraUpdate) {
        if (getGoogleMap() == null) return;

        getGoogleMap().animateCamera(cameraUpdate);
    }

    /**
     * Returns 0 when there is no map; otherwise measures from the visible northeast corner to the
     * southwest corner, so a 6,000 m diagonal gives 3.0.
     */
    protected double getRadiusByMap() {

        if (getGoogleMap() == null) {
            return 0;
        }

        LatLngBounds bounds = getGoogleMap().getProjection().getVisibleRegion().latLngBounds;

        float[] distanceWidth = new float[3];

        Location.distanceBetween(
                bounds.northeast.latitude,
                bounds.northeast.longitude,
                bounds.southwest.latitude,
                bounds.southwest.longitude,
                distanceWidth
        );

        float distanceInMeters = distanceWidth[0];
        // half of the visible diagonal, in kilometers
        return distanceInMeters / 2000;
    }

    /**
     * Treats location as available when either the GPS or the network provider is on; an exception
     * from either query counts as that provider being off.
     */
    private boolean isGPSEnabled() {
        android.location.LocationManager locationManager =
                (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        } catch(Exception ignored) {}
        try {
            network_enabled = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        }catch(Exception ignored) {}
        return gps_enabled || network_enabled;
    }
}
