/*
 * Wraps one Google Maps marker together with an id, a numeric type and an optional Geo, and picks
 * its icon from those. All constructors lead into the LatLng one, which adds the marker to the
 * map, tags it with the id and sets the first icon through updateType. Position and rotation
 * updates go straight to the map marker, and the icon is recomputed whenever the type changes or
 * update is called. Two markers are equal when their ids match ignoring case, with a matching
 * case-insensitive hash code.
 */
package bhv.and.test.bonbon.features.common.map;

import android.location.Location;
import android.support.annotation.DrawableRes;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.data.model.type.LocationType;
import bhv.and.test.bonbon.util.StringUtil;

import com.firebase.geofire.android.GeoLocation;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import timber.log.Timber;

public class BBMarker {

    protected String mId;
    protected Marker mMarker;
    /**
     * Type value read by the vehicle and accident checks; setting it through updateType also
     * redraws the icon.
     */
    protected int mType;
    /**
     * Source geo, null for markers built from a location or coordinates; the friend, SOS and event
     * checks read it and report false when it is null.
     */
    protected Geo mGeo;

    protected boolean mIsMyMarker = false;
    protected boolean mIsFinder = false; // is finding friend, replace icon by pin

    public BBMarker(String id, GoogleMap googleMap, LatLng latLng, int type, Boolean isMyMarker) {
        mId = id;
        mMarker = googleMap.addMarker(new MarkerOptions().position(latLng));
        mMarker.setTag(mId);
        mIsMyMarker = isMyMarker;
        updateType(type);
    }

    public BBMarker(GoogleMap googleMap, Geo geo) {
        this(geo.getId(), googleMap, convertLocationToLatLng(geo.getLocation()), geo.getType(), false);
        // the icon depends on mGeo, so refresh it once mGeo is set
        mGeo = geo;
        updateType(mType);
    }

    public BBMarker(String id, GoogleMap googleMap, GeoLocation geoLocation) {
        this(id, googleMap, convertLocationToLatLng(geoLocation), geoLocation.getType(), false);
    }

    public BBMarker(String id, GoogleMap googleMap, Location location, int type) {
        this(id, googleMap, location, type, false);
    }

    public BBMarker(String id, GoogleMap googleMap, Location location, int type, Boolean isMyMarker) {
        this(id, googleMap, convertLocationToLatLng(location), type, isMyMarker);
    }

    public BBMarker(String id, GoogleMap googleMap, LatLng latLng, int type) {
        this(id, googleMap, latLng, type, false);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BBMarker && mId.equalsIgnoreCase(((BBMarker) obj).getId());
    }

    @Override
    public int hashCode() {
        return StringUtil.hashCodeIgnoreCase(mId);
    }

    public void updateLocation(GeoLocation geoLocation) {
        if (geoLocation == null) return;
        // Geo locations carry their own rotation and Android locations their bearing; a bare
        // LatLng is shown with rotation 0.
        updateLocation(convertLocationToLatLng(geoLocation), geoLocation.rotation);
    }

    public void updateLocation(Location location) {
        if (location == null) return;
        updateLocation(convertLocationToLatLng(location), location.getBearing());
    }

    public void updateLocation(LatLng latLng) {
        updateLocation(latLng, 0);
    }

    public void updateLocation(LatLng latLng, float rotation) {
        if (mMarker == null) return;
        mMarker.setPosition(latLng);
        mMarker.setRotation(rotation);
    }

    public void updateType(int type) {
        mType = type;
        updateIcon();
    }

    public void updateIcon() {
        setIcon(getIconRes());
    }

    public void update() {
        updateIcon();
    }

    /**
     * Removes the marker from the map; mMarker keeps its reference afterwards.
     */
    public void clear() {
        if (mMarker == null) return;

        mMarker.remove();
    }

    public String getId() {
        return mId;
    }

    public Marker getRealMarker() {
        return mMarker;
    }

    public boolean isVehicle() {
        return LocationType.isValidVehicleType(mType);
    }

    public boolean isFriend() {
        return mGeo != null && mGeo.isFriend();
    }

    public boolean isSos() {

        return mGeo != null && mGeo.isSos();
    }

    public boolean isHelp() {
        return LocationType.isAccident(mType);
    }

    public boolean isEventStatus() {
        return mGeo != null && mGeo.isEventStatus();
    }

    public boolean isCurrent() {
        return mIsMyMarker;
    }

    /**
     * Only stores the flag; the pin icon appears on the next updateIcon.
     */
    public void setFinder(boolean finder) {
        mIsFinder = finder;
    }

    public boolean isFinder() {
        return mIsFinder;
    }

    /**
     * Both getters read the live on-map position, so they reflect the latest updateLocation.
     */
    public GeoLocation getGeoLocation() {
        return new GeoLocation(mMarker.getPosition().latitude, mMarker.getPosition().longitude);
    }

    public LatLng getLatLng() {
        return new LatLng(mMarker.getPosition().latitude, mMarker.getPosition().longitude);
    }

    public Geo getGeo() {
        return mGeo;
    }

    public void setGeo(Geo geo) {
        mGeo = geo;
    }

    public void setIcon(@DrawableRes int iconRes) {
        mMarker.setIcon(BitmapDescriptorFactory.fromResource(iconRes));
    }

    @DrawableRes
    protected int getIconRes() {
        Timber.d("getIconRes() " + mType + " - " + mId);
        if (isSos()) {
            Timber.d("isSos");
            return R.drawable.ic_marker_sos;
        }
        if (isHelp()) {
            Timber.d("isHelp");
            return R.drawable.ic_marker_help;
        }
        if (mIsMyMarker) {
            Timber.d("mIsMyMarker");
            return mIsFinder ? R.drawable.ic_marker_current_pin : R.drawable.ic_marker_current;
        }
        if (isFriend()) {
            Timber.d("isFriend");
            return R.drawable.ic_marker_friend;
        }
        return R.drawable.ic_location_red;
    }

    private static LatLng convertLocationToLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    private static LatLng convertLocationToLatLng(GeoLocation geoLocation) {
        return new LatLng(geoLocation.latitude, geoLocation.longitude);
    }
}
