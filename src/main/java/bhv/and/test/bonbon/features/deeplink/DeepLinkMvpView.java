package bhv.and.test.bonbon.features.deeplink;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.base.MvpView;

/**
 * Screen operations DeepLinkPresenter calls. The open methods for a linked item run only after the
 * main screen has been opened, so the item opens on top of it.
 */
public interface DeepLinkMvpView extends MvpView {

    void openVehicleFormActivity(Vehicle vehicle);

    void openVehicleRentActivity(Vehicle vehicle, int rentType);

    void openRouteFormActivity(Route route);

    void openSingleSosActivity(User user, UserStatus status);

    void openSingleHelpActivity(User user, UserStatus status);

    void openSingleStatusActivity(User user, UserStatus status);

    void openSingleEventActivity(Event event);

    /**
     * The flow continues only when the listener runs, so the dialog must call it on its button.
     */
    void showDialog(@StringRes int stringId, DialogInterface.OnClickListener listener);

    void openLoginActivity();

    void doFinish();

    void openMainFinderActivity();

    void openMainDriverActivity();
}
