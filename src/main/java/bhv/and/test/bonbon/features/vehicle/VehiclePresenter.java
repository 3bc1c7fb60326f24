/*
 * Drives the vehicle list screen in two modes: normal mode, where taps open the edit form, rent
 * screens and sharing, and picker mode, where taps toggle a selection that is returned through
 * finishPicker. onCreate must run after attachView because it calls getView. It sets the mode and
 * loads the current user's vehicles into mVehicles, which the adapter reads through
 * getVehiclesSize and onBindVehicleItemViewAtPosition. Add, update and remove callbacks edit that
 * list in place and refresh the view. Rx subscriptions are registered with addDisposable.
 */
package bhv.and.test.bonbon.features.vehicle;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.type.VehicleType;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ConfigPersistent
public class VehiclePresenter extends BasePresenter<VehicleMvpView> implements VehicleItemViewListener {

    private final Context mContext;
    private final DataManager mDataManager;

    private List<Vehicle> mVehicles;
    /**
     * This is the vehicle whose share screen was opened last. onShareVehicleWithContactPicker uses
     * it, does nothing while it is null, and clears it on success.
     */
    private Vehicle mShareVehicle;

    /**
     * Set by onCreate. It decides whether item taps open the form or toggle selection, whether
     * share taps do anything, and how items are bound.
     */
    private boolean mIsFromPicker = false;
    /**
     * Membership uses contains and remove, so Vehicle equality decides what counts as already
     * selected.
     */
    private List<Vehicle> mSelectedVehicles = new ArrayList<>();

    @Inject
    public VehiclePresenter(@ApplicationContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
        // Starts empty so the adapter sees size zero until fetchVehicles replaces the list.
        mVehicles = new ArrayList<>();
    }

