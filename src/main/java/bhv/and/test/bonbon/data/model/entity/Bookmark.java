package bhv.and.test.bonbon.data.model.entity;

import android.content.Context;

import bhv.and.test.bonbon.R;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;
import java.util.Comparator;

@IgnoreExtraProperties
public class Bookmark extends BaseModel implements Serializable {

    /**
     * 1 means a vehicle bookmark and 2 a route bookmark. The constructors set it to match the
     * reference they fill.
     */
    public int type;
    public String ownerId;
    public Vehicle vehicle;
    public Route route;

    /**
     * Newest first, because o2 is compared against o1.
     */
    public static Comparator<Bookmark> DateComparator = (o1, o2) -> Long.compare(o2.createdTimestamp, o1.createdTimestamp);

    public Bookmark() {
    }

    public Bookmark(String ownerId, Vehicle vehicle) {
        this.ownerId = ownerId;
        this.vehicle = vehicle;
        this.type = 1;
    }

    public Bookmark(String ownerId, Route route) {
        this.ownerId = ownerId;
        this.route = route;
        this.type = 2;
    }

    @Exclude
    public String getTitle(Context context) {
        // Reads only the reference that matches type; any other type value gives an empty title.
        switch (type) {
            case 1:
                return String.format("%s %s %s", vehicle.brand, vehicle.name, vehicle.plateNumber);
            case 2:
                return String.format("%s: %s", context.getString(R.string.text_route), route.name);
            default:
                return "";
        }
    }

    @Exclude
    public String getSubTitle() {
        switch (type) {
            case 1:
                // Uses the preferred rent's address text when one exists, otherwise empty.
                return vehicle.getPreferRent() != null ? vehicle.getPreferRent().address.text : "";
            case 2:
                return String.format("%s - %s", route.from.getShortTitle(), route.to.getShortTitle());
            default:
                return "";
        }
    }

    @Exclude
    public String getContent(Context context) {
        return getTitle(context) + " " + getSubTitle();
    }
}
