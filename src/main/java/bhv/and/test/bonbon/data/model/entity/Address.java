/*
 * Location value stored in the Firebase Realtime Database: a display text, a latitude, a longitude
 * and a city. It can be filled from an Android geocoder Address and converts its coordinates to
 * the map, GeoFire and Location types. Those converters and display helpers carry @Exclude, so the
 * database mapper does not write them as properties.
 */
package bhv.and.test.bonbon.data.model.entity;

import android.location.Location;

import androidx.annotation.NonNull;

import bhv.and.test.bonbon.util.StringUtil;

import com.firebase.geofire.android.GeoLocation;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

import timber.log.Timber;

@IgnoreExtraProperties
public class Address extends BaseModel implements Serializable {

    public String text = "";
    public double lat = 0;
    public double lng = 0;
    public String city;

    public Address() {
    }

    public Address(android.location.Address location) {
        // Only the first address line is kept.
        this.text = location.getAddressLine(0);
        this.lat = location.getLatitude();
        this.lng = location.getLongitude();
        this.city = location.getAdminArea();
        // The admin area is preferred; the locality is used only when the admin area is null.
        if (city == null) {
            city = location.getLocality();
        }
    }

    @Exclude
    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

    @Exclude
    public GeoLocation getGeoLocation() {
        return new GeoLocation(lat, lng);
    }

    @Exclude
    public Location getLocation() {
        // "BBAddress" is only the provider name; latitude and longitude are the only values set on
        // it.
        Location location = new Location("BBAddress");
        location.setLatitude(lat);
        location.setLongitude(lng);

        return location;
    }

    @Exclude
    public String getShortTitle() {
        // The city wins unless it is empty; for example, a null city gives the full text.
        return !StringUtil.isEmpty(city) ? city : text;
    }

    @Exclude
    @NonNull
    @Override
    public String toString() {
        return text;
    }

    @Exclude
    @Override
    public void debug() {
        Timber.d(String.format("[Address] text=%s - lat=%s - lng=%s", text, lat, lng));
    }
}
