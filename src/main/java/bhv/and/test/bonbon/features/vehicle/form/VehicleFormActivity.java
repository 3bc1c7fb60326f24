/*
 * Runs the vehicle form screen as a passive view for VehicleFormPresenter. Lifecycle events, back
 * presses, clicks, type-list taps and activity results all go to the presenter. The presenter then
 * calls the show and open methods back to do several things: switch between the vehicle-type list
 * and the form, reveal the rows that fit a vehicle type, fill the spinners, lock or unlock fields,
 * and start other screens. The screen returns its outcome through finish or finishRemove, which
 * put the vehicle under KEY_VEHICLE. Photo picking goes through the camera group and ImagePicker,
 * and an ad fragment is placed in its own container.
 */
package bhv.and.test.bonbon.features.vehicle.form;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.Photo;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.menu.MenuBar;
import bhv.and.test.bonbon.data.model.type.BikeType;
import bhv.and.test.bonbon.data.model.type.MotoCapacity;
import bhv.and.test.bonbon.data.model.type.MotoType;
import bhv.and.test.bonbon.data.model.type.SeatNumber;
import bhv.and.test.bonbon.data.model.type.VehicleGearType;
import bhv.and.test.bonbon.data.model.type.WeightNumber;
import bhv.and.test.bonbon.features.ads.AdsFragment;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.button.BBButtonCameraGroup;
import bhv.and.test.bonbon.features.common.media.MediaActivity;
import bhv.and.test.bonbon.features.common.others.BBPopupMenu;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.features.contact.ContactPickerActivity;
import bhv.and.test.bonbon.features.group.chat.GroupChatActivity;
import bhv.and.test.bonbon.features.share.ShareActivity;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.features.vehicle.gallery.VehicleGalleryActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.DialogFactory;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.esafirm.imagepicker.features.ImagePicker;
import com.facebook.share.model.ShareContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class VehicleFormActivity extends BaseActivity implements VehicleFormMvpView {

    /**
     * Intent extra key for the vehicle to show; onCreate reads it back with getSerializableExtra.
     */
    private static final String EXTRA_VEHICLE = "EXTRA_VEHICLE";

    /**
     * Request code that marks the contact picker's result in onActivityResult; image picker
     * results are recognised by ImagePicker.shouldHandle instead.
     */
    private static final int REQUEST_PICK_GROUP_CONTACT = 1;

    /**
     * Custom result code for a removed vehicle, distinct from RESULT_OK (-1) and RESULT_CANCELED
     * (0), so the caller can tell a removal apart from a save.
     */
    public static final int RESULT_REMOVE = 101;

    /**
     * Result extra key under which finish and finishRemove return the vehicle to the caller.
     */
    public static final String KEY_VEHICLE = "KEY_VEHICLE";

    /**
     * Stores the vehicle as an extra, and onCreate hands it on to the presenter.
     */
    public static Intent getStartIntent(Context context, Vehicle vehicle) {
        final Intent intent = new Intent(context, VehicleFormActivity.class);
        intent.putExtra(EXTRA_VEHICLE, vehicle);
        return intent;
    }

    /**
     * Both injected fields are set by the members injector through inject; setup dereferences
     * both, so they must be set before onCreate reaches setup.
     */
    @Inject
    VehicleFormPresenter mPresenter;
    
    @Inject
    VehicleTypeAdapter mVehicleTypeAdapter;

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycler_view_vehicle_type)
    SuperRecyclerView mRecyclerViewVehicleType;

    @BindView(R.id.view_form)
    View mViewForm;

    @BindView(R.id.button_cancel)
    Button mButtonCancel;

    @BindView(R.id.button_complete)
    Button mButtonComplete;

    @BindView(R.id.view_brand)
    View mViewBrand;
    @BindView(R.id.edit_brand)
    EditText mEditBrand;

    @BindView(R.id.view_plate)
    View mViewPlate;
    @BindView(R.id.edit_plate)
    EditText mEditPlate;

    @BindView(R.id.view_name)
    View mViewName;
    @BindView(R.id.edit_name)
    EditText mEditName;

    @BindView(R.id.view_seat)
    View mViewSeat; // seat.
    @BindView(R.id.spinner_seat)
    Spinner mSpinnerSeat;

    @BindView(R.id.view_moto_type)
    View mViewMotoType; // moto type
    @BindView(R.id.spinner_moto_type)
    Spinner mSpinnerMotoType;

    @BindView(R.id.view_moto_capacity)
    View mViewMotoCapacity; // moto capacity
    @BindView(R.id.spinner_moto_capacity)
    Spinner mSpinnerMotoCapacity;

    @BindView(R.id.spinner_bike_type)
    Spinner mSpinnerBikeType; // bike type

    @BindView(R.id.view_gear)
    View mViewGear; // gear type.
    @BindView(R.id.spinner_gear)
    Spinner mSpinnerGear;

    @BindView(R.id.view_weight)
    View mViewWeight;   // weight
    @BindView(R.id.spinner_weight)
    Spinner mSpinnerWeight;

    @BindView(R.id.view_bike_type)
    View mViewBikeType; // bike type

    @BindView(R.id.view_ship_type)
    View mViewShipType; // ship type.
    @BindView(R.id.edit_ship_type)
    EditText mEditShipType;

    @BindView(R.id.button_back)
    ImageButton mButtonBack;

    @BindView(R.id.button_menu)
    ImageButton mButtonMenu;

    @BindView(R.id.view_ads_border)
    View mViewAdsBorder;

    @BindView(R.id.button_camera_group)
    BBButtonCameraGroup mButtonCameraGroup;

    /**
     * Every form row, used to hide all rows at once and to lock or unlock them together; it is
     * built in setup and is null before then.
     */
    private List<View> mFormViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setup runs before the presenter's onCreate, so the type adapter, its click subscription
        // and mFormViews already exist when the presenter calls back into hideAllFormRow or
        // showEdit.
        setup();

        // getSerializableExtra returns null when the extra is missing, and that null is passed to
        // the presenter unchanged.
        final Vehicle vehicle = (Vehicle) getIntent().getSerializableExtra(EXTRA_VEHICLE);
        mPresenter.onCreate(vehicle);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_vehicle_form;
    }

    @Override
    public void onBackPressed() {
        // The presenter decides first; true means it consumed the press, so the default back
        // handling is skipped.
        if (mPresenter.onBackPressed()) {
            return;
        }

        super.onBackPressed();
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
    public void showLoading(boolean isLoading) {
        handleLoading(isLoading);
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
    public void showConfirmDialog(int messageResId, DialogInterface.OnClickListener listener) {
        DialogFactory.createConfirmDialog(this, messageResId, listener).show();
    }

    @Override
    public void showSuccessDialog(int messageResId, DialogInterface.OnClickListener listener) {
        DialogFactory.createOkDialog(this, messageResId, listener).show();
    }

    @Override
    public void showFacebookShareDialog(ShareContent content) {
        ShareDialog.show(this, content);
    }

    @Override
    public void showSelectVehicleTypeView(boolean show) {
        mRecyclerViewVehicleType.setVisibility(show ? View.VISIBLE : View.GONE);
        // The list is refreshed on every call, even when it is being hidden.
        mVehicleTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showVehicleFormView(boolean show) {
        mViewForm.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBackButton(boolean show) {
        mButtonBack.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMenuButton(boolean show) {
        mButtonMenu.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCancelButton(boolean show) {
        mButtonCancel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCompleteButton(boolean show) {
        mButtonComplete.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideAllFormRow() {
        // The showType methods below only pass rows to showViews, so rows shown for an earlier
        // type stay visible unless this call clears them.
        ViewUtil.hideViews(mFormViews);
    }

    @Override
    public void showTypeCar() {
        ViewUtil.showViews(
            mViewBrand,
            mViewName,
            mViewPlate,
            mViewSeat,
            mViewGear
        );
    }

    @Override
    public void showTypeMoto() {
        ViewUtil.showViews(
            mViewBrand,
            mViewName,
            mViewPlate,
            mViewMotoType,
            mViewMotoCapacity
        );
    }

    @Override
    public void showTypeTruck() {
        ViewUtil.showViews(
            mViewBrand,
            mViewName,
            mViewPlate,
            mViewWeight
        );
    }

    @Override
    public void showTypeBike() {
        // Only the brand and bike type rows are revealed for this type.
        ViewUtil.showViews(
            mViewBrand,
            mViewBikeType
        );
    }

    @Override
    public void showTypeTricycle() {
        ViewUtil.showViews(
            mViewBrand,
            mViewName,
            mViewPlate,
            mViewGear
        );
    }

    /**
     * A ship has no brand, name or plate row, yet onCompleteClick still sends those hidden fields'
     * text.
     */
    @Override
    public void showTypeShip() {
        ViewUtil.showViews(
            mViewShipType,
            mViewSeat
        );
    }

    @Override
    public void showSeats(List<SeatNumber> listSeatNumber, int selectedPosition) {
        // The position indexes the list passed in, and the adapter is rebuilt on each call; with
        // seats [2, 4, 7] and selectedPosition 1 the spinner shows 4, and onCompleteClick later
        // reports 1, not 4.
        mSpinnerSeat.setAdapter(ViewUtil.getSimpleAdapter(this, listSeatNumber));
        mSpinnerSeat.setSelection(selectedPosition);
    }

    @Override
    public void showGears(List<VehicleGearType> listVehicleGearType, int selectedPosition) {
        mSpinnerGear.setAdapter(ViewUtil.getSimpleAdapter(this, listVehicleGearType));
        mSpinnerGear.setSelection(selectedPosition);
    }

    @Override
    public void showWeights(List<WeightNumber> listWeightNumber, int selectedPosition) {
        mSpinnerWeight.setAdapter(ViewUtil.getSimpleAdapter(this, listWeightNumber));
        mSpinnerWeight.setSelection(selectedPosition);
    }

    @Override
    public void showMotoTypes(List<MotoType> motoTypes, int selectedPosition) {
        mSpinnerMotoType.setAdapter(ViewUtil.getSimpleAdapter(this, motoTypes));
        mSpinnerMotoType.setSelection(selectedPosition);
    }

    @Override
    public void showMotoCapacities(List<MotoCapacity> motoCapacities, int selectedPosition) {
        mSpinnerMotoCapacity.setAdapter(ViewUtil.getSimpleAdapter(this, motoCapacities));
        mSpinnerMotoCapacity.setSelection(selectedPosition);
    }

    @Override
    public void showBikeTypes(List<BikeType> bikeTypes, int selectedPosition) {
        mSpinnerBikeType.setAdapter(ViewUtil.getSimpleAdapter(this, bikeTypes));
        mSpinnerBikeType.setSelection(selectedPosition);
    }

    @Override
    public void showMenu(List<MenuBar> menuBarArrayList) {
        new BBPopupMenu(this, mButtonMenu).showMenuBars(menuBarArrayList);
    }

    @Override
    public void showVehicle(Vehicle vehicle) {
        // The title is set to the fixed vehicle string whenever a vehicle is shown.
        mTextTitle.setText(R.string.text_vehicle);
        mEditBrand.setText(vehicle.brand);
        mEditName.setText(vehicle.name);
        mEditPlate.setText(vehicle.plateNumber);
        mEditShipType.setText(vehicle.shipType);

        // The camera group keeps these photos and later returns both current and deleted photos in
        // onCompleteClick.
        mButtonCameraGroup.setPhotos(vehicle.photos);
    }

    @Override
    public void showEdit(boolean isEdit) {
        // Both lock calls pass the inverse of isEdit, so true unlocks the rows and the complete
        // button and turns on photo editing with the delete button shown; false does the reverse.
        ViewUtil.lockViews(mFormViews, !isEdit);
        ViewUtil.lockViews(Arrays.asList(mButtonComplete), !isEdit);
        mButtonCameraGroup.setCanEdit(isEdit);
        mButtonCameraGroup.setButtonDeleteHidden(!isEdit);
    }

    @Override
    public void openContactPickerActivity() {
        // The picked contacts come back in onActivityResult under REQUEST_PICK_GROUP_CONTACT.
        startActivityForResult(ContactPickerActivity.getStartIntent(this), REQUEST_PICK_GROUP_CONTACT);
    }

    @Override
    public void openShareActivity(ShareObject shareObject) {
        startActivity(ShareActivity.getStartIntent(this, shareObject));
    }

    @Override
    public void openSingleChatActivity(User user) {
        startActivity(SingleChatActivity.getStartIntent(this, user));
    }

    @Override
    public void openGroupChatActivity(Group group) {
        startActivity(GroupChatActivity.getStartIntent(this, group));
    }

    @Override
    public void openMediaActivity(String link) {
        startActivity(MediaActivity.getPhotoIntent(this, link));
    }

    @Override
    public void finish(Vehicle vehicle) {
        // With a null vehicle no result is set here, so the caller receives whatever was set
        // earlier, RESULT_CANCELED by default.
        if (vehicle != null) {
            Intent data = new Intent();
            data.putExtra(KEY_VEHICLE, vehicle);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void finishRemove(Vehicle vehicle) {
        // Works like finish but reports RESULT_REMOVE, so the caller can drop the vehicle instead
        // of updating it.
        if (vehicle != null) {
            Intent data = new Intent();
            data.putExtra(KEY_VEHICLE, vehicle);
            setResult(RESULT_REMOVE, data);
        }
        finish();
    }

    @OnClick({
        R.id.button_back,
        R.id.button_cancel,
        R.id.button_complete,
        R.id.button_menu,
        R.id.button_remove
    })
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.button_back:
                mPresenter.onBackClick();
                break;
            case R.id.button_cancel:
                mPresenter.onCancelClick();
                break;
            case R.id.button_complete:
                // Texts are trimmed, so a field holding only spaces arrives as an empty string;
                // all four texts and all six spinner positions are sent whichever rows are
                // visible, and a spinner never given an adapter reports -1.
                mPresenter.onCompleteClick(
                    mEditBrand.getText().toString().trim(),
                    mEditName.getText().toString().trim(),
                    mEditPlate.getText().toString().trim(),
                    mEditShipType.getText().toString().trim(),
                    mSpinnerSeat.getSelectedItemPosition(),
                    mSpinnerGear.getSelectedItemPosition(),
                    mSpinnerWeight.getSelectedItemPosition(),
                    mSpinnerMotoType.getSelectedItemPosition(),
                    mSpinnerMotoCapacity.getSelectedItemPosition(),
                    mSpinnerBikeType.getSelectedItemPosition(),
                    mButtonCameraGroup.getPhotos(),
                    mButtonCameraGroup.getDeletedPhotos()
                );
                break;
            case R.id.button_menu:
                mPresenter.onMenuClick();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This check sits before the RESULT_OK test, so the picker result is judged by
        // ImagePicker.shouldHandle alone; the picked file path is turned into a Uri by Helpers and
        // given to the camera group.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Uri uri = Helpers.getUriFromPath(this, ImagePicker.getFirstImageOrNull(data).getPath());
            mButtonCameraGroup.setPhotoUri(uri);
        }

        // Any non-OK result for the remaining requests stops here, so a cancelled contact pick
        // reaches no presenter call.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_PICK_GROUP_CONTACT:
                // The picked contacts go to the presenter, which uses them to share the vehicle.
                mPresenter.onShareVehicleWithContactPicker((ContactPicker) data.getSerializableExtra(ContactPicker.KEY));
                break;
        }
    }

    private void setup() {
        setSupportActionBar(mToolbar);

        mRecyclerViewVehicleType.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerViewVehicleType.setAdapter(mVehicleTypeAdapter);
        // Type taps flow from the adapter's stream into the presenter, and the subscription is
        // handed to the presenter through addDisposable; an error is only printed, and in RxJava
        // it also ends the stream, so later taps are no longer delivered.
        mPresenter.addDisposable(mVehicleTypeAdapter.getVehicleTypeItemClick()
            .subscribe(mPresenter::onVehicleTypeItemClick, Throwable::printStackTrace));

        // Every row that a showType method touches must be listed here, or hideAllFormRow and
        // showEdit would skip it.
        mFormViews = Arrays.asList(
            mViewBrand,
            mViewName,
            mViewPlate,
            mViewSeat,
            mViewGear,
            mViewWeight,
            mViewMotoType,
            mViewMotoCapacity,
            mViewBikeType,
            mViewShipType
        );

        // The delete button starts visible; showEdit later sets it from the edit flag.
        mButtonCameraGroup.setButtonDeleteHidden(false);
        mButtonCameraGroup.setListener(new BBButtonCameraGroup.BBButtonCameraGroupListener() {
            @Override
            public void onButtonCameraItemClick() {
                // Opens the picker for a single image, whose result returns through
                // onActivityResult.
                ImagePicker.create(VehicleFormActivity.this).single().start();
            }

            @Override
            public void onButtonPhotoItemClick(Photo photo) {
                // Opens the gallery for the presenter's current vehicle, passing along the tapped
                // photo.
                startActivity(VehicleGalleryActivity.getStartIntent(VehicleFormActivity.this, mPresenter.getVehicle(), photo));
            }
        });

        configureAds();
    }

    private void configureAds() {
        AdsFragment fragment = AdsFragment.newInstance();
        // The ad border keeps its layout visibility until the fragment's listener fires, and then
        // it is shown.
        fragment.setAdsListener(() -> {
            mViewAdsBorder.setVisibility(View.VISIBLE);
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the fragment_ads container, so only one ad
        // fragment is attached there.
        transaction.replace(R.id.fragment_ads, fragment);
        transaction.commit();
    }
}
