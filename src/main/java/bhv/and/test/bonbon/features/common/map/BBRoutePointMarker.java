/*
 * Shows a route point on the map as a rendered label instead of a drawable: updateIcon inflates a
 * layout, writes the point's address text into it, and turns it into a bitmap icon on a
 * transparent background.
 */
package bhv.and.test.bonbon.features.common.map;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.data.model.entity.RoutePoint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.maps.android.ui.IconGenerator;

public class BBRoutePointMarker extends BBMarker {

    private Context mContext;
    private RoutePoint mRoutePoint;

    public BBRoutePointMarker(Context context, GoogleMap googleMap, Geo geo, RoutePoint routePoint) {
        super(googleMap, geo);
        mContext = context;
        mRoutePoint = routePoint;
        // The superclass constructor already ran updateIcon before mContext and mRoutePoint were
        // set, and the null check made that call return; this call draws the real icon.
        updateIcon();
    }

    @Override
    public void updateIcon() {
        if (mContext == null) return;
        IconGenerator iconFactory = new IconGenerator(mContext);

        iconFactory.setColor(Color.TRANSPARENT);
        iconFactory.setBackground(mContext.getResources().getDrawable(R.color.transparent));
        View markerView = LayoutInflater.from(mContext).inflate(R.layout.marker_route_point, null);
        TextView textView = markerView.findViewById(R.id.text);
        textView.setText(mRoutePoint.address.text);


        iconFactory.setContentView(markerView);
        mMarker.setIcon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon()));
        // The anchor uses the generator's own values so the icon lines up with the bitmap it
        // produced.
        mMarker.setAnchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());
    }

    public RoutePoint getRoutePoint() {
        return mRoutePoint;
    }
}
