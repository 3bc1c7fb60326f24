/*
 * Fills a help-location chat item from a Message. It makes the help button visible, loads the
 * message's help location photo URL into the image with Glide, and writes the help status address
 * text. ButterKnife fills the view fields from the item view when the object is built.
 */
package bhv.and.test.bonbon.features.common.chat.holders.helplocation;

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
    @BindView(R.id.button_help_location_item_more)
    ImageButton mButtonHelpLocationItemMore;

    public BindViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Only type HELP_STATUS_LOCATION is handled; any other type leaves every view as it was,
     * including the button visibility.
     */
    public void bind(Message message) {
        switch (message.type) {
            // help location message
            case Message.HELP_STATUS_LOCATION:
                mButtonHelpLocationItemMore.setVisibility(View.VISIBLE);

                // Fields become null once the bindings are cleared, so each view is checked before
                // use.
                if (mImageLocation != null) {
                    Glide.with(mImageLocation).load(message.getHelpLocationPhotoUrl())
                            .into(mImageLocation);
                }

                // The address is written only when a help status exists. Otherwise the text keeps
                // whatever an earlier bind left there.
                if (mTextAddress != null && message.helpStatus != null) {
                    mTextAddress.setText(message.helpStatus.address.text);
                }
                break;
        }
    }
}
