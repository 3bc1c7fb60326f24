/*
 * Latitude and longitude pair read from the route JSON.
 */
package bhv.and.test.bonbon.data.model.gsroute;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;

public class GSRouteLocation {

    @Expose
    public double lat;

    @Expose
    public double lng;

    /**
     * Builds a new LatLng on every call from the parsed coordinates.
     */
    public LatLng getLocation() {
        return new LatLng(lat, lng);
    }
}
