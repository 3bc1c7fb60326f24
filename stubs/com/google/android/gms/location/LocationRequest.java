// Stand-in for Play services' LocationRequest (absent under Robolectric): how often location
// updates are wanted, in milliseconds.
package com.google.android.gms.location;

public final class LocationRequest {

    private long mInterval = 60 * 60 * 1000L;
    private long mFastestInterval = mInterval / 6;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }

    public long getFastestInterval() {
        return mFastestInterval;
    }
}
