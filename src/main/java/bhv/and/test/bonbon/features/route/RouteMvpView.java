/*
 * Screen-level contract RoutePresenter drives, covering list refresh, tab highlighting, the share
 * button, picker mode and its result, confirmation dialogs, and navigation to route details.
 */
package bhv.and.test.bonbon.features.route;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.features.base.MvpView;

public interface RouteMvpView extends MvpView {

    void refreshAdapter();

    void enableButtonShare(boolean isEnabled);

    void selectButtonRouteAll(boolean isSelected);

    void selectButtonRouteMy(boolean isSelected);

    void showPicker();

    void finishPicker(RoutePicker routePicker);

    void showConfirmDialog(@StringRes int msgId, DialogInterface.OnClickListener listener);

    void openRouteDetailActivity(Route route, boolean isEditMode);
}
