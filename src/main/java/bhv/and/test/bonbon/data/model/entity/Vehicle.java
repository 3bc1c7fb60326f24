/*
 * A vehicle listing stored in Firebase that can be offered for rent two independent ways, with a
 * driver and self-drive. Each way has a flag and a VehicleRent holding its terms; rent sets both,
 * unrent clears only the flag. The rent-type constants pick which pair the accessors read, the
 * prefer methods fall back to the with-driver side, and Geo objects for map lookup are built from
 * the chosen rent and restamped with this vehicle's id.
 */
package bhv.and.test.bonbon.data.model.entity;

import android.content.Context;
import android.net.Uri;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.app.AppConst;
import bhv.and.test.bonbon.data.model.type.VehicleType;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.StringUtil;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@IgnoreExtraProperties
public class Vehicle extends BaseModel implements Serializable {
    public static final int RENT_NONE = 0;
    public static final int RENT_HAS_DRIVE = 1;
    public static final int RENT_SELF_DRIVE = 2;

    public static final int STATUS_OFF = 0;
    public static final int STATUS_ON = 1;

    public int type = VehicleType.CAR;
    public int status = STATUS_ON;

    public List<Photo> photos = new ArrayList<Photo>();
    public String name;
    public String brand;
    public String plateNumber = "";

    public double weight = 1;

    public int seat = 4;
    /**
     * Stored under the key carGearType while the Java field is gearType.
     */
    @PropertyName("carGearType")
    public int gearType = 1;

    public int motoType = 1;
    public int motoCapacity = 150;

    public int bikeType = 2;

    public String shipType = "";

    public VehicleRent rentHasDrive;
    public VehicleRent rentSelfDrive;

    public String description;

    public boolean isRentHasDrive = false;
    public boolean isRentSelfDrive = false;

    /**
     * Read and written under the key ownerKey.
     */
    @PropertyName("ownerKey")
    public String ownerId;

    @Exclude
    public User owner;

    @Exclude
    public boolean isRenting() {
        return isRentHasDrive || isRentSelfDrive;
    }

    @Exclude
    public int getPhotoNumber() {
        return photos != null ? photos.size() : 0;
    }

    @Exclude
    public  String getPhotoUrl() {
        // First photo's url, or an empty string when there are none.
        return photos != null && photos.size() > 0 ? photos.get(0).url : "";
    }

    @Exclude
    public String getDisplayName() {
        // A ship is named by its ship type.
        if (type == VehicleType.SHIP) {
            return shipType;
        }
        // Brand and name on one line, plate on the next; trim drops the leading space when brand
        // is null, so brand null, name X and an empty plate give ' X' plus a newline, trimmed to
        // 'X'.
        return String.format("%s %s\n%s", brand != null ? brand : "", name, plateNumber).trim();
    }

    public Vehicle() {
    }

    public Vehicle(String ownerId) {
        this.ownerId = ownerId;
    }

    @Exclude
    public String getShareUrl(int rentType) {
        String url = String.format("https://share.example/app/vehicles/deeplink?vehicleId=%s&ownerId=%s&rentType=%d&type=1", id, ownerId, rentType);
        return Helpers.createDynamicLinkAsString(url);
    }

    @Exclude
    public int getPreferRentType() {
        // Returns RENT_SELF_DRIVE whenever the with-driver flag is off, even if self-drive is off
        // too.
        return isRentHasDrive ? RENT_HAS_DRIVE : RENT_SELF_DRIVE;
    }

    @Exclude
    public VehicleRent getPreferRent() {
        // Returns rentHasDrive when its flag is on or rentSelfDrive is null, else rentSelfDrive;
        // the self-drive flag is not checked.
        return isRentHasDrive || rentSelfDrive == null ? rentHasDrive : rentSelfDrive;
    }

    @Exclude
    public VehicleRent getPreferRentWithType(int rentType) {
        VehicleRent vehicleRent = null;
        switch (rentType) {
            case Vehicle.RENT_HAS_DRIVE:
                vehicleRent = rentHasDrive;
                break;
            case Vehicle.RENT_SELF_DRIVE:
                vehicleRent = rentSelfDrive;
                break;
        }
        // An unknown type or missing terms for the requested type both fall back to rentHasDrive,
        // which may itself be null.
        return vehicleRent == null ? rentHasDrive : vehicleRent;
    }

