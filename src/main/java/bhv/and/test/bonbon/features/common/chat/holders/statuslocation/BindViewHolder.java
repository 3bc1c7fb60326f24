/*
 * Fills the location card of a chat item from a user status location message, using the same view
 * ids as the SOS location holder. ButterKnife binds four views in the constructor. Bind loads the
 * location photo and the status address, and does nothing for other message types.
 */
package bhv.and.test.bonbon.features.common.chat.holders.statuslocation;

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
        // status location message
        if(message.type != Message.USER_STATUS_LOCATION) {
            // Any type other than USER_STATUS_LOCATION returns here with every view unchanged.
            return;
        }

        // Only the status button is shown; the SOS button keeps whatever visibility it already
        // had.
        this.mButtonStatusLocationItemMore.setVisibility(View.VISIBLE);

        if(this.mImageLocation!= null) {
            Glide.with(this.mImageLocation)
                    .load(message.getLocationPhotoUrl())
                    .into(this.mImageLocation);
        }

        // The address comes from userStatus; without one the text is cleared, so a reused holder
        // keeps no old address.
        if(this.mTextAddress != null) {
            // Once userStatus is non-null, its address is read without a further check.
            this.mTextAddress.setText(message.userStatus != null ? message.userStatus.address.text : "");
        }

    }


}
