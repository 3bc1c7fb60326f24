/*
 * One leg of a route; only its distance is mapped.
 */
package bhv.and.test.bonbon.data.model.gsroute;

import com.google.gson.annotations.Expose;

public class GSRouteLeg {

    @Expose
    public GSRouteDistance distance;
}
