// Stand-in for RxLocation's geocoding calls (com.patloew.rxlocation): answered by the framework's
// android.location.Geocoder, one for the whole app as the device has one geocoding service. Under
// Robolectric it knows no addresses, so lookups come back empty; a test gives it answers through
// getGeocoder and Robolectric's ShadowGeocoder.setFromLocation.
package com.patloew.rxlocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.io.IOException;
import java.util.List;

public class Geocoding {

    private static Context sContext;
    private static Geocoder sGeocoder;

    private final Context mContext;

    Geocoding(Context context) {
        mContext = context;
    }

    /**
     * For tests: the app's one Geocoder (a new app, as in each test, gets a new one).
     */
    public static synchronized Geocoder getGeocoder(Context context) {
        Context appContext = context.getApplicationContext();
        if (sGeocoder == null || sContext != appContext) {
            sContext = appContext;
            sGeocoder = new Geocoder(appContext);
        }
        return sGeocoder;
    }

    /**
     * The first address at the coordinates; empty when the geocoder knows none.
     */
    public Maybe<Address> fromLocation(double latitude, double longitude) {
        return Maybe.fromCallable(() -> {
            List<Address> addresses = getGeocoder(mContext).getFromLocation(latitude, longitude, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        });
    }

    public Maybe<Address> fromLocation(Location location) {
        return fromLocation(location.getLatitude(), location.getLongitude());
    }

    /**
     * Asks through the listener form (API 33+): the blocking form waits for the platform's geocode
     * service, which never answers under Robolectric, and fails with a timeout.
     */
    public Single<List<Address>> fromLocationName(String locationName, int maxResults) {
        return Single.create(emitter -> getGeocoder(mContext).getFromLocationName(locationName, maxResults,
                new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        emitter.onSuccess(addresses);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        emitter.onError(new IOException(errorMessage));
                    }
                }));
    }
}
