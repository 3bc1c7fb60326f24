/*
 * Runs the vehicle form screen in two modes chosen by whether the vehicle passed to onCreate has
 * an id: a new vehicle starts on the type picker, then the form, while an existing one opens
 * read-only with a menu for edit, delete and sharing. onCreate must run after attachView and
 * before any other handler, because every handler works on the mVehicle it stores. That single
 * Vehicle instance is changed in place by the type choice, by onCompleteClick and by photo
 * uploads, and is the object handed back through finish. Saving uploads new photos first and only
 * then adds or updates the vehicle through DataManager, with results delivered on the main thread.
 */
package bhv.and.test.bonbon.features.vehicle.form;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.BaseModel;
import bhv.and.test.bonbon.data.model.entity.Photo;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.menu.MenuBar;
import bhv.and.test.bonbon.data.model.type.BikeType;
import bhv.and.test.bonbon.data.model.type.MotoCapacity;
import bhv.and.test.bonbon.data.model.type.MotoType;
import bhv.and.test.bonbon.data.model.type.SeatNumber;
import bhv.and.test.bonbon.data.model.type.VehicleGearType;
import bhv.and.test.bonbon.data.model.type.VehicleType;
import bhv.and.test.bonbon.data.model.type.WeightNumber;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ConfigPersistent
public class VehicleFormPresenter extends BasePresenter <VehicleFormMvpView> {

    private final Context mContext;
    private final DataManager mDataManager;

    /**
     * Set once in onCreate and mutated in place afterwards; never replaced by the server's copy.
     */
    private Vehicle mVehicle;
    /**
     * True while the vehicle has no id; flips to false after a successful add, which changes both
     * back behaviour and the save path.
     */
    private boolean mIsNewRecord           = false;
    /**
     * Mirrors the last value given to setVehicleFormViewHidden; only matters for a new record.
     */
    private boolean mIsVehicleFormViewHidden = false;
    /**
     * True when ownerId equals the current user id, ignoring case; gates the edit and delete menu
     * entries and skips the owner fetch.
     */
    private boolean mIsOwner               = false;

    @Inject
    public VehicleFormPresenter(@ApplicationContext Context context, DataManager dataManager) {
        mContext     = context;
        mDataManager = dataManager;
    }

