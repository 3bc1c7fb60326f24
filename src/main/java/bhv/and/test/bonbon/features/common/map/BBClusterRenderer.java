/*
 * Draws BBClusterItem markers through the maps-utils default renderer, keeping single items hidden
 * and telling a listener when items come apart or group together. The library calls
 * onBeforeClusterItemRendered for an item drawn on its own, which fires onMarkerSplit and makes
 * its marker invisible. It calls onClusterRendered for each drawn cluster, which fires
 * onMarkerGroup once per item inside it. The listener is optional and is read at each callback, so
 * it can be set after construction.
 */
package bhv.and.test.bonbon.features.common.map;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public class BBClusterRenderer extends DefaultClusterRenderer<BBClusterItem> {

    public interface BBClusterRendererListener {
        void onMarkerSplit(BBClusterItem clusterItem);

        void onMarkerGroup(BBClusterItem clusterItem);
    }

    private BBClusterRendererListener mListener;

    public BBClusterRenderer(Context context, GoogleMap gMap, ClusterManager<BBClusterItem> mgr) {
        super(context, gMap, mgr);

        // With a threshold of 2, any two or more grouped items are drawn as one cluster, and only
        // a lone item takes the single-item path.
        setMinClusterSize(2);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<BBClusterItem> cluster) {
        return super.shouldRenderAsCluster(cluster);
    }

    @Override
    protected void onBeforeClusterItemRendered(BBClusterItem item, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions);
        
        // The listener hears about the split before the marker is hidden, and nothing is sent when
        // no listener is set.
        if (mListener != null) {
            mListener.onMarkerSplit(item);
        }

        // Icon, visibility and alpha together leave a single item with no visible pin from this
        // renderer.
        markerOptions.icon(getMarkerIcon("#00000000"));
        markerOptions.visible(false);
        markerOptions.alpha(0.0f);
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<BBClusterItem> cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);

        // Clusters are drawn fully opaque and visible, unlike the hidden single items above.
        markerOptions.visible(true);
        markerOptions.alpha(1.0f);
    }

    @Override
    protected void onClusterItemRendered(BBClusterItem clusterItem, Marker marker) {
        super.onClusterItemRendered(clusterItem, marker);
    }

    @Override
    protected void onClusterRendered(Cluster<BBClusterItem> cluster, Marker marker) {
        super.onClusterRendered(cluster, marker);

        for (BBClusterItem clusterItem : cluster.getItems()) {
            if (mListener != null) {
                mListener.onMarkerGroup(clusterItem);
            }
        }
    }

    public void setListener(BBClusterRendererListener listener) {
        mListener = listener;
    }

    /**
     * Only the hue of the parsed colour reaches the default marker, and its saturation and value
     * are dropped.
     */
    private BitmapDescriptor getMarkerIcon(String color) {
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }
}
