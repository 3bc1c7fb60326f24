/*
 * Marker record for a map point, built from a key and a GeoLocation plus flags that say what the
 * point is. The event field holds one of the EVENT_KEY codes (entered, exited, moved, changed),
 * and the constructors pass the id through setId so that id, key and uid match. What the point is
 * comes from several places: the location's type code checked by LocationType, the friend, rent
 * and SOS flags set by callers, and an attached Event. For rent points the id is a compound key,
 * split on AppConst.GEO_RENT_VEHICLE_DELIMETER into vehicle id, owner id and rent type.
 * toClusterItem wraps the object for map clustering.
 */
package bhv.and.test.bonbon.data.model.entity;

import bhv.and.test.bonbon.app.AppConst;
import bhv.and.test.bonbon.data.model.type.LocationType;
import bhv.and.test.bonbon.features.common.map.BBClusterItem;

import com.firebase.geofire.android.GeoLocation;
import com.google.android.gms.maps.model.LatLng;

public class Geo extends BaseModel {

    public final static int EVENT_KEY_ENTERED = 1;
    public final static int EVENT_KEY_EXITED = 2;
    public final static int EVENT_KEY_MOVED = 3;
    public final static int EVENT_KEY_CHANGED = 4;

    private boolean mIsFriend = false;
    private boolean mIsRent = false;
    private boolean mIsSos = false;
    private boolean mIsEvent = false;
    private int event;
    private GeoLocation location;
    private Event mEvent = null;

    /**
     * Leaves location null: getType then returns NONE, and getLatLng fails until setLocation is
     * called.
     */
    public Geo(int event, String id) {
        this.event = event;
        setId(id);
    }

    public Geo(int event, String id, GeoLocation location) {
        this.event = event;
        setId(id);
        this.location = location;
    }


    /**
     * The event code stays 0, which is none of the EVENT_KEY values.
     */
    public Geo(String id, GeoLocation location) {
        setId(id);
        this.location = location;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setLocation(GeoLocation location) {
        this.location = location;
    }

    public GeoLocation getLocation() {
        return location;
    }

    public int getEvent() {
        return event;
    }

    public int getType() {
        // Returns NONE when no location is set.
        if (location == null) return LocationType.NONE;

        return location.getType();
    }

    public void setType(int type) {
        // Ignored when there is no location, so the type is dropped rather than kept.
        if (location == null) return;

        location.setType(type);
    }

    public LatLng getLatLng() {
        // Needs a non-null location.
        return new LatLng(location.latitude, location.longitude);
    }

    public boolean isVehicle() {
        if (location == null) return false;
        // Without a location this is false.
        return LocationType.isValidVehicleType(location.type);
    }

    public boolean isFriend() {
        return mIsFriend;
    }

    public void setFriend(boolean friend) {
        this.mIsFriend = friend;
    }

    public boolean isSos() {
        return mIsSos;
    }

    public void setSos(boolean sos) {
        this.mIsSos = sos;
    }

    public boolean isHelp() {
        // Comes from the location's type code, not from the SOS flag; with no location the type is
        // NONE.
        return LocationType.isAccident(getType());
    }

    public void setEventStatus(Event eventStatus) {
        this.mEvent = eventStatus;
    }

    /**
     * True once an Event is attached, as Event.getGeo does.
     */
    public boolean isEventStatus() {
        return mEvent != null;
    }

    public Event getEventStatus() {
        return mEvent;
    }

    public void setRent(boolean rent) {
        this.mIsRent = rent;
    }

    public boolean isRent() {
        return mIsRent;
    }

    /**
     * For an id of "v1", the delimiter, "u9", the delimiter and "2", this gives "v1", the owner is
     * "u9" and the rent type is 2. An id with no delimiter gives the whole id here.
     */
    public String getRentVehicleId() {
        String[] arr = id.split(AppConst.GEO_RENT_VEHICLE_DELIMETER);
        return arr.length > 0 ? arr[0] : "";
    }

    public String getRentOwnerId() {
        String[] arr = id.split(AppConst.GEO_RENT_VEHICLE_DELIMETER);
        // Empty when the id has fewer than two parts.
        return arr.length > 1 ? arr[1] : "";
    }

    /**
     * Defaults to Vehicle.RENT_HAS_DRIVE when the id has no third part. A non-numeric third part
     * throws NumberFormatException.
     */
    public int getRentType() {
        String[] arr = id.split(AppConst.GEO_RENT_VEHICLE_DELIMETER);
        return arr.length > 2 ? Integer.valueOf(arr[2]) : Vehicle.RENT_HAS_DRIVE;
    }

    public BBClusterItem toClusterItem() {
        return new BBClusterItem(this);
    }
}
