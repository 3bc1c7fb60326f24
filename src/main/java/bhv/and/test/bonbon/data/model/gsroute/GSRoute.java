/*
 * Gson model of one route: its bounding box, its legs and the encoded overview polyline, with a
 * helper that decodes that polyline into map points.
 */
package bhv.and.test.bonbon.data.model.gsroute;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.List;

public class GSRoute {

    @Expose
    public GSRouteBound bounds;

    @Expose
    public List<GSRouteLeg> legs;

    @SerializedName("overview_polyline")
    public GSRoutePolyline polyline;

    /**
     * Returns a new empty list when the polyline or its points string is absent, so callers never
     * get null; otherwise PolyUtil.decode turns the encoded string into LatLng points.
     */
    public List<LatLng> getDecodedPolyline() {
        List<LatLng> list = new ArrayList<>();
        if (polyline != null && polyline.points != null)
            list = PolyUtil.decode(polyline.points);
        return list;
    }
}
