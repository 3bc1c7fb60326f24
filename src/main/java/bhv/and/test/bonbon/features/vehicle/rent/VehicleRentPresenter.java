/*
 * Drives the vehicle rent screen in two modes chosen in onCreate. In edit mode the user fills a
 * form, continues to a preview and saves. View mode shows the rent read-only, with owner, chat,
 * call, bookmark and share actions. mRent is either the vehicle's existing rent for the chosen
 * type or a new one whose address comes from the current location, and setShowDetail sets section
 * and button visibility for both modes. The view must be attached before onCreate, because the
 * handlers call getView() directly; background results reach the main thread through ioToMain.
 */
package bhv.and.test.bonbon.features.vehicle.rent;

import android.content.Context;
import android.location.Location;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.entity.VehicleRent;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import javax.inject.Inject;

@ConfigPersistent
public class VehicleRentPresenter extends BasePresenter<VehicleRentMvpView> {

  private final Context mContext;
  private final DataManager mDataManager;
  private final LocationManager mLocationManager;

  /**
   * mIsFromEdit fixes the mode for the screen's life; mIsShowDetail is true while the edit-mode
   * preview is open, and view mode only ever sets it to true.
   */
  private boolean mIsFromEdit = false;
  private boolean mIsShowDetail = false;
  private int mRentType;
  private User mOwner;
  private Vehicle mVehicle;
  /**
   * Replaced in onCreate; this initial instance only keeps the field non-null until then.
   */
  private VehicleRent mRent = new VehicleRent();

  @Inject
  public VehicleRentPresenter(@ApplicationContext Context context, DataManager dataManager,
                                LocationManager locationManager) {
    mContext = context;
    mDataManager = dataManager;
    mLocationManager = locationManager;
  }

  @Override
  public void attachView(VehicleRentMvpView mvpView) {
    super.attachView(mvpView);
  }

  public void onCreate(Vehicle vehicle, int rentType, boolean isFromEdit) {
    mVehicle = vehicle;
    mRentType = rentType;
    mIsFromEdit = isFromEdit;
    // View mode starts on the detail layout, edit mode on the form.
    setShowDetail(!mIsFromEdit);
    getView().showVehicle(mVehicle, rentType);

    // A type that already has a rent starts from its saved values; otherwise the device location
    // is turned into an address and passed to the same callback the location picker uses, and an
    // error only prints the stack trace and leaves the address unset.
    VehicleRent vehicleRent = mVehicle.getRentWithType(rentType);
    if (vehicleRent != null) {
      mRent = vehicleRent;
      getView().showVehicleRent(vehicleRent);
      getView().showVehicleRentAddress(vehicleRent.address);
    } else {
      mRent = new VehicleRent();
      addDisposable(mLocationManager.getAddressFromLocation(mLocationManager.getCurrentLocation())
          .compose(SchedulerUtils.ioToMain())
          .subscribe(this::onLocationPickerResult, Throwable::printStackTrace));
    }

    // Owner and bookmark state are used only in view mode, so edit mode makes no requests for
    // them.
    if (!mIsFromEdit) {
      fetchOwner();
      fetchIsInUserBookmark();
      getView().showButtonBack(true);
    }
  }

  /**
   * Returns true when it consumed the back press: in edit mode with the preview open it returns to
   * the form, and in every other case the caller handles back normally.
   */
  public boolean onBackPressed() {
    if (mIsFromEdit && mIsShowDetail) {
      setShowDetail(false);
      return true;
    } else {
      return false;
    }
  }

  public void onContinueClick() {
    setShowDetail(true);
  }

  public void onCancelClick() {
    getView().doFinish();
  }

  /**
   * In edit mode the toolbar back button leaves the preview, not the screen.
   */
  public void onBackClick() {
    if (!mIsFromEdit) {
      getView().doFinish();
    } else {
      setShowDetail(false);
    }
  }

  /**
   * Edit mode opens the address picker at the rent's address, or at the device location if none is
   * set; view mode opens the media screen at the rent address's coordinates.
   */
  public void onAddressClick() {

    if (mIsFromEdit) {
      getView().openLocationPicker(getCurrentLocation());
    } else {
      getView().openMediaActivity(mRent.address.getLatLng());
    }
  }

