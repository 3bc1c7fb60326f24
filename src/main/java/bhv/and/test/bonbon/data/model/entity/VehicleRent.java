/*
 * Rental terms for one rent type of a vehicle, with a map location derived from its address; the
 * vehicle back-reference, type and sameLocationCount are kept out of storage.
 */
package bhv.and.test.bonbon.data.model.entity;

import com.firebase.geofire.android.GeoLocation;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

@IgnoreExtraProperties
public class VehicleRent extends BaseModel implements Serializable {
    public String announcement = "";
    public String note = "";
    public long price = 0;
    public int priceUnit = 0;
    public Address address;

    @Exclude
    public Vehicle vehicle;
    @Exclude
    public int type = Vehicle.RENT_HAS_DRIVE;
    @Exclude
    public int sameLocationCount = 0;

    @Exclude
    public Geo getGeo() {
        GeoLocation geoLocation = address.getGeoLocation();
        // Tags the location with the vehicle's type, or 0 when no vehicle is attached.
        geoLocation.setType(vehicle != null ? vehicle.type : 0);
        Geo geo = new Geo(id, geoLocation);
        geo.setRent(true);
        return geo;
    }

    @Exclude
    public boolean isSameLocation(VehicleRent other) {
        // Exact double equality of coordinates, with no tolerance.
        return this.address.lat == other.address.lat && this.address.lng == other.address.lng;
    }

    @Exclude
    public boolean isSameLocationRadiusInMeter(VehicleRent other, double distanceInMeter) {
        // True only when within the radius and both Geo objects report the same rent owner id,
        // compared ignoring case.
        return this.address.getLocation().distanceTo(other.address.getLocation()) <= distanceInMeter
                && this.getGeo().getRentOwnerId().equalsIgnoreCase(other.getGeo().getRentOwnerId());
    }

}
