/*
 * Lists what the rent presenter asks of its screen: toggling buttons and sections, showing
 * vehicle, owner, rent and address data, and opening the location picker, chat, share, Facebook
 * and media screens.
 */
package bhv.and.test.bonbon.features.vehicle.rent;

import android.location.Location;

import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.entity.VehicleRent;
import bhv.and.test.bonbon.features.base.MvpView;
import bhv.and.test.bonbon.features.share.ShareObject;

import com.facebook.share.model.ShareContent;
import com.google.android.gms.maps.model.LatLng;

public interface VehicleRentMvpView extends MvpView {

  void showButtonBack(boolean show);

  void showButtonCancel(boolean show);

  void showButtonContinue(boolean show);

  void showButtonBookmark(boolean show);

  void showQRCode(boolean show);

  /**
   * rentType selects which of the vehicle's rentals is meant; the presenter passes the same value
   * to openMediaActivity.
   */
  void showVehicle(Vehicle vehicle, int rentType);

  void showOwner(User owner);

  void showVehicleRentAddress(Address address);

  void showVehicleRent(VehicleRent rent);

  void showInfoView(boolean show);

  void showActionView(boolean show);

  void showOwnerView(boolean show);

  /**
   * The presenter calls this when the screen shows an existing rent rather than an edit form.
   */
  void showReadOnlyEditText();

  void openLocationPicker(Location location);

  void openMediaActivity(LatLng latLng);

  void openMediaActivity(Vehicle vehicle, int rentType);

  void openChatActivity(User owner);

  void openShareActivity(ShareObject object);

  void showFacebookShareDialog(ShareContent content);

  void showSuccessMessage(String message);

  void doFinish();
}
