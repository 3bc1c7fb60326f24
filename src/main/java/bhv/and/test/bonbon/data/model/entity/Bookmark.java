/*
 * Saved bookmark owned by a user that points either at a vehicle or at a route. The display
 * methods switch on type and read only the matching reference. They need that reference to be
 * non-null: vehicle for VEHICLE, route together with its from and to addresses for ROUTE.
 * getContent joins the title and subtitle into one line.
 */
package bhv.and.test.bonbon.data.model.entity;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.type.BookmarkType;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;
import java.util.Comparator;

@IgnoreExtraProperties
public class Bookmark extends BaseModel implements Serializable {

    /**
     * BookmarkType.VEHICLE means a vehicle bookmark and BookmarkType.ROUTE a route bookmark. The
     * constructors set it to match the reference they fill.
     */
    public int type;
    public String ownerId;
    public Vehicle vehicle;
    public Route route;

    /**
     * Newest first: it compares o2 with o1, so a larger createdTimestamp sorts earlier.
     */
    public static Comparator<Bookmark> DateComparator = (o1, o2) -> Long.compare(o2.createdTimestamp, o1.createdTimestamp);

    public Bookmark() {
    }

    public Bookmark(String ownerId, Vehicle vehicle) {
        this.ownerId = ownerId;
        this.vehicle = vehicle;
        this.type = BookmarkType.VEHICLE;
    }

    public Bookmark(String ownerId, Route route) {
        this.ownerId = ownerId;
        this.route = route;
        this.type = BookmarkType.ROUTE;
    }

    @Exclude
    public String getTitle(Context context) {
        switch (type) {
            case BookmarkType.VEHICLE:
                // Brand, name and plate number, separated by single spaces.
                return String.format("%s %s %s", vehicle.brand, vehicle.name, vehicle.plateNumber);
            case BookmarkType.ROUTE:
                return String.format("%s: %s", context.getString(R.string.text_route), route.name);
            default:
                // An unknown type gives an empty title.
                return "";
        }
    }

    @Exclude
    public String getSubTitle() {
        switch (type) {
            case BookmarkType.VEHICLE:
                // Empty when the vehicle has no preferred rent; otherwise the text of that rent's
                // address.
                return vehicle.getPreferRent() != null ? vehicle.getPreferRent().address.text : "";
            case BookmarkType.ROUTE:
                // The short titles of the start and end addresses, each the city when set and
                // otherwise the full text.
                return String.format("%s - %s", route.from.getShortTitle(), route.to.getShortTitle());
            default:
                return "";
        }
    }

    @Exclude
    public String getContent(Context context) {
        // Joined by one space, so an unknown type yields a single space.
        return getTitle(context) + " " + getSubTitle();
    }
}