    @Override
    public void attachView(VehicleFormMvpView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * vehicle and its ownerId must be non-null, since both are dereferenced immediately.
     */
    public void onCreate(Vehicle vehicle) {
        mVehicle      = vehicle;
        mIsNewRecord  = vehicle.getId() == null;
        mIsOwner      = vehicle.ownerId.equalsIgnoreCase(mDataManager.getCurrentUserId());

        // A new record opens on the type picker with the back button hidden; an existing one opens
        // straight on the form.
        setVehicleFormViewHidden(mIsNewRecord);

        // All six spinner lists are filled for every vehicle type, even hidden ones, so a later
        // type change needs no reload.
        getView().showSeats (SeatNumber.getTypes(mContext), SeatNumber.getSelectedIndex(vehicle.seat));
        getView().showGears (VehicleGearType.getTypes(mContext), VehicleGearType.getSelectedIndex(vehicle.gearType));
        getView().showWeights   (WeightNumber.getTypes(mContext), WeightNumber.getSelectedIndex(vehicle.weight));
        getView().showMotoTypes (MotoType.getTypes(mContext), MotoType.getSelectedIndex(vehicle.motoType));
        getView().showMotoCapacities(MotoCapacity.getTypes(mContext), MotoCapacity.getSelectedIndex(vehicle.motoCapacity));
        getView().showBikeTypes (BikeType.getTypes(mContext), BikeType.getSelectedIndex(vehicle.bikeType));

        // An existing vehicle opens read-only: complete stays hidden until the owner picks Edit
        // from the menu.
        if (!mIsNewRecord) {
            getView().showVehicle(vehicle);
            getView().showEdit      (false);
            getView().showMenuButton(true);
            getView().showCancelButton(false);
            getView().showCompleteButton(false);

            // Specify which vehicle type that will be used
            showHideViewBasedOnVehicleType();
        }
        else {
            // A new vehicle starts with an editable form.
            getView().showEdit(true);
        }

        // Runs in both modes, so mVehicle.owner is set directly or filled in later by an async
        // fetch.
        fetchOwner();
    }

    /**
     * Returns true when the press was handled here; false leaves the default back behaviour to the
     * caller.
     */
    public boolean onBackPressed() {
        return onBackClick();
    }

    /**
     * Three outcomes: an existing vehicle finishes with mVehicle; a new one showing the form goes
     * back to the type picker; a new one already on the picker returns false.
     */
    public boolean onBackClick() {
        if (!mIsNewRecord){
            getView().finish(mVehicle);
            return true;
        }

        if (!mIsVehicleFormViewHidden) {
            setVehicleFormViewHidden(true);
            return true;
        }

        return false;
    }

    public void onCancelClick() {
        // Passing null tells the view there is no result, even if mVehicle was partly edited.
        getView().finish(null);
    }

    /**
     * Item ids 1 to 4 are fixed; a non-owner gets two entries (share, Facebook), an owner gets
     * four in the order edit, delete, share, Facebook.
     */
    public void onMenuClick() {
        MenuBar edit = new MenuBar(
                1,
                mContext.getString(R.string.edit),
                () -> onEditClick()
        );
        MenuBar remove = new MenuBar(
                2,
                mContext.getString(R.string.delete),
                () -> onRemoveClick()
        );
        MenuBar share = new MenuBar (
                3,
                mContext.getString(R.string.share),
                () -> onShareClick()
        );
        MenuBar facebookShare = new MenuBar(
                4,
                mContext.getString(R.string.facebook),
                () -> onShareFacebookClick()
        );

        List<MenuBar> menus = new ArrayList<>();
        if (mIsOwner) {
            menus.add(edit);
            menus.add(remove);
        }
        menus.add(share);
        menus.add(facebookShare);

        getView().showMenu(menus);
    }

    /**
     * The type is written into mVehicle at once, before any save, then the form appears with only
     * that type's rows.
     */
    public void onVehicleTypeItemClick(int type) {
        mVehicle.type = type;
        setVehicleFormViewHidden(false);
        showHideViewBasedOnVehicleType();
    }

    /**
     * Only the first failing check is reported and nothing is saved; on success all fields are
     * copied into mVehicle and saving starts. The string arguments must be non-null.
     */
    public void onCompleteClick(
            String brand,
            String name,
            String plate,
            String shipType,
            int seatIndex,
            int gearTypeIndex,
            int weightIndex,
            int motoTypeIndex,
            int motoCapacityIndex,
            int bikeTypeIndex,
            List<Photo> newPhotos,
            List<Photo> removedPhotos) {
        // Check validation
        int idError = 0;
        // Example: a CAR with brand "A", name "B" and an 11-character plate passes the first three
        // checks and gets error_vehicle_plate_invalid. A type not listed here skips validation
        // entirely.
        switch (mVehicle.type) {
            case VehicleType.CAR:
            case VehicleType.TRUCK:
            case VehicleType.MOTO:
            case VehicleType.TRICYCLE:
                if (brand.isEmpty()) {
                    idError = R.string.error_vehicle_brand_empty;
                }
                else if (name.isEmpty()) {
                    idError = R.string.error_vehicle_name_empty;
                }
                else if (plate.isEmpty()) {
                    idError = R.string.error_vehicle_plate_empty;
                }
                else if (plate.length() > 10) {
                    idError = R.string.error_vehicle_plate_invalid;
                }
                break;
            case VehicleType.BIKE:
                if (brand.isEmpty()) {
                    idError = R.string.error_vehicle_brand_empty;
                }
                break;
            case VehicleType.SHIP:
                if (shipType.isEmpty()) {
                    idError = R.string.error_vehicle_ship_type_empty;
                }
                break;
        }

        // On a validation error mVehicle is left untouched, so the user can correct the input and
        // try again.
        if (idError != 0) {
            getView().showError(new Throwable(mContext.getString(idError)));
            return;
        }

        // ownerId is reset to the current user on every save, edits included.
        mVehicle.ownerId    = mDataManager.getCurrentUserId();
        mVehicle.brand      = brand;
        mVehicle.name       = name;
        mVehicle.plateNumber= plate;
        mVehicle.shipType   = shipType;
        // All six spinner values are stored whatever the vehicle type, including those for rows
        // that were hidden.
        mVehicle.seat       = SeatNumber.getTypeByIndex(seatIndex);
        mVehicle.gearType   = VehicleGearType.getTypeByIndex(gearTypeIndex);
        mVehicle.weight     = WeightNumber.getTypeByIndex(weightIndex);
        mVehicle.motoType   = MotoType.getTypeByIndex(motoTypeIndex);
        mVehicle.motoCapacity   = MotoCapacity.getTypeByIndex(motoCapacityIndex);
        mVehicle.bikeType   = BikeType.getTypeByIndex(bikeTypeIndex);

        saveVehicle(newPhotos, removedPhotos);
    }

    /**
     * After the share completes, a group pick opens group chat, a single contact opens single
     * chat, and any other pick only shows a success message.
     */
    public void onShareVehicleWithContactPicker(ContactPicker contactPicker) {
        getView().showLoading(true);

        addDisposable(mDataManager
                .shareVehicleToContactPicker(mVehicle, contactPicker)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(() -> {
                    getView().showLoading(false);
                    if (contactPicker.isGroup()) {
                        getView().openGroupChatActivity(contactPicker.group);
                    }
                    else if (contactPicker.isContact()) {
                        getView().openSingleChatActivity(contactPicker.contact);
                    }
                    else {
                        getView().showSuccessMessage(mContext.getString(R.string.msg_vehicle_share_success));
                    }
                }, this::onError));
    }

    public Vehicle getVehicle() {
        return mVehicle;
    }

    /*
     * Private methods
     */
    private void setVehicleFormViewHidden(boolean hide) {
        mIsVehicleFormViewHidden = hide;

        getView().showSelectVehicleTypeView(hide);
        getView().showBackButton(!hide);
        getView().showVehicleFormView(!hide);
    }

    /**
     * Hiding every row first keeps rows from a previous type from staying visible after the type
     * changes.
     */
    private void showHideViewBasedOnVehicleType() {
        // Hide all vehicle form views
        getView().hideAllFormRow();

        // Show view that needed.
        switch (mVehicle.type) {
            case VehicleType.CAR:
                getView().showTypeCar();
                break;
            case VehicleType.TRICYCLE:
                getView().showTypeTricycle();
                break;
            case VehicleType.BIKE:
                getView().showTypeBike();
                break;
            case VehicleType.TRUCK:
                getView().showTypeTruck();
                break;
            case VehicleType.MOTO:
                getView().showTypeMoto();
                break;
            case VehicleType.SHIP:
                getView().showTypeShip();
                break;
        }
    }

    private void onShareClick() {
        getView().openShareActivity(ShareObject.fromVehicle(mVehicle));
    }

    private void onShareFacebookClick() {
        // Shared content is built with Vehicle.RENT_NONE.
        getView().showFacebookShareDialog(mVehicle.getFacebookShareContent(mContext, Vehicle.RENT_NONE));
    }

    private void onEditClick() {
        getView().showEdit(true);
        getView().showCompleteButton(true);
    }

    /**
     * The delete request only runs once the confirm dialog's listener fires; its dialog and button
     * arguments are ignored.
     */
    private void onRemoveClick() {
        getView().showConfirmDialog(
                R.string.text_vehicle_remove_confirm,
                (d, w) -> {
                    getView().showLoading(true);

                    addDisposable(
                            mDataManager.removeVehicle(mVehicle)
                            .compose   (SchedulerUtils.ioToMain())
                            .subscribe (() -> {
                                        getView().showLoading(false);
                                        getView().finishRemove(mVehicle);
                                    }, error -> this.onError(error)
                            )
                    );
                }
        );
    }

    private void saveVehicle(List<Photo> newPhotos, List<Photo> removedPhotos) {
        // The path is chosen from mIsNewRecord, so after a successful add a second save goes
        // through update.
        if (mIsNewRecord) {
            addVehicle(newPhotos);
        }
        else {
            updateVehicle(newPhotos, removedPhotos);
        }
    }

    /**
     * Uploaded photos replace mVehicle.photos before addVehicle runs, so the stored vehicle
     * carries the uploaded entries. The dialog then finishes with the server's newVehicle, while
     * the screen itself shows mVehicle.
     */
    private void addVehicle(List<Photo> newPhotos) {
        getView().showLoading(true);

        addDisposable(
                mDataManager.uploadVehiclePhotos(newPhotos)
                .doOnSuccess(photos -> mVehicle.photos = photos)
                .flatMap( photos ->
                        mDataManager.addVehicle(mVehicle))
                .compose (SchedulerUtils.ioToMain())
                .subscribe(newVehicle -> {
                    getView().showLoading(false);
                    getView().showSuccessDialog(
                            R.string.msg_add_vehicle_success,
                            (d, w) -> getView().finish(newVehicle));

                    // Switching to existing-record mode means back now finishes the screen and the
                    // next save updates instead of adding again.
                    mIsNewRecord = false;
                    getView().showVehicle(mVehicle);
                    getView().showEdit(false);
                    getView().showCancelButton(false);
                    getView().showMenuButton(true);
                    showHideViewBasedOnVehicleType();

                    // Runs only after a successful add; its outcome does not affect this screen.
                    changeUserRoleToDriverIfNeeded();
                }, this::onError)
        );
    }

    /**
     * Photos are matched by name, ignoring case, and at most one is removed per entry. Example:
     * photos [a, b, c] with removed [B] leaves [a, c].
     */
    private void updateVehicle(List<Photo> newPhotos, List<Photo> removedPhotos) {
        // Also remove old photo in photos list placed by removedPhotos
        if (mVehicle.photos != null && mVehicle.photos.size() > 0 &&
                removedPhotos != null && removedPhotos.size() > 0) {
            for(Photo removedPhoto : removedPhotos) {
                int index = 0;
                for (Photo photo: mVehicle.photos) {
                    if (photo.name.equalsIgnoreCase(removedPhoto.name)) {
                        mVehicle.photos.remove(index);
                        // Leaving the loop right after remove avoids continuing a for-each over a
                        // list that was just changed, which would throw
                        // ConcurrentModificationException.
                        break;
                    }
                    index++;
                }
            }
        }
        // Guarantees a list for addAll below when the vehicle had no photos.
        if (mVehicle.photos == null) {
            mVehicle.photos = new ArrayList<>();
        }

        getView().showLoading(true);

        addDisposable(
                mDataManager.uploadVehiclePhotos(newPhotos)
                .doOnSuccess(photos -> mVehicle.photos.addAll(photos))
                .flatMapCompletable( photos ->
                        mDataManager.updateVehicle(mVehicle))
                .compose (SchedulerUtils.ioToMain())
                .subscribe(() -> {
                    getView().showLoading(false);
                    getView().showSuccessDialog(
                            R.string.msg_update_vehicle_success,
                            (d, w) -> getView().finish(mVehicle));

                    getView().showEdit(false);
                    getView().showVehicle(mVehicle);
                    // mIsNewRecord is false on this path, so this hides the complete button until
                    // Edit is chosen again.
                    getView().showCompleteButton(mIsNewRecord);
                }, this::onError)
        );
    }

    /**
     * Does nothing without a current user; errors are only printed.
     */
    private void changeUserRoleToDriverIfNeeded() {
        final User currentUser = mDataManager.getCurrentUser();

        if (currentUser == null) {
            return;
        }

        // No scheduler is composed here, unlike the other requests, and the result is only logged.
        addDisposable(mDataManager
                .changeUserToDriver(currentUser)
                .subscribe(BaseModel::debug, Throwable::printStackTrace));
    }

    /**
     * The owner is the current user when mIsOwner is true; otherwise mVehicle.owner stays unset
     * until the fetch succeeds, and a failure is only printed.
     */
    private void fetchOwner() {
        // Don't fetch if the owner is the current user
        if (mIsOwner) {
            mVehicle.owner = mDataManager.getCurrentUser();
            return;
        }

        addDisposable(
                mDataManager.getUser(mVehicle.ownerId)
                .subscribe(owner -> mVehicle.owner = owner, Throwable::printStackTrace));
    }
}
