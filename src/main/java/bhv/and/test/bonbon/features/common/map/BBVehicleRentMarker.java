/*
 * Shows a rentable vehicle as a rendered view: the vehicle type's marker drawable plus a badge
 * counting vehicles at the same spot, turned into a bitmap icon on a transparent background.
 * Because getIconRes is overridden, the icon depends on the type alone, not on the base class's
 * SOS, friend or own-marker rules.
 */
package bhv.and.test.bonbon.features.common.map;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.data.model.entity.VehicleRent;
import bhv.and.test.bonbon.data.model.type.VehicleType;
import bhv.and.test.bonbon.features.common.others.BadgeView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.maps.android.ui.IconGenerator;

public class BBVehicleRentMarker extends BBMarker {

    private Context mContext;
    private VehicleRent mVehicleRent;

    public BBVehicleRentMarker(Context context, GoogleMap googleMap, Geo geo, VehicleRent vehicleRent) {
        super(googleMap, geo);
        mContext = context;
        mVehicleRent = vehicleRent;
        // Needed because the superclass constructor ran updateIcon while mContext was still null,
        // and that call returned early.
        updateIcon();
    }

    @Override
    public void updateIcon() {
        if (mContext == null) return;
        IconGenerator iconFactory = new IconGenerator(mContext);

        iconFactory.setColor(Color.TRANSPARENT);
        iconFactory.setBackground(mContext.getResources().getDrawable(R.color.transparent));
        View markerView = LayoutInflater.from(mContext).inflate(R.layout.marker_vehicle_rent, null);
        ImageView imageView = markerView.findViewById(R.id.image_view);
        imageView.setImageResource(getIconRes());

        BadgeView badgeView = markerView.findViewById(R.id.badge_view);

        badgeView.setBadge(mVehicleRent.sameLocationCount);
        // The badge shows only for counts above one; for example, 3 vehicles at one spot show a
        // badge of 3, while a count of 1 or 0 hides it.
        badgeView.setVisibility(mVehicleRent.sameLocationCount <= 1 ? View.GONE : View.VISIBLE);

        iconFactory.setContentView(markerView);
        mMarker.setIcon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon()));
        mMarker.setAnchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());
    }

    @Override
    protected int getIconRes() {
        // Maps the stored type straight to a drawable through VehicleType.
        return VehicleType.getMarkerDrawableResource(mType);
    }

    public VehicleRent getVehicleRent() {
        return mVehicleRent;
    }
}
