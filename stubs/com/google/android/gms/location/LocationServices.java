// Stand-in for Play services' LocationServices (the fused location provider of the Play services
// host program, absent under Robolectric): names the location API a GoogleApiClient connects to.
// Locations themselves come from the framework LocationManager (see the RxLocation stand-in).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    private LocationServices() {
    }
}