    @Exclude
    public Geo getPreferGeo() {
        Geo geo = getGeoWithType(RENT_HAS_DRIVE);
        // Uses the with-driver Geo whenever rentHasDrive exists, regardless of flags, else the
        // self-drive one, else null.
        return geo == null ? getGeoWithType(RENT_SELF_DRIVE) : geo;
    }

    @Exclude
    public void rent(VehicleRent vehicleRent, int rentType) {
        // Unknown rent types change nothing.
        switch (rentType) {
            case Vehicle.RENT_HAS_DRIVE:
                isRentHasDrive = true;
                rentHasDrive = vehicleRent;
                break;
            case Vehicle.RENT_SELF_DRIVE:
                isRentSelfDrive = true;
                rentSelfDrive = vehicleRent;
                break;
        }
    }

    @Exclude
    public void unrent(int rentType) {
        // Only the flag is cleared; the VehicleRent stays, so getRentWithType and getGeoWithType
        // still return it.
        switch (rentType) {
            case Vehicle.RENT_HAS_DRIVE:
                isRentHasDrive = false;
                break;
            case Vehicle.RENT_SELF_DRIVE:
                isRentSelfDrive = false;
                break;
        }
    }

    @Exclude
    public VehicleRent getRentWithType(int rentType) {
        switch (rentType) {
            case Vehicle.RENT_HAS_DRIVE:
                return rentHasDrive;
            case Vehicle.RENT_SELF_DRIVE:
                return rentSelfDrive;
        }
        return null;
    }

    @Exclude
    public boolean isRentWithType(int rentType) {
        switch (rentType) {
            case Vehicle.RENT_HAS_DRIVE:
                return isRentHasDrive;
            case Vehicle.RENT_SELF_DRIVE:
                return isRentSelfDrive;
        }
        return false;
    }

    @Exclude
    public String getGeoRentIdWithType(int rentType) {
        // Joins id, ownerId and rentType with the delimiter between each, so v1, u1 and 2 give v1,
        // delimiter, u1, delimiter, 2.
        return String.format("%s%s%s%s%s", id, AppConst.GEO_RENT_VEHICLE_DELIMETER, ownerId, AppConst.GEO_RENT_VEHICLE_DELIMETER, rentType);
    }

    @Exclude
    public Geo getGeoWithType(int rentType) {
        VehicleRent vehicleRent = getRentWithType(rentType);
        if (vehicleRent == null) return null;
        Geo geo = vehicleRent.getGeo();
        // Replaces the rent's own id set by VehicleRent.getGeo with the vehicle id and tags the
        // Geo with the rent type.
        geo.setId(id);
        geo.setType(rentType);
        return geo;
    }

    @Exclude
    public void toggleRentingSelfDrive() {
        this.isRentSelfDrive = !this.isRentSelfDrive;
    }

    @Exclude
    public void toggleRentingHasDrive() {
        this.isRentHasDrive = !this.isRentHasDrive;
    }

    @Exclude
    public ShareContent getFacebookShareContent(Context context, int rentType) {
        String link = getShareUrl(rentType);
        // Quote layout: brand and name, CRLF, plate, CRLF, then, when owner is loaded, a blank
        // line, a localized contact label and the owner's name with phone, or email when the phone
        // is empty.
        StringBuilder sb = new StringBuilder();
        sb.append(brand != null ? brand : "");
        sb.append(" ");
        sb.append(name);
        sb.append("\r\n");
        sb.append(plateNumber);
        sb.append("\r\n");

        if (owner != null) {
            sb.append("\r\n");
            sb.append(context.getString(R.string.contact));
            sb.append(":");
            sb.append("\r\n");
            sb.append(owner.fullName);
            sb.append(" - ");
            sb.append(!StringUtil.isEmpty(owner.phone) ? owner.phone : owner.email);
        }

        return new ShareLinkContent.Builder()
                .setQuote(sb.toString())
                .setContentUrl(Uri.parse(link))
                .build();
    }

    // Newest first
    public static Comparator<Vehicle> DateComparator = (vehicle1, vehicle2) -> Long.compare(vehicle2.createdTimestamp, vehicle1.createdTimestamp);
}
