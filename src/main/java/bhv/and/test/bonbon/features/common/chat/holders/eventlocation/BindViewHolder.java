/*
 * Fills the shared views of an event-location chat bubble: the constructor binds three views from
 * the item layout, and bind shows the more button, loads the location photo and writes the event
 * address for messages of that type.
 */
package bhv.and.test.bonbon.features.common.chat.holders.eventlocation;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Message;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

public final class BindViewHolder {

    @BindView(R.id.image_location)
    ImageView mImageLocation;

    @BindView(R.id.text_address)
    TextView mTextAddress;

    @BindView(R.id.button_event_location_item_more)
    ImageButton mButtonEventLocationItemMore;

    /**
     * Binding looks up each annotated view in the given root; a missing id makes construction
     * fail.
     */
    public BindViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    public void bind(Message message) {
        // Only type EVENT_STATUS_LOCATION is handled; any other type leaves the views as they were,
        // including content from an earlier bind of a reused holder.
        switch (message.type) {
            // event location message
            case Message.EVENT_STATUS_LOCATION:
                mButtonEventLocationItemMore.setVisibility(View.VISIBLE);

                if (mImageLocation != null) {
                    // Glide ties the request to the image view, and into replaces any earlier load
                    // on it, so a reused row stops showing an older photo.
                    Glide.with(mImageLocation)
                            .load(message.getEventLocationPhotoUrl())
                            .into(mImageLocation);
                }

                // With no event attached, the address keeps whatever text it already had.
                if (mTextAddress != null && message.event != null) {
                    mTextAddress.setText(message.event.address.text);
                }
                break;
        }
    }
}
