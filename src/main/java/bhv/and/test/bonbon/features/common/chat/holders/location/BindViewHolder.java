/*
 * Binds location chat items by loading the location photo with Glide and reverse geocoding the
 * message's latitude and longitude into an address line through RxLocation. The pending geocoding
 * subscription is the only state kept between binds, and each bind cancels it before doing
 * anything else.
 */
package bhv.and.test.bonbon.features.common.chat.holders.location;

import android.location.Address;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Message;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.patloew.rxlocation.RxLocation;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

/**
 * Fills the image and address of location messages; only type LOCATION is handled, and other types
 * leave both views unchanged.
 */
public final class BindViewHolder {
    @BindView(R.id.image_location)
    ImageView mImageLocation;
    @BindView(R.id.text_address)
    TextView mTextAddress;

    private Disposable mAddressDisposable;

    public BindViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    public void bind(Message message) {
        // Disposing first stops a lookup started for an earlier message from writing its address
        // into this reused view after a newer message is shown.
        if (mAddressDisposable != null) {
            mAddressDisposable.dispose();
            mAddressDisposable = null;
        }
        switch (message.type) {
            // location message
            case Message.LOCATION:
                if (mImageLocation != null) {
                    Glide.with(mImageLocation).load(message.getLocationPhotoUrl())
                            .into(mImageLocation);
                }

                // If geocoding finds nothing, toSingle emits a blank Address in the default locale
                // instead of completing empty, so the success handler still runs.
                if (mTextAddress != null) {
                    // reverse geocode the coordinates into a readable address
                    mAddressDisposable = new RxLocation(mTextAddress.getContext())
                            .geocoding().fromLocation(message.latitude, message.longitude)
                            .toSingle(new Address(Locale.getDefault()))
                            .subscribe(address -> mTextAddress.setText(address.getAddressLine(0)),
                                    throwable -> {
                                        // On failure the text is cleared so an address from an
                                        // earlier message does not stay on screen.
                                        throwable.printStackTrace();
                                        mTextAddress.setText(null);
                                    });
                }
                break;
        }
    }
}
