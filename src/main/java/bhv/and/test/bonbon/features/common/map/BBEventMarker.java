/*
 * Shows an Event on the map as a marker whose icon is built from a layout and a remote image. The
 * constructor passes the map and Geo to BBMarker and then builds the icon. Glide loads the event's
 * icon URL as a bitmap and, once it arrives, places it in the inflated layout. IconGenerator then
 * renders that view into a bitmap, which becomes the marker's icon and anchor. Until the load
 * finishes, the marker keeps the icon it already had.
 */
package bhv.and.test.bonbon.features.common.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.Geo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.maps.android.ui.IconGenerator;

public class BBEventMarker extends BBMarker {

    private Context mContext;

    private Event mEvent;

    public BBEventMarker(Context context, GoogleMap gMap, Geo geo, Event event) {
        super(gMap, geo);
        this.mContext = context;
        this.mEvent = event;

        // Called after both fields are set, because updateIcon reads mContext and mEvent.
        updateIcon();
    }

    @Override
    public void updateIcon() {
        if (mContext == null) {
            return;
        }

        final IconGenerator iconFactory = new IconGenerator(mContext);
        // A transparent colour and background leave only the layout's own content in the generated
        // icon.
        iconFactory.setColor(Color.TRANSPARENT);
        iconFactory.setBackground(mContext.getResources().getDrawable(R.color.transparent));
        final View view = LayoutInflater.from(mContext).inflate(R.layout.marker_event, null);
        iconFactory.setContentView(view);

        Glide.with(mContext)
                .asBitmap()
                .load(mEvent.markerIconUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ((ImageView) view.findViewById(R.id.image)).setImageBitmap(resource);
                        // makeIcon draws the view as it is at this moment, so the bitmap must be
                        // placed in the image view first.
                        mMarker.setIcon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon()));
                        mMarker.setAnchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());
                    }
                });
    }

    public Event getEvent() {
        return mEvent;
    }

    /**
     * This does not rebuild the icon; call updateIcon afterwards to show the new event's image.
     */
    public void setEvent(Event event) {
        this.mEvent = event;
    }
}
