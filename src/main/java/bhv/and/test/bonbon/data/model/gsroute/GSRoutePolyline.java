/*
 * Holds the encoded string that GSRoute.getDecodedPolyline turns into points.
 */
package bhv.and.test.bonbon.data.model.gsroute;

import com.google.gson.annotations.Expose;

public class GSRoutePolyline {

    @Expose
    public String points;

}
