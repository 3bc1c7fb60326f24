package bhv.and.test.bonbon.features.common.chat.holders.vehicle;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.features.common.others.ImageNumberView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Fills the vehicle card views of a chat item. Only messages of type VEHICLE change them.
 */
public final class BindViewHolder {

    @BindView(R.id.text_name)
    TextView mTextName;

    @BindView(R.id.image_photo)
    ImageNumberView mImagePhoto;

    @BindView(R.id.button_address)
    Button mButtonAddress;

    public BindViewHolder(View view){
        ButterKnife.bind(this, view);
    }

    /**
     * message.vehicle is read without a check, so every type VEHICLE message must carry a vehicle.
     */
    public void bind(Message message) {
        // vehicle message
        if(message.type != Message.VEHICLE) {
            return;
        }

        if(this.mImagePhoto != null) {
            this.mImagePhoto.setImageUrl(message.vehicle.getPhotoUrl());
            this.mImagePhoto.setImageCount(message.vehicle.getPhotoNumber());
        }

        // For type VEHICLE messages the button shows the preferred rental address only while the
        // vehicle is renting, and is hidden otherwise. A reused view therefore does not keep an old
        // address.
        if(this.mButtonAddress != null) {
            if(message.vehicle.isRenting()) {
                this.mButtonAddress.setVisibility(View.VISIBLE);
                this.mButtonAddress.setText(
                        message.vehicle.getPreferRent().address.text);
            } else {
                this.mButtonAddress.setVisibility(View.GONE);
            }
        }

        if(this.mTextName != null) {
            this.mTextName.setText(message.vehicle.getDisplayName());
        }
    }

}
