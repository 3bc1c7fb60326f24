/*
 * Builds the menu for the current user and routes taps on it to screens of the attached view.
 * onCreate must run after attachView because it calls getView(): it records the user's finder
 * flag, shows the matching menu and subscribes to the badge stream. onResume refreshes the badge
 * and rebuilds the menu when its role check trips, and onClickClose reads the flag that check left
 * behind.
 */
package bhv.and.test.bonbon.features.menu;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.model.menu.MenuItem;
import bhv.and.test.bonbon.data.model.menu.MenuType;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import java.util.List;

import javax.inject.Inject;

@ConfigPersistent
public class MenuPresenter extends BasePresenter<MenuMvpView> {

    private final AppManager mAppManager;
    /**
     * Set by onResume and read by onClickClose; it stays false if onResume has not run.
     */
    private boolean mIsUserChangeRole = false;
    /**
     * Captured once in onCreate and never updated afterwards, so each onResume compares against
     * the value from creation time.
     */
    private boolean mIsFinder;

    @Inject
    public MenuPresenter(AppManager appManager) {
        mAppManager = appManager;
    }

    @Override
    public void attachView(MenuMvpView mvpView) {
        super.attachView(mvpView);
    }

    public void onCreate() {
        mIsFinder = mAppManager.getCurrentUser().isFinder();
        fetchMenuItems();
        // Each badge value from the subject reaches showInboxBadge, and errors are only printed.
        // The subscription goes to addDisposable rather than being kept here.
        addDisposable(mAppManager.getNotiBadgeSubject()
                .compose(SchedulerUtils.ioToMain())
                .subscribe(getView()::showInboxBadge, Throwable::printStackTrace));
    }

    public void onResume() {
        getView().showInboxBadge(mAppManager.getNotiBadgeSubject().getValue());
        // True when the stored finder flag equals the current driver flag. For example, stored
        // finder true and isDriver() now true gives true, and the menu is rebuilt.
        mIsUserChangeRole = mIsFinder == mAppManager.getCurrentUser().isDriver();
        if (mIsUserChangeRole) {
            fetchMenuItems();
        }
    }

    public void onClickClose() {
        // A driver whose role check tripped in onResume is sent to the driver screen before this
        // one closes. Every other case just finishes.
        if (mIsUserChangeRole && mAppManager.getCurrentUser().isDriver()) {
            getView().openDriverActivity();
            getView().doFinish();
        } else {
            getView().doFinish();
        }
    }

    public void onClickMenuItem(MenuItem menuItem) {
        // Each MenuType code maps to a screen. Any other code is ignored.
        switch (menuItem.type) {
            case MenuType.INBOX:
                getView().openInboxActivity();
                break;
            case MenuType.BOOKMARK:
                getView().openBookmarkActivity();
                break;
            case MenuType.CONTACT:
                getView().openGroupContactActivity();
                break;
            case MenuType.ROUTE:
                getView().openRouteActivity();
                break;
            case MenuType.GARA:
                getView().openGaraActivity();
                break;
            case MenuType.PROFILE:
                getView().openProfileActivity();
                break;
            case MenuType.VEHICLE:
                getView().openVehicleActivity();
                break;
            case MenuType.QRCODE:
                getView().openQrcodeActivity();
                break;
            case MenuType.RADIO:
                getView().openRadioActivity();
                break;
            case MenuType.FIND_VEHICLE:
                getView().openFinderActivity();
                break;
            default:
                break;
        }
    }

    private void fetchMenuItems() {
        // Finder users get the finder menu and everyone else gets the driver menu.
        List<MenuItem> menuItemList = mAppManager.getCurrentUser().isFinder() ?
                MenuType.getMenuOfFinders() : MenuType.getMenuOfDrivers();
        getView().showMenu(menuItemList);
    }
}
