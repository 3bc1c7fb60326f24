/*
 * Screen-level counterpart to RouteFormItemView: it refreshes or scrolls the point list and
 * toggles the title, owner, edit mode and toolbar buttons. It also opens pickers, chat, media,
 * share and route direction screens, and shows success or confirm dialogs. Closing comes in three
 * forms: doFinish alone, or finishUpdate and finishRemove, which both carry the affected Route.
 */
package bhv.and.test.bonbon.features.route.form;

import android.content.DialogInterface;
import android.location.Location;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.RoutePoint;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.menu.MenuBar;
import bhv.and.test.bonbon.features.base.MvpView;
import bhv.and.test.bonbon.features.share.ShareObject;

import com.facebook.share.model.ShareContent;

import java.util.List;

public interface RouteFormMvpView extends MvpView {

    void openLocationPicker(Location location);

    void refreshAdapter();

    void refreshAdapterAtRow(int position);

    void scrollToRow(int row);

    void showFacebookShareDialog(ShareContent shareContent);

    void showRoute(Route route);

    void showTitle(String title);

    void showEdit(boolean editable);

    void showOwner(User user);

    void openImagePicker();

    void showMenu(List<MenuBar> menuBars);

    void showButtonMenu(boolean visible);

    void showButtonSave(boolean visible);

    void showButtonCancel(boolean visible);

    void doFinish();

    void finishUpdate(Route route);

    void finishRemove(Route route);

    void showButtonBack(boolean visible);

    void openMediaActivity(String photoUrl);

    void openSingleChatActivity(User user);

    void openGroupChatActivity(Group group);

    void openContactPickerActivity();

    void showButtonRouteDirection(boolean visible);

    void openRouteDirectionActivity(Route route, List<RoutePoint> routePoints, RoutePoint selectedRoutePoint);

    /**
     * Both dialog variants take a click listener for their button, while showSuccessMessage takes
     * only a string resource id.
     */
    void showSuccessDialog(@StringRes int messageId, DialogInterface.OnClickListener doneClickListener);

    void showSuccessMessage(@StringRes int messageId);

    void showConfirmDialog(@StringRes int messageId, DialogInterface.OnClickListener okClickListener);

    void openShareActivity(ShareObject shareObject);
}
