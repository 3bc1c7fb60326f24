// Stand-in for RxLocation's geocoding calls (com.patloew.rxlocation): answered by the framework's
// android.location.Geocoder (under Robolectric it knows no addresses, so lookups come back empty).
package com.patloew.rxlocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

public class Geocoding {

    private final Context mContext;

    Geocoding(Context context) {
        mContext = context;
    }

    /**
     * The first address at the coordinates; empty when the geocoder knows none.
     */
    public Maybe<Address> fromLocation(double latitude, double longitude) {
        return Maybe.fromCallable(() -> {
            List<Address> addresses = new Geocoder(mContext).getFromLocation(latitude, longitude, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        });
    }

    public Maybe<Address> fromLocation(Location location) {
        return fromLocation(location.getLatitude(), location.getLongitude());
    }

    public Single<List<Address>> fromLocationName(String locationName, int maxResults) {
        return Single.fromCallable(() -> new Geocoder(mContext).getFromLocationName(locationName, maxResults));
    }
}
