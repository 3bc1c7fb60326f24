/*
 * Lists the user's vehicles and passes every user action to VehiclePresenter, which answers
 * through the VehicleMvpView methods here to refresh rows, change buttons, show dialogs and open
 * other screens. The same screen works as a picker when it is started with fromPicker true. That
 * flag goes to the presenter's onCreate, showPicker swaps the add button for the share button, and
 * finishPicker returns the chosen VehiclePicker to the caller. The form, rent and contact screens
 * are started for a result, and onActivityResult uses the request code to send each answer back to
 * the presenter.
 */
package bhv.and.test.bonbon.features.vehicle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.features.contact.ContactPickerActivity;
import bhv.and.test.bonbon.features.group.chat.GroupChatActivity;
import bhv.and.test.bonbon.features.share.ShareActivity;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.features.vehicle.form.VehicleFormActivity;
import bhv.and.test.bonbon.features.vehicle.rent.VehicleRentActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.DialogFactory;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.share.model.ShareContent;
import com.facebook.share.widget.ShareDialog;

import javax.inject.Inject;

public class VehicleActivity extends BaseActivity implements VehicleMvpView {

    /**
     * Extra key under which finishPicker returns the VehiclePicker. It is public so the screen
     * that started this one can read the result.
     */
    public static final String KEY_VEHICLE_PICKER = "KEY_VEHICLE_PICKER";

    /**
     * When this extra is absent it reads as false, so a plain start opens the normal, non-picker
     * list.
     */
    private static final String EXTRA_FROM_PICKER = "EXTRA_FROM_PICKER";
    /**
     * These request codes tell onActivityResult which screen answered, so they must stay distinct.
     * If two matched, one screen's result would be handled as another's. Add and update both open
     * VehicleFormActivity and differ only by this code.
     */
    private static final int REQUEST_VEHICLE_ADD = 1;
    private static final int REQUEST_VEHICLE_UPDATE = 2;
    private static final int REQUEST_VEHICLE_RENT = 3;
    private static final int REQUEST_PICK_GROUP_CONTACT = 4;