  /**
   * The cast drops the fraction, so a price of 12.99 is stored as 12.
   */
  public void onSaveClick(double price, String announcement, String note) {
    mRent.price = (long) price;
    mRent.announcement = announcement;
    mRent.note = note;
    rentVehicle();
  }

  public void onPhoneClick() {
    // The owner is loaded asynchronously and may not be available yet
    if (mOwner == null) {
      return;
    }
    Helpers.makePhoneCall(mContext, mOwner.phone);
  }

  public void onChatClick() {

    if (mOwner == null) {
      return;
    }

    getView().openChatActivity(mOwner);
  }

  public void onShareClick() {
    getView().openShareActivity(ShareObject.fromVehicle(mVehicle));
  }

  public void onShareFacebookClick() {
    getView().showFacebookShareDialog(mVehicle.getFacebookShareContent(mContext, mRentType));
  }

  /**
   * On success the bookmark button is hidden because the vehicle is now bookmarked; failures go to
   * onError.
   */
  public void onBookmarkClick() {

    getView().showLoading(true);
    addDisposable(mDataManager.bookmarkVehicle(mDataManager.getCurrentUserId(), mVehicle)
        .compose(SchedulerUtils.ioToMain())
        .subscribe(bookmark -> {
          getView().showLoading(false);
          getView().showButtonBookmark(false);
          getView().showSuccessMessage(mContext.getString(R.string.msg_bookmark_vehicle_success));
        }, this::onError));
  }

  public void onQrCodeClick() {

    getView().openMediaActivity(mVehicle, mRentType);
  }

  public void onLocationPickerResult(Address address) {

    mRent.address = address;
    getView().showVehicleRentAddress(address);
  }

  public Vehicle getVehicle() {
    return mVehicle;
  }

  private Location getCurrentLocation() {

    if (mRent.address != null) {
      return mRent.address.getLocation();
    } else {
      return mLocationManager.getCurrentLocation();
    }
  }

  /**
   * Edit mode shows Cancel and Continue on the form, and Back plus the info and action sections on
   * the preview, with the owner view always hidden; view mode uses show only for the QR code and
   * keeps info and owner visible with inputs read-only.
   */
  private void setShowDetail(boolean show) {
    mIsShowDetail = show;

    if (mIsFromEdit) {

      getView().showButtonCancel(!show);
      getView().showButtonContinue(!show);
      getView().showButtonBack(show);
      getView().showInfoView(show);
      getView().showActionView(show);
      getView().showOwnerView(false);
    } else {

      getView().showButtonCancel(false);
      getView().showButtonContinue(false);
      getView().showInfoView(true);
      getView().showActionView(false);
      getView().showOwnerView(true);
      getView().showReadOnlyEditText();
    }

    getView().showQRCode(show);
  }

  /**
   * The save request takes the vehicle and type, not mRent, so the rent must be attached to
   * mVehicle first; success closes the screen.
   */
  private void rentVehicle() {

    mVehicle.rent(mRent, mRentType);

    getView().showLoading(true);
    addDisposable(mDataManager.rentVehicle(mVehicle, mRentType)
        .compose(SchedulerUtils.ioToMain())
        .subscribe(() -> {

          getView().showLoading(false);
          getView().doFinish();
        }, this::onError));
  }

  /**
   * Stores the owner that the phone and chat handlers wait for, and shows loading until the owner
   * arrives.
   */
  private void fetchOwner() {

    getView().showLoading(true);
    addDisposable(mDataManager.getUser(mVehicle.ownerId)
        .compose(SchedulerUtils.ioToMain())
        .subscribe(user -> {
          getView().showLoading(false);
          mOwner = user;
          getView().showOwner(user);
        }, this::onError));
  }

  /**
   * Shows the bookmark button only if the vehicle is not yet bookmarked; an error is printed and
   * leaves the button as it is.
   */
  private void fetchIsInUserBookmark() {

    addDisposable(mDataManager.isVehicleInUserBookmark(mDataManager.getCurrentUserId(), mVehicle)
        .compose(SchedulerUtils.ioToMain())
        .subscribe(isIn -> getView().showButtonBookmark(!isIn), Throwable::printStackTrace));
  }
}
