/*
 * Distance of a leg as display text plus an integer value.
 */
package bhv.and.test.bonbon.data.model.gsroute;

import com.google.gson.annotations.Expose;

public class GSRouteDistance {

    @Expose
    public String text;

    @Expose
    public int value;
}
