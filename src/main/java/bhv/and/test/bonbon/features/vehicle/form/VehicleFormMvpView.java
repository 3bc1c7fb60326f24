/*
 * Contract through which VehicleFormPresenter drives the vehicle form screen: switching between
 * the vehicle-type picker and the form, revealing the rows for one vehicle type, filling the
 * spinners with a preselected entry, toggling toolbar buttons and edit mode, showing dialogs and
 * menus, opening other screens, and closing with a result. The presenter only ever calls these
 * through getView().
 */
package bhv.and.test.bonbon.features.vehicle.form;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.menu.MenuBar;
import bhv.and.test.bonbon.data.model.type.BikeType;
import bhv.and.test.bonbon.data.model.type.MotoCapacity;
import bhv.and.test.bonbon.data.model.type.MotoType;
import bhv.and.test.bonbon.data.model.type.SeatNumber;
import bhv.and.test.bonbon.data.model.type.VehicleGearType;
import bhv.and.test.bonbon.data.model.type.WeightNumber;
import bhv.and.test.bonbon.features.base.MvpView;
import bhv.and.test.bonbon.features.share.ShareObject;

import com.facebook.share.model.ShareContent;

import java.util.List;

public interface VehicleFormMvpView extends MvpView {

    void openMediaActivity(String photoUrl);
    void openShareActivity(ShareObject shareObject);
    void openContactPickerActivity();

    void openSingleChatActivity(User contact);
    void openGroupChatActivity(Group group);

    void showVehicleFormView(boolean show);
    void showSelectVehicleTypeView(boolean show);

    /**
     * The presenter calls this right before one showType method, so each showType method only
     * needs to reveal its own rows.
     */
    void hideAllFormRow();
    void showTypeCar();
    void showTypeTruck();
    void showTypeMoto();
    void showTypeShip();
    void showTypeBike();
    void showTypeTricycle();

    /**
     * selectedIndex comes from SeatNumber.getSelectedIndex on the vehicle's stored value; the
     * spinner's position later returns to the presenter as seatIndex.
     */
    void showSeats(List<SeatNumber> seats, int selectedIndex);
    void showGears(List<VehicleGearType> gearTypes, int selectedIndex);
    void showWeights(List<WeightNumber> weights, int selectedIndex);
    void showMotoTypes(List<MotoType> motoTypes, int selectedIndex);
    void showMotoCapacities(List<MotoCapacity> motoCapacities, int selectedIndex);
    void showBikeTypes(List<BikeType> bikeTypes, int selectedIndex);

    void showSuccessMessage(String msg);
    /**
     * The listener fires on the dialog button; the presenter uses it to finish the screen.
     */
    void showSuccessDialog(@StringRes int msgId, DialogInterface.OnClickListener listener);
    void showConfirmDialog(@StringRes int msgId, DialogInterface.OnClickListener listener);
    void showFacebookShareDialog(ShareContent shareContent);

    void showMenu(List<MenuBar> menus);
    void showMenuButton(boolean show);
    void showBackButton(boolean show);
    void showCancelButton(boolean show);
    void showCompleteButton(boolean show);

    void showEdit(boolean show);

    void showVehicle(Vehicle vehicle);

    /**
     * Called after a successful delete with the removed vehicle.
     */
    void finishRemove(Vehicle vehicle);

    /**
     * Receives null when the user cancels, otherwise the saved or viewed vehicle.
     */
    void finish(Vehicle vehicle);
}