    @Inject
    VehiclePresenter mPresenter;
    @Inject
    VehicleAdapter mAdapter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.button_add_vehicle)
    FloatingActionButton mButtonAddVehicle;
    @BindView(R.id.button_share)
    Button mButtonShare;

    public static Intent getStartIntent(Context context) {
        // Shorthand for the normal list mode.
        return getStartIntent(context, false);
    }

    /**
     * With fromPicker true the screen acts as a picker, and its result comes back through
     * finishPicker under KEY_VEHICLE_PICKER.
     */
    public static Intent getStartIntent(Context context, boolean fromPicker) {
        Intent intent = new Intent(context, VehicleActivity.class);
        intent.putExtra(EXTRA_FROM_PICKER, fromPicker);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setup reads mToolbar, mRecyclerView and mAdapter, so they must already be bound and
        // injected when super.onCreate returns.
        super.onCreate(savedInstanceState);
        setup();
        boolean fromPicker = getIntent().getBooleanExtra(EXTRA_FROM_PICKER, false);
        // The presenter starts only after setup. Any early callback such as refreshAdapter or
        // showPicker therefore finds the adapter attached and the buttons bound.
        mPresenter.onCreate(fromPicker);
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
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
    protected int getLayout() {
        return R.layout.activity_vehicle;
    }

    @Override
    public void showLoading(boolean loading) {
        handleLoading(loading);
    }

    @Override
    public void showError(Throwable error) {
        handleError(error);
    }

    @Override
    public void showSuccessMessage(String message) {
        showMessage(message);
    }

    @Override
    public void showConfirmDialog(int message, DialogInterface.OnClickListener listener) {
        DialogFactory.createConfirmDialog(this, message, listener).show();
    }

    @Override
    public void showFacebookShareDialog(ShareContent shareContent) {
        ShareDialog.show(this, shareContent);
    }

    @Override
    public void showPicker() {
        mButtonAddVehicle.hide();
        mButtonShare.setVisibility(View.VISIBLE);
    }

    @Override
    public void enableButtonShare(boolean enable) {
        // lockViews receives the inverse of enable, so enable false locks the share button.
        ViewUtil.lockViews(!enable, mButtonShare);
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshAdapterAtPosition(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void openVehicleFormActivity(Vehicle vehicle, boolean removable) {
        // removable only chooses the request code, and both cases open the same form with the
        // given vehicle. For example, removable true gives REQUEST_VEHICLE_UPDATE (2), so a
        // RESULT_REMOVE answer can later be treated as a removal. False gives REQUEST_VEHICLE_ADD
        // (1), which only accepts RESULT_OK.
        int requestCode = removable ? REQUEST_VEHICLE_UPDATE : REQUEST_VEHICLE_ADD;
        startActivityForResult(VehicleFormActivity.getStartIntent(this, vehicle), requestCode);
    }

    @Override
    public void openVehicleRentActivity(Vehicle vehicle, int rentType) {
        // The edited vehicle comes back under VehicleRentActivity.KEY_VEHICLE and goes down the
        // same update path as an edit from the form.
        startActivityForResult(VehicleRentActivity.getStartIntent(this, vehicle, rentType, true), REQUEST_VEHICLE_RENT);
    }

    @Override
    public void openContactPickerActivity() {
        startActivityForResult(ContactPickerActivity.getStartIntent(this), REQUEST_PICK_GROUP_CONTACT);
    }

    @Override
    public void openShareActivity(ShareObject shareObject) {
        // The share, single chat and group chat screens are started without a request code, so
        // nothing from them reaches onActivityResult.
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
    public void finishPicker(VehiclePicker vehiclePicker) {
        // Sets RESULT_OK with the VehiclePicker before finish, so the result is in place when the
        // screen closes.
        Intent intent = new Intent();
        intent.putExtra(KEY_VEHICLE_PICKER, vehiclePicker);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.button_close, R.id.button_add_vehicle, R.id.button_share})
    public void onClick(View view) {
        // Close just finishes the screen, while add and share are handed to the presenter.
        switch (view.getId()) {
            case R.id.button_close: finish(); break;
            case R.id.button_add_vehicle: mPresenter.onVehicleAddClick(); break;
            case R.id.button_share: mPresenter.onVehicleShareClick(); break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For every request, only RESULT_OK carries a vehicle or contact choice, plus
        // RESULT_REMOVE for updates. Any other result code, such as a cancel, falls through with
        // no presenter call.
        switch (requestCode) {
            case REQUEST_VEHICLE_ADD:
                if (resultCode == RESULT_OK) {
                    // A newly created vehicle returned by the form under
                    // VehicleFormActivity.KEY_VEHICLE.
                    Vehicle vehicle = (Vehicle) data.getSerializableExtra(VehicleFormActivity.KEY_VEHICLE);
                    mPresenter.onVehicleAdd(vehicle);
                }
                break;
            case REQUEST_VEHICLE_UPDATE:
                if (resultCode == RESULT_OK) {
                    Vehicle vehicle = (Vehicle) data.getSerializableExtra(VehicleFormActivity.KEY_VEHICLE);
                    mPresenter.onVehicleUpdate(vehicle);
                } else if (resultCode == VehicleFormActivity.RESULT_REMOVE) {
                    // Form closed with the vehicle removed
                    Vehicle vehicle = (Vehicle) data.getSerializableExtra(VehicleFormActivity.KEY_VEHICLE);
                    mPresenter.onVehicleRemove(vehicle);
                }
                break;
            case REQUEST_VEHICLE_RENT:
                if (resultCode == RESULT_OK) {
                    // A rental change returns the whole updated vehicle, so it reuses
                    // onVehicleUpdate.
                    Vehicle vehicle = (Vehicle) data.getSerializableExtra(VehicleRentActivity.KEY_VEHICLE);
                    mPresenter.onVehicleUpdate(vehicle);
                }
                break;
            case REQUEST_PICK_GROUP_CONTACT:
                if (resultCode == RESULT_OK) {
                    // The contact choice comes back under ContactPicker.KEY and is used for
                    // sharing the picked vehicles.
                    ContactPicker contactPicker = (ContactPicker) data.getSerializableExtra(ContactPicker.KEY);
                    mPresenter.onShareVehicleWithContactPicker(contactPicker);
                }
                break;
        }
    }

    private void setup() {
        setSupportActionBar(mToolbar);
        // This replaces whatever presenter injection gave the adapter with the activity's own. The
        // adapter's item count and row binding then read the same list that this activity's
        // presenter manages and refreshes.
        mAdapter.setPresenter(mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.enableDivider();
    }

}
