/*
 * Shows one vehicle's rental listing and lets the user fill in or view its price, announcement,
 * address and note, and act on it by chat, call, share, bookmark or QR code. The activity makes no
 * decisions itself: onCreate hands the intent extras to the injected presenter, and every click is
 * forwarded to it. The presenter changes the screen through the show and open callbacks of
 * VehicleRentMvpView. When the activity closes, finish returns the presenter's current vehicle to
 * the caller under KEY_VEHICLE. A location pick goes out through startActivityForResult and comes
 * back to the presenter in onActivityResult.
 */
package bhv.and.test.bonbon.features.vehicle.rent;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Photo;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.entity.VehicleRent;
import bhv.and.test.bonbon.data.model.type.BikeType;
import bhv.and.test.bonbon.data.model.type.MotoCapacity;
import bhv.and.test.bonbon.data.model.type.MotoType;
import bhv.and.test.bonbon.data.model.type.SeatNumber;
import bhv.and.test.bonbon.data.model.type.VehicleGearType;
import bhv.and.test.bonbon.data.model.type.VehicleType;
import bhv.and.test.bonbon.data.model.type.WeightNumber;
import bhv.and.test.bonbon.features.ads.AdsFragment;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.button.BBButtonCameraGroup;
import bhv.and.test.bonbon.features.common.media.MediaActivity;
import bhv.and.test.bonbon.features.common.others.DecimalEditText;
import bhv.and.test.bonbon.features.share.ShareActivity;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.features.vehicle.gallery.VehicleGalleryActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.share.model.ShareContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;

import javax.inject.Inject;

import net.glxn.qrgen.android.QRCode;

public class VehicleRentActivity extends BaseActivity implements VehicleRentMvpView {

    /**
     * These keys are private, so only getStartIntent writes them and only onCreate reads them;
     * both places must use the same keys and extra types.
     */
    private static final String EXTRA_VEHICLE_RENT_TYPE = "EXTRA_VEHICLE_RENT_TYPE";
    private static final String EXTRA_VEHICLE = "EXTRA_VEHICLE";
    private static final String EXTRA_IS_FROM_EDIT = "EXTRA_IS_FROM_EDIT";

    /**
     * Public key for the vehicle that finish puts into the result intent; a caller that started
     * this screen for a result reads the vehicle back with it.
     */
    public static final String KEY_VEHICLE = "KEY_VEHICLE";

    /**
     * This is the only request code the activity starts for a result, and onActivityResult uses it
     * to route the picked address to the presenter.
     */
    private static final int REQUEST_PLACE_PICKER = 1;

    /**
     * Set through inject() by VehicleRentActivity_MembersInjector, which writes the field
     * directly, so it must stay non-private. It receives the extras and every click, and its
     * getVehicle supplies the result in finish.
     */
    @Inject
    VehicleRentPresenter mPresenter;

    @BindView(R.id.button_back) ImageButton mButtonBack;
    @BindView(R.id.text_title) TextView mTextTitle;
    @BindView(R.id.button_cancel) Button mButtonCancel;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    @BindView(R.id.view_info_container) View mViewInfoContainer;
    @BindView(R.id.view_info) TableLayout mViewInfo;
    @BindView(R.id.button_bookmark) ImageButton mButtonBookmark;
    @BindView(R.id.image_qr_code) ImageView mImageQrCode;

    @BindView(R.id.view_form_rent) View mViewFormRent;
    @BindView(R.id.edit_price) DecimalEditText mEditPrice;
    @BindView(R.id.edit_announcement) EditText mEditAnnouncement;
    @BindView(R.id.button_address) Button mButtonAddress;
    @BindView(R.id.edit_note) EditText mEditNote;

    @BindView(R.id.view_action) View mViewAction;

    @BindView(R.id.button_continue) Button mButtonContinue;

    @BindView(R.id.button_camera_group) BBButtonCameraGroup mButtonCameraGroup;
    @BindView(R.id.view_ads_border) View mViewAdsBorder;

    @BindView(R.id.view_owner) View mViewOwner;
    @BindView(R.id.image_owner_avatar) ImageView mImageOwnerAvatar;
    @BindView(R.id.text_owner_name) TextView mTextOwnerName;