    @Override
    public void attachView(VehicleMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void onVehicleItemClick(VehicleItemView vehicleItemView, Vehicle vehicle) {
        if (!mIsFromPicker) {
            getView().openVehicleFormActivity(vehicle, true);
        } else {
            onPickVehicle(vehicleItemView, vehicle);
        }
    }

    @Override
    public void onVehicleShareClick(Vehicle vehicle) {
        // Share taps are ignored in picker mode. Otherwise the vehicle is kept so the contact
        // picker result can be applied to it later.
        if (!mIsFromPicker) {
            mShareVehicle = vehicle;
            getView().openShareActivity(ShareObject.fromVehicle(vehicle));
        }
    }

    @Override
    public void onVehicleShareFacebookClick(Vehicle vehicle) {
        if (!mIsFromPicker) {
            getView().showFacebookShareDialog(vehicle.getFacebookShareContent(mContext, Vehicle.RENT_NONE));
        }
    }

    @Override
    public void onVehicleSelfDriveClick(Vehicle vehicle) {
        onVehicleChangeRent(vehicle, Vehicle.RENT_SELF_DRIVE);
    }

    @Override
    public void onVehicleHasDriveClick(Vehicle vehicle) {
        onVehicleChangeRent(vehicle, Vehicle.RENT_HAS_DRIVE);
    }

    @Override
    public void onVehicleLocationClick(Vehicle vehicle, Address address) {

    }

    // *********************************************** ASK PICK VEHICLE

    public void onCreate(boolean isFromPicker) {
        mIsFromPicker = isFromPicker;
        if (isFromPicker) {
            getView().showPicker();
            getView().enableButtonShare(false);
        }
        fetchVehicles();
    }

    /**
     * Does nothing with an empty selection. Otherwise the picker gets the live selection list
     * itself, not a copy.
     */
    public void onVehicleShareClick() {
        if (mSelectedVehicles.isEmpty()) return;
        getView().finishPicker(new VehiclePicker(mSelectedVehicles));
    }

    // *********************************************** ADAPTER

    public int getVehiclesSize() {
        return mVehicles.size();
    }

    public void onBindVehicleItemViewAtPosition(VehicleItemView vehicleItemView, int position) {
        Vehicle vehicle = mVehicles.get(position);
        vehicleItemView.showVehicle(vehicle, this);

        // Both rent buttons are hidden first because item views are rebound. Only the normal-mode
        // switch turns them back on, so picker items and types not listed show neither button.
        vehicleItemView.showRentSelfDrive(false);
        vehicleItemView.showRentHasDrive(false);

        if (mIsFromPicker) {
            vehicleItemView.showPicker();
            vehicleItemView.pickVehicle(mSelectedVehicles.contains(vehicle));
        }

        if (!mIsFromPicker) {
            // For example, a TRUCK shows only has-drive, a BIKE only self-drive, and a CAR shows
            // both.
            switch (vehicle.type) {
                case VehicleType.CAR:
                case VehicleType.MOTO:
                    vehicleItemView.showRentSelfDrive(true);
                    vehicleItemView.showRentHasDrive(true);
                    break;
                case VehicleType.TRUCK:
                    vehicleItemView.showRentHasDrive(true);
                    break;
                case VehicleType.BIKE:
                    vehicleItemView.showRentSelfDrive(true);
                    break;
                case VehicleType.TRICYCLE:
                case VehicleType.SHIP:
                    vehicleItemView.showRentHasDrive(true);
                    break;
            }
        }
    }

    // *********************************************** ADD VEHICLE

    public void onVehicleAddClick() {
        getView().openVehicleFormActivity(new Vehicle(mDataManager.getCurrentUserId()), false);
    }

    public void onVehicleAdd(Vehicle vehicle) {
        // New vehicles go to the top, which shifts every position, so the whole list is refreshed.
        mVehicles.add(0, vehicle);
        getView().refreshAdapter();
    }

    public void onVehicleUpdate(Vehicle updatedVehicle) {
        // indexOf relies on Vehicle equality. A vehicle not found, such as one just created in the
        // form, is inserted at the top instead.
        int index = mVehicles.indexOf(updatedVehicle);
        if (index > -1) {
            mVehicles.set(index, updatedVehicle);
            getView().refreshAdapterAtPosition(index);
        } else {
            onVehicleAdd(updatedVehicle);
        }
    }

    public void onVehicleRemove(Vehicle vehicle) {
        mVehicles.remove(vehicle);
        getView().refreshAdapter();
    }

    // *********************************************** SHARE VEHICLE

    public void onShareVehicleWithContactPicker(ContactPicker picker) {
        if (mShareVehicle == null) return;
        getView().showLoading(true);
        addDisposable(
                mDataManager
                .shareVehicleToContactPicker(mShareVehicle, picker)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(() -> {
                    getView().showLoading(false);
                    mShareVehicle = null;

                    // After a successful share, the screen opens a group chat, a single chat, or
                    // shows a success message when the picker is neither a group nor a contact.
                    if (picker.isGroup()) {
                        getView().openGroupChatActivity(picker.group);
                    } else if (picker.isContact()) {
                        getView().openSingleChatActivity(picker.contact);
                    } else {
                        getView().showSuccessMessage(mContext.getString(R.string.msg_vehicle_share_success));
                    }

                }, this::onError)
        );
    }

    // *********************************************** HELPERS

    private void fetchVehicles() {
        getView().showLoading(true);
        addDisposable(mDataManager
                .findVehiclesBy(mDataManager.getCurrentUserId())
                .compose(SchedulerUtils.ioToMain())
                .doOnSuccess(this::appendOwnerToVehiclesIfNeeded)
                .subscribe(vehicles -> {
                    getView().showLoading(false);
                    // The list reference is replaced. Selected vehicles stay matched only through
                    // equality.
                    mVehicles = vehicles;
                    getView().refreshAdapter();
                }, this::onError));
    }

    private void onVehicleChangeRent(Vehicle vehicle, int rentType) {
        // If the vehicle already has this rent type, a confirmation stops it, and the same object
        // is passed to onVehicleUpdate to refresh its row. Otherwise the rent screen opens for
        // that type.
        if (vehicle.isRentWithType(rentType)) {
            getView().showConfirmDialog(R.string.text_vehicle_stop_rent, (dialog, which) -> {
                getView().showLoading(true);
                addDisposable(mDataManager.unrentVehicle(vehicle, rentType)
                        .compose(SchedulerUtils.ioToMain())
                        .subscribe(() -> {
                            getView().showLoading(false);
                            onVehicleUpdate(vehicle);
                        }, error -> onError(error))
                );
            });
        } else {
            getView().openVehicleRentActivity(vehicle, rentType);
        }
    }

    private void onPickVehicle(VehicleItemView vehicleItemView, Vehicle vehicle) {
        if (!mIsFromPicker) return;

        if (mSelectedVehicles.contains(vehicle)) {
            mSelectedVehicles.remove(vehicle);
            vehicleItemView.pickVehicle(false);
        } else {
            mSelectedVehicles.add(vehicle);
            vehicleItemView.pickVehicle(true);
        }
        // The share button stays enabled only while something is selected. For example, selecting
        // one vehicle and then tapping it again disables the button.
        getView().enableButtonShare(!mSelectedVehicles.isEmpty());
    }

    private void appendOwnerToVehiclesIfNeeded(List<Vehicle> vehicles) {
        addDisposable(Observable.fromIterable(vehicles)
                .flatMapCompletable(vehicle -> {
                    // Vehicles without an owner get the current user's id synchronously as the
                    // list is iterated. Their saves finish independently, and errors are only
                    // printed.
                    if (vehicle.ownerId != null) {
                        return Completable.complete();
                    }
                    vehicle.ownerId = mDataManager.getCurrentUserId();
                    return mDataManager.saveVehicle(vehicle).toCompletable();
                }).subscribe(() -> {}, Throwable::printStackTrace));
    }
}
