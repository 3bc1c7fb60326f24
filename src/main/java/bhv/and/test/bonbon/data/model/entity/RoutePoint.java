/*
 * Models one stop on a route, ordered by index, with an address, a feeling note and an optional
 * photo. It converts its address to map, location and geo forms, and getToGeo finds the next
 * stop's geo by looking for index + 1 in a given list.
 */
package bhv.and.test.bonbon.data.model.entity;

import android.location.Location;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

@IgnoreExtraProperties
public class RoutePoint extends BaseModel implements Serializable {
    public String ownerId;
    public String routeId;
    public Address address;
    public String feeling = "";
    public int index = 0;
    public String photoUrl;

    /**
     * Local photo before upload; excluded from storage.
     */
    @Exclude
    public Uri photoUri;

    /**
     * Ascending index; subtraction gives the order, so point 0 comes first.
     */
    public static Comparator<RoutePoint> IndexComparator = (l, r) -> l.index - r.index;

    @Exclude
    public boolean isFirst() {
        return index == 0;
    }

    @Exclude
    public LatLng getLatLng() {
        return address != null ? address.getLatLng() : null;
    }

    @Exclude
    public Location getLocation() {
        return address != null ? address.getLocation() : null;
    }

    @Exclude
    public Geo getGeo() {
        return address != null ? new Geo(id, address.getGeoLocation()) : null;
    }

    @Exclude
    public Geo getToGeo(List<RoutePoint> points) {
        // For index 2 this looks for index 3. It returns null when no point has that index or when
        // the matching point has no address.
        int toIndex = index + 1;
        for (RoutePoint point : points) {
            if (point.index == toIndex)
                return point.getGeo();
        }
        return null;
    }
}