    /**
     * The vehicle goes in as a Serializable extra, because onCreate reads it back with
     * getSerializableExtra and a cast. Leaving out the rent type gives Vehicle.RENT_HAS_DRIVE when
     * the extras are read.
     */
    public static Intent getStartIntent(Context context, Vehicle vehicle, int vehicleRentType, boolean isFromEdit) {
        Intent intent = new Intent(context, VehicleRentActivity.class);
        intent.putExtra(EXTRA_VEHICLE, vehicle);
        intent.putExtra(EXTRA_VEHICLE_RENT_TYPE, vehicleRentType);
        intent.putExtra(EXTRA_IS_FROM_EDIT, isFromEdit);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_vehicle_rent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setup();

        // A missing rent type falls back to has-drive and a missing edit flag to false. A missing
        // vehicle extra reaches the presenter as null. The extras are read only after the ads
        // fragment is set up.
        Vehicle vehicle = (Vehicle) getIntent().getSerializableExtra(EXTRA_VEHICLE);
        int vehicleRentType = getIntent().getIntExtra(EXTRA_VEHICLE_RENT_TYPE, Vehicle.RENT_HAS_DRIVE);
        boolean isFromEdit = getIntent().getBooleanExtra(EXTRA_IS_FROM_EDIT, false);

        // After this call, the screen's content comes from the presenter calling the show and open
        // methods below.
        mPresenter.onCreate(vehicle, vehicleRentType, isFromEdit);
    }

