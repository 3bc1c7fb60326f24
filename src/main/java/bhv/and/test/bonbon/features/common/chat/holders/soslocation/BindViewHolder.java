/*
 * Fills the location card of a chat item from an SOS location message. ButterKnife binds four
 * views once in the constructor, and each later bind call loads the SOS photo and address into
 * them. Messages of any other type leave every view as it was.
 */
package bhv.and.test.bonbon.features.common.chat.holders.soslocation;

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

    @BindView(R.id.button_sos_location_item_more)
    ImageButton mButtonSosLocationItemMore;

    @BindView(R.id.button_status_location_item_more)
    ImageButton mButtonStatusLocationItemMore;

    public BindViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    public void bind(Message message) {
        // SOS location message
        if(message.type != Message.SOS_LOCATION) {
            // Other message types stop here, so no view is changed for them.
            return;
        }

        // Only the SOS button is made visible; the status button's visibility is not touched here.
        this.mButtonSosLocationItemMore.setVisibility(View.VISIBLE);

        if(this.mImageLocation!= null) {
            Glide.with(this.mImageLocation)
                    .load(message.getSosLocationPhotoUrl())
                    .into(this.mImageLocation);
        }

        // Without sosStatus the address text is not set; with it, sosStatus.address is read
        // without a further check.
        if(this.mTextAddress != null && message.sosStatus != null) {
            this.mTextAddress.setText(message.sosStatus.address.text);
        }

    }


}
