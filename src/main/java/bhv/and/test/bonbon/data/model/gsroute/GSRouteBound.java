/*
 * Bounding box of a route, given by its northeast and southwest corner points.
 */
package bhv.and.test.bonbon.data.model.gsroute;

import com.google.gson.annotations.Expose;

public class GSRouteBound {

    @Expose
    public GSRouteLocation northeast;

    @Expose
    public GSRouteLocation southwest;

}