    @Override
    public void onBackPressed() {
        // The presenter returns true when it has handled the back press itself. A false result
        // falls through to the default handling.
        if (mPresenter.onBackPressed()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // A result is set only when the presenter holds a vehicle; otherwise nothing is set here.
        // setResult must run before super.finish so that the result is delivered with it.
        if (mPresenter.getVehicle() != null) {
            Intent intent = new Intent();
            intent.putExtra(KEY_VEHICLE, mPresenter.getVehicle());
            setResult(RESULT_OK, intent);
        }

        super.finish();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void attachView() {
        mPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        mPresenter.detachView();
    }

    @Override
    public void showLoading(boolean visible) {
        handleLoading(visible);
    }

    @Override
    public void showError(Throwable throwable) {
        handleError(throwable);
    }

    @Override
    public void showSuccessMessage(String message) {
        showMessage(message);
    }

    @Override
    public void showFacebookShareDialog(ShareContent shareContent) {
        ShareDialog.show(this, shareContent);
    }

    @Override
    public void showButtonCancel(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also frees its layout space. The same holds
        // for the other visibility toggles below.
        mButtonCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showButtonBack(boolean visible) {
        mButtonBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showButtonContinue(boolean visible) {
        mButtonContinue.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showInfoView(boolean visible) {
        mViewInfoContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showActionView(boolean visible) {
        mViewAction.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showVehicle(Vehicle vehicle, int rentType) {
        // 220 dp is converted to pixels so that the QR bitmap is sharp at the device density. The
        // encoded URL depends on rentType, so each rent type of a vehicle gets a different code.
        // QRCode writes the image to a file, and Glide then loads that file into the view.
        int size = ViewUtil.dpToPx(220);
        File qrCodeFile = QRCode.from(vehicle.getShareUrl(rentType))
                .withSize(size, size)
                .file();
        Glide.with(this).load(qrCodeFile).into(mImageQrCode);

        // The photo strip shows the vehicle's photos without the empty placeholder slot, because
        // this screen displays photos and does not add them.
        mButtonCameraGroup.setPhotos(vehicle.photos);
        mButtonCameraGroup.hideEmptyPhoto();
        mButtonCameraGroup.setListener(new BBButtonCameraGroup.BBButtonCameraGroupListener() {
            @Override
            public void onButtonCameraItemClick() {

            }

            @Override
            public void onButtonPhotoItemClick(Photo photo) {
                // start gallery
                Intent intent = VehicleGalleryActivity.getStartIntent(
                        VehicleRentActivity.this,
                        vehicle,
                        photo);

                startActivity(intent);
            }
        });

        // Rows are added in a fixed order: the common rows first, then the rows for the type.
        // Car, truck, moto and tricycle get brand, name and plate. Bike gets only brand. Ship gets
        // none of the common rows.
        int type = vehicle.type;

        // common info
        if (type == VehicleType.CAR || type == VehicleType.TRUCK
                || type == VehicleType.MOTO || type == VehicleType.TRICYCLE
                || type == VehicleType.BIKE) {

            // Rows are appended to mViewInfo, and nothing here removes earlier rows, so each call
            // adds a full set of rows.
            mViewInfo.addView(createInfoRowViewBrand(vehicle));
        }
        if (type == VehicleType.CAR || type == VehicleType.TRUCK
                || type == VehicleType.MOTO || type == VehicleType.TRICYCLE) {

            mViewInfo.addView(createInfoRowViewName(vehicle));
            mViewInfo.addView(createInfoRowViewPlate(vehicle));
        }

        // custom info
        switch (type) {
            case VehicleType.MOTO:
                mViewInfo.addView(createInfoRowViewMotoType(vehicle));
                mViewInfo.addView(createInfoRowViewMotoCapacity(vehicle));
                break;
            case VehicleType.SHIP:
                mViewInfo.addView(createInfoRowViewShipType(vehicle));
                mViewInfo.addView(createInfoRowViewSeat(vehicle));
                break;
            case VehicleType.CAR:
                mViewInfo.addView(createInfoRowViewSeat(vehicle));
                mViewInfo.addView(createInfoRowViewGear(vehicle));
                break;
            case VehicleType.TRICYCLE:
                mViewInfo.addView(createInfoRowViewGear(vehicle));
                break;
            case VehicleType.TRUCK:
                mViewInfo.addView(createInfoRowViewWeight(vehicle));
                break;
            case VehicleType.BIKE:
                mViewInfo.addView(createInfoRowViewBikeType(vehicle));
                break;
        }
    }

    @Override
    public void showVehicleRent(final VehicleRent vehicleRent) {
        // The price is turned into text with String.valueOf, while the announcement and note are
        // set as they are.
        mEditPrice.setText(String.valueOf(vehicleRent.price));
        mEditAnnouncement.setText(vehicleRent.announcement);
        mEditNote.setText(vehicleRent.note);
    }

    @Override
    public void showVehicleRentAddress(Address address) {
        mButtonAddress.setText(address.text);
    }

    @Override
    public void showOwnerView(boolean visible) {
        mViewOwner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOwner(User owner) {
        // The avatar is loaded with the shared circle request options, so it is cropped round.
        Glide.with(this)
                .load(owner.avatarUrl)
                .apply(ViewUtil.getImageRequestOptionsCircle())
                .into(mImageOwnerAvatar);
        mTextOwnerName.setText(owner.fullName);
    }

    @Override
    public void showButtonBookmark(boolean favorite) {
        // The flag only shows or hides the bookmark button; it does not set the button's state.
        mButtonBookmark.setVisibility(favorite ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showQRCode(boolean qrCode) {
        mImageQrCode.setVisibility(qrCode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showReadOnlyEditText() {
        // All three form fields are disabled together, so the rent details can be seen but not
        // changed.
        ViewUtil.disableEditText(mEditPrice, mEditAnnouncement, mEditNote);
    }

    @Override
    public void openChatActivity(User owner) {
        startActivity(SingleChatActivity.getStartIntent(this, owner));
    }

    @Override
    public void openLocationPicker(Location location) {
        // The picker opens at the given location. Its result returns through onActivityResult
        // under REQUEST_PLACE_PICKER.
        startActivityForResult(
                Helpers.getLocationPickerIntent(this, location),
                REQUEST_PLACE_PICKER);
    }

    @Override
    public void openMediaActivity(LatLng location) {
        startActivity(MediaActivity.getLocationIntent(this, location));
    }

    @Override
    public void openMediaActivity(Vehicle vehicle, int rentType) {
        // This uses the same rent-type share URL as the QR image in showVehicle, so the
        // full-screen code matches the one shown here.
        startActivity(MediaActivity.getVehicleQrCodeIntent(this, vehicle.getShareUrl(rentType)));
    }

    @Override
    public void openShareActivity(ShareObject object) {
        startActivity(ShareActivity.getStartIntent(this, object));
    }

    @Override
    public void doFinish() {
        // This goes through the overridden finish, so the vehicle result is still attached when
        // the presenter closes the screen.
        finish();
    }

    @OnClick({
            R.id.button_back,
            R.id.button_chat,
            R.id.button_call,
            R.id.button_bookmark,
            R.id.button_share,
            R.id.button_address,
            R.id.button_share_facebook,
            R.id.button_cancel,
            R.id.button_action_cancel,
            R.id.button_action_save,
            R.id.button_continue,
            R.id.image_qr_code})
    public void onClick(View view) {
        // Each id maps to one presenter call. The toolbar cancel button and the action-bar cancel
        // button both go to onCancelClick.
        switch (view.getId()) {
            case R.id.button_back:
                mPresenter.onBackClick();
                break;
            case R.id.button_chat:
                mPresenter.onChatClick();
                break;
            case R.id.button_call:
                mPresenter.onPhoneClick();
                break;
            case R.id.button_share:
                mPresenter.onShareClick();
                break;
            case R.id.button_share_facebook:
                mPresenter.onShareFacebookClick();
                break;
            case R.id.button_bookmark:
                mPresenter.onBookmarkClick();
                break;
            case R.id.button_address:
                mPresenter.onAddressClick();
                break;
            case R.id.button_cancel:
                mPresenter.onCancelClick();
                break;
            case R.id.button_action_cancel:
                mPresenter.onCancelClick();
                break;
            case R.id.button_action_save:
                // Save sends the current field values. The price comes from
                // DecimalEditText.getValue rather than from the raw text.
                mPresenter.onSaveClick(
                        mEditPrice.getValue(),
                        mEditAnnouncement.getText().toString(),
                        mEditNote.getText().toString());
                break;
            case R.id.button_continue:
                // The keyboard is hidden before the presenter moves the flow on, so it does not
                // stay over the next view.
                Helpers.hideKeyboard(this);
                mPresenter.onContinueClick();
                break;
            case R.id.image_qr_code:
                mPresenter.onQrCodeClick();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are dropped, so the presenter only gets a location the user
        // confirmed. The nullable data is therefore only read when the result is RESULT_OK.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_PLACE_PICKER:
                mPresenter.onLocationPickerResult(Helpers.getAddressFromLocationPickerData(data));
                break;
        }
    }

    private void setup() {
        configureAds();
    }

    private void configureAds() {
        AdsFragment fragment = AdsFragment.newInstance();
        // The listener only reveals the border around the ad slot; the slot itself is filled by
        // the fragment.
        fragment.setAdsListener(() -> {
            mViewAdsBorder.setVisibility(View.VISIBLE);
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so a fragment already in R.id.fragment_ads, such as one
        // restored after recreation, is swapped out instead of stacked.
        transaction.replace(R.id.fragment_ads, fragment);
        transaction.commit();
    }

    private TableRow createInfoRowViewBrand(Vehicle vehicle) {
        return createInfoRowView(R.string.text_vehicle_brand, vehicle.brand);
    }

    private TableRow createInfoRowViewName(Vehicle vehicle) {
        return createInfoRowView(R.string.text_vehicle_name, vehicle.name);
    }

    private TableRow createInfoRowViewPlate(Vehicle vehicle) {
        return createInfoRowView(R.string.text_vehicle_plate, vehicle.plateNumber);
    }

    private TableRow createInfoRowViewShipType(Vehicle vehicle) {
        // The ship type is shown as the stored string, while the other type rows map a stored
        // value to display text.
        return createInfoRowView(R.string.text_vehicle_ship_type, vehicle.shipType);
    }

    private TableRow createInfoRowViewSeat(Vehicle vehicle) {
        // The getType lookups here and in the next few helpers turn the stored vehicle value into
        // an entry whose text is shown in the row.
        return createInfoRowView(
                R.string.text_vehicle_seat,
                SeatNumber.getType(this, vehicle.seat).text);
    }

    private TableRow createInfoRowViewGear(Vehicle vehicle) {
        return createInfoRowView(
                R.string.text_vehicle_gear,
                VehicleGearType.getType(this, vehicle.gearType).text);
    }

    private TableRow createInfoRowViewWeight(Vehicle vehicle) {
        return createInfoRowView(
                R.string.text_vehicle_weight,
                WeightNumber.getType(this, vehicle.weight).text);
    }

    private TableRow createInfoRowViewMotoType(Vehicle vehicle) {
        return createInfoRowView(
                R.string.text_vehicle_moto_type,
                MotoType.getType(this, vehicle.motoType).text);
    }

    private TableRow createInfoRowViewMotoCapacity(Vehicle vehicle) {
        return createInfoRowView(
                R.string.text_vehicle_moto_capacity,
                MotoCapacity.getType(this, vehicle.motoCapacity).text);
    }

    private TableRow createInfoRowViewBikeType(Vehicle vehicle) {
        return createInfoRowView(
                R.string.text_vehicle_bike_type,
                BikeType.getType(this, vehicle.bikeType).text);
    }

    /**
     * Builds a two-column row with the label from a string resource and the value as given. Both
     * cells share one LayoutParams with a 20 dp end margin, so the label and value are separated,
     * and the bottom-border background draws a line under each row.
     */
    private TableRow createInfoRowView(@StringRes int res, String content) {
        TableRow row = new TableRow(this);
        row.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        row.setBackgroundResource(R.drawable.bg_border_bottom);

        TableRow.LayoutParams paramsText = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        paramsText.setMarginEnd(ViewUtil.dpToPx(20));

        TextView textLabel = new TextView(this);
        textLabel.setLayoutParams(paramsText);
        // setTextSize with a single float uses sp units, so both cells scale with the user's font
        // size setting.
        textLabel.setTextSize(14);
        textLabel.setText(res);

        TextView textValue = new TextView(this);
        textValue.setLayoutParams(paramsText);
        textValue.setTextSize(14);
        textValue.setText(content);

        row.addView(textLabel);
        row.addView(textValue);

        return row;
    }
}
