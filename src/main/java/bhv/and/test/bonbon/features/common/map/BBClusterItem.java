/*
 * Wraps a Geo so the maps clustering library can place it on the map. The position and id are read
 * from the wrapped Geo on each call, while the title and snippet are held here and stay null until
 * a constructor or setter supplies them.
 */
package bhv.and.test.bonbon.features.common.map;

import bhv.and.test.bonbon.data.model.entity.Geo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class BBClusterItem implements ClusterItem {

    private final Geo mGeo;

    private String mTitle;
    private String mSnippet;

    public BBClusterItem(Geo geo) {
        this.mGeo = geo;

        this.mTitle = null;
        this.mSnippet = null;
    }

    public BBClusterItem(Geo geo, String title, String snippet) {
        this.mGeo = geo;

        this.mTitle = title;
        this.mSnippet = snippet;
    }

    @Override
    public LatLng getPosition() {
        // The position is not cached, so it follows the Geo's current value each time the
        // clusterer asks.
        return mGeo.getLatLng();
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSnippet() {
        return mSnippet;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setSnippet(String snippet) {
        this.mSnippet = snippet;
    }

    public String getId() {
        return mGeo.getId();
    }

    public Geo getGeo() {
        return mGeo;
    }
}
