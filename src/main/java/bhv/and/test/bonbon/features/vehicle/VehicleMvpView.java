/*
 * Screen operations VehiclePresenter calls on its view: opening the form, rent, contact picker and
 * chat screens, share and confirm dialogs, list refreshes, and the picker-mode controls. The
 * presenter calls them after user taps or when its Rx chains finish.
 */
package bhv.and.test.bonbon.features.vehicle;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.base.MvpView;
import bhv.and.test.bonbon.features.share.ShareObject;

import com.facebook.share.model.ShareContent;

public interface VehicleMvpView extends MvpView {

    void openVehicleFormActivity(Vehicle vehicle, boolean removable);
    void openContactPickerActivity();
    void openVehicleRentActivity(Vehicle vehicle, int rentType);
    void openSingleChatActivity(User user);
    void openGroupChatActivity(Group group);

    void showFacebookShareDialog(ShareContent facebookShareContent);

    void refreshAdapter();
    /**
     * The position is the index into the presenter's vehicle list, as found by indexOf when a
     * vehicle is updated.
     */
    void refreshAdapterAtPosition(int position);

    void showConfirmDialog(@StringRes int message, DialogInterface.OnClickListener onYesClick);
    void openShareActivity(ShareObject shareObject);

    void showSuccessMessage(String msg);

    void showPicker();
    /**
     * Called only in picker mode, from the share button, once at least one vehicle is selected.
     */
    void finishPicker(VehiclePicker picker);
    void enableButtonShare(boolean isEnabled);
}
