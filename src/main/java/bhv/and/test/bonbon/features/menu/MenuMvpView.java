/*
 * Contract the menu presenter drives: it opens one target screen per menu choice, pushes the inbox
 * badge count and the menu item list to display, and asks the view to finish itself.
 */
package bhv.and.test.bonbon.features.menu;

import bhv.and.test.bonbon.data.model.menu.MenuItem;
import bhv.and.test.bonbon.features.base.MvpView;

import java.util.List;

public interface MenuMvpView extends MvpView {

    void openGroupContactActivity();

    void openRouteActivity();

    void openGaraActivity();

    void openProfileActivity();

    void openInboxActivity();

    void openBookmarkActivity();

    void openVehicleActivity();

    void openQrcodeActivity();

    void openRadioActivity();

    void openFinderActivity();

    void showInboxBadge(int badge);

    void doFinish();

    void showMenu(List<MenuItem> menuItemList);

    void openDriverActivity();
}
