/*
 * What BookmarkPresenter needs from its screen beyond MvpView: a confirm dialog, a list refresh,
 * and navigation to a vehicle rent screen or a route screen.
 */
package bhv.and.test.bonbon.features.bookmark;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.base.MvpView;

public interface BookmarkMvpView extends MvpView {

    void showConfirmDialog(@StringRes int msgResId, DialogInterface.OnClickListener listener);

    void refreshAdapter();

    void openVehicleRentActivity(Vehicle vehicle, int rentType);

    void openRouteDetailActivity(Route route);

}
