/*
 * Shows one vehicle rental as a dialog: the vehicle's photo and name, the rental's announcement
 * and address, the owner's name and avatar, and an ad slot. newInstance stores the owner, vehicle
 * and rental in the argument bundle, and every later read goes back through the three getters
 * rather than through fields. onCreateView binds the views, and onActivityCreated then runs
 * configure, which needs those bound views. All taps arrive in onClick; most of them dismiss the
 * dialog and pass the data to the Listener given to setListener, while the call button dials
 * straight away and leaves the dialog open.
 */
package bhv.and.test.bonbon.features.common.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.entity.VehicleRent;
import bhv.and.test.bonbon.features.ads.AdsFragment;
import bhv.and.test.bonbon.features.base.BaseDialogFragment;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.StringUtil;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

public class MarkerVehicleRentDialog extends BaseDialogFragment {

    /**
     * Keys for the three Serializable arguments; the getters must read with the same keys that
     * newInstance writes.
     */
    private static final String ARGUMENT_OWNER = "ARGUMENT_OWNER";
    private static final String ARGUMENT_VEHICLE = "ARGUMENT_VEHICLE";
    private static final String ARGUMENT_VEHICLE_RENT = "ARGUMENT_VEHICLE_RENT";

    @BindView(R.id.image_photo)
    ImageView mImagePhoto;
    @BindView(R.id.text_name)
    TextView mTextName;
    @BindView(R.id.text_announcement)
    TextView mTextAnnouncement;
    @BindView(R.id.image_owner_avatar)
    ImageView mImageOwnerAvatar;
    @BindView(R.id.text_owner_name)
    TextView mTextOwnerName;
    @BindView(R.id.button_call)
    ImageButton mButtonCall;
    @BindView(R.id.button_address)
    Button mButtonAddress;
    @BindView(R.id.view_ads_border)
    View mViewAdsBorder;

    /**
     * Optional. When it is null, the dismissing taps still close the dialog but report nothing.
     */
    private Listener mListener;

    /**
     * The values go into the arguments bundle rather than fields, so they are still there when the
     * framework recreates the fragment.
     */
    public static MarkerVehicleRentDialog newInstance(User owner, Vehicle vehicle, VehicleRent rent) {
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_OWNER, owner);
        args.putSerializable(ARGUMENT_VEHICLE, vehicle);
        args.putSerializable(ARGUMENT_VEHICLE_RENT, rent);
        MarkerVehicleRentDialog fragment = new MarkerVehicleRentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_marker_vehicle_rent, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configure();
    }

    @OnClick({R.id.button_share, R.id.view_rent, R.id.button_share_facebook, R.id.button_call,
            R.id.button_chat, R.id.button_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_share:
                // Dismiss runs before the listener check, so the dialog closes whether or not
                // anyone is listening.
                dismiss();
                if (mListener != null) {
                    mListener.onMarkerVehicleRentClickShare(getVehicle(), getVehicleRent());
                }
                break;
            case R.id.view_rent:
                dismiss();
                if (mListener != null) {
                    mListener.onMarkerVehicleRentClick(getVehicle(), getVehicleRent());
                }
                break;
            case R.id.button_share_facebook:
                dismiss();
                if (mListener != null) {
                    // The owner is attached to the vehicle only on this path, so the Facebook
                    // share handler gets it together with the vehicle; the other callbacks receive
                    // the vehicle without that assignment.
                    Vehicle vehicle = getVehicle();
                    vehicle.owner = getOwner();
                    mListener.onMarkerVehicleRentClickShareFacebook(vehicle, getVehicleRent());
                }
                break;
            case R.id.button_call:
                // The dialog stays open here, and no listener is involved; configure leaves this
                // button enabled only when the phone is public and non-empty.
                Helpers.makePhoneCall(getContext(), getOwner().phone);
                break;
            case R.id.button_chat:
                dismiss();
                if (mListener != null) {
                    mListener.onMarkerVehicleRentClickChat(getOwner());
                }
                break;
            case R.id.button_address:
                dismiss();
                if (mListener != null) {
                    mListener.onMarkerVehicleRentClickAddress(getVehicle(), getVehicleRent());
                }
                break;
        }
    }

    /**
     * Runs after the views are bound and reads all three arguments; the vehicle, the rental, its
     * address and the owner are dereferenced without null checks.
     */
    private void configure() {
        Vehicle vehicle = getVehicle();
        mTextName.setText(vehicle.getDisplayName());
        Glide.with(this)
                .load(vehicle.getPhotoUrl())
                .apply(ViewUtil.getImageRequestOptionsWithCornerRadius(8))
                .into(mImagePhoto);
        VehicleRent vehicleRent = getVehicleRent();
        mTextAnnouncement.setText(vehicleRent.announcement);
        mButtonAddress.setText(vehicleRent.address.text);

        User owner = getOwner();
        // Both conditions must hold. For example, an owner with the public flag set but an empty
        // phone still gets a disabled call button.
        mButtonCall.setEnabled(owner.isPublicPhone && !StringUtil.isEmpty(owner.phone));
        mTextOwnerName.setText(owner.fullName);
        Glide.with(this)
                .load(owner.avatarUrl)
                .apply(ViewUtil.getImageRequestOptionsCircle())
                .into(mImageOwnerAvatar);

        // Runs last, after the rental fields are filled, and attaches the ad fragment inside this
        // dialog.
        configureAds();
    }

    private User getOwner() {
        return (User) getArguments().getSerializable(ARGUMENT_OWNER);
    }

    private Vehicle getVehicle() {
        return (Vehicle) getArguments().getSerializable(ARGUMENT_VEHICLE);
    }

    private VehicleRent getVehicleRent() {
        return (VehicleRent) getArguments().getSerializable(ARGUMENT_VEHICLE_RENT);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Each call replaces whatever fragment is in the ads container with a new one, using the child
     * fragment manager so the ad is tied to this dialog. The border is made visible only from the
     * ad fragment's callback.
     */
    private void configureAds() {
        AdsFragment fragment = AdsFragment.newInstance();
        fragment.setAdsListener(() -> {
            mViewAdsBorder.setVisibility(View.VISIBLE);
        });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_ads, fragment);
        transaction.commit();
    }

    /**
     * Callbacks for the taps that close the dialog; the call button has no callback.
     */
    public interface Listener {

        void onMarkerVehicleRentClick(Vehicle vehicle, VehicleRent vehicleRent);

        void onMarkerVehicleRentClickShare(Vehicle vehicle, VehicleRent vehicleRent);

        void onMarkerVehicleRentClickShareFacebook(Vehicle vehicle, VehicleRent vehicleRent);

        void onMarkerVehicleRentClickChat(User owner);

        void onMarkerVehicleRentClickAddress(Vehicle vehicle, VehicleRent vehicleRent);

    }

}
