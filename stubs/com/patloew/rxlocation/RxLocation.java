// Stand-in for RxLocation (com.patloew.rxlocation), an Rx wrapper over the Play services location
// host program, which is absent under Robolectric: the same calls answered from the framework's
// android.location.LocationManager (which Robolectric's ShadowLocationManager lets a test or the
// start feed) and android.location.Geocoder.
package com.patloew.rxlocation;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class RxLocation {

    private final FusedLocation mLocation;
    private final LocationSettings mSettings;
    private final Geocoding mGeocoding;

    public RxLocation(Context context) {
        Context appContext = context.getApplicationContext();
        mLocation = new FusedLocation(appContext);
        mSettings = new LocationSettings(appContext);
        mGeocoding = new Geocoding(appContext);
    }

    /**
     * The timeout bounds the wait for the Play services host. The stand-in needs no host and
     * answers at once, so no call can time out.
     */
    public void setDefaultTimeout(long time, TimeUnit timeUnit) {
    }

    public FusedLocation location() {
        return mLocation;
    }

    public LocationSettings settings() {
        return mSettings;
    }

    public Geocoding geocoding() {
        return mGeocoding;
    }
}
