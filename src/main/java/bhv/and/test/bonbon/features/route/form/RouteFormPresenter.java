/*
 * Drives a screen that shows, creates and edits a route made of ordered route points. It holds the
 * route, its point list and the edit, owner and bookmark flags that decide which buttons, menu
 * items and row controls the view shows. onCreate must run before the other handlers: it marks the
 * route as new when its id is null, then either loads points and owner or seeds one empty point.
 * Row clicks record the pending point and picker type in fields, and the later picker result reads
 * them back to insert or replace a point and re-sort by index. Loads, saves, shares, removals and
 * bookmarks are asynchronous data manager streams registered through addDisposable.
 */
package bhv.and.test.bonbon.features.route.form;

import android.content.Context;
import android.location.Location;
import android.net.Uri;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.RoutePoint;
import bhv.and.test.bonbon.data.model.menu.MenuBar;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@ConfigPersistent
public class RouteFormPresenter extends BasePresenter<RouteFormMvpView> implements RouteFormItemViewListener {
    private final Context mContext;
    private final DataManager mDataManager;
    private final AppManager mAppManager;
    private final LocationManager mLocationManager;

    private Route mRoute;
    /**
     * Rows of the view's list, read by position in onBindRouteFormItemViewAtPosition; kept sorted
     * by each point's index field, and replaced wholesale when fetchRoutePoints completes.
     */
    private List<RoutePoint> mRoutePoints;

    /**
     * Changed only through setEdit, which also updates every edit-dependent control.
     */
    private boolean mCanEdit = false;
    private boolean mIsNewRecord = false;
    private boolean mIsOwner = false;
    private boolean mIsInUserBookmark = false;

    /**
     * Set when a location or image picker is opened and read back when its result arrives.
     */
    private RoutePoint mCurrentRoutePoint;
    private LocationPickerType mCurrentLocationPickerType;

    @Inject
    public RouteFormPresenter(@ApplicationContext Context context, AppManager appManager, DataManager dataManager, LocationManager locationManager) {
        mContext = context;
        mAppManager = appManager;
        mDataManager = dataManager;
        mLocationManager = locationManager;
        mRoutePoints = new ArrayList<>();

        // Route update events replace the held route only when it equals the one already shown, so
        // updates for other routes are ignored.
        addDisposable(mAppManager.getUpdateRouteSubject()
                .compose(SchedulerUtils.ioToMain())
                .subscribe(route -> {
                    if (mRoute != null && mRoute.equals(route)) {
                        mRoute = route;
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    public void attachView(RouteFormMvpView mvpView) {
        super.attachView(mvpView);
    }

    public void onCreate(Route route) {
        mRoute = route;
        // A null id means the route has not been saved yet; new routes open in edit mode and
        // existing ones read-only.
        mIsNewRecord = (mRoute.getId() == null);

        setEdit(mIsNewRecord);
        if (!mIsNewRecord) {
            getView().showRoute(mRoute);
            fetchRoutePoints();
            fetchOwner();
        } else {
            // A new route starts with one blank point so the list has a row to fill in.
            mRoutePoints.add(new RoutePoint());
            getView().refreshAdapter();
        }

        // Compared ignoring case; onSaveClick uses this to choose between saving the route itself
        // or a copy.
        mIsOwner = mRoute.ownerId.equalsIgnoreCase(mDataManager.getCurrentUserId());
        fetchIsInUserBookmark();
    }

    public void onCancelClick() {
        // For a new route cancel closes the screen; otherwise it leaves edit mode and reloads
        // points from the data manager, dropping in-memory changes.
        if (mIsNewRecord) {
            getView().doFinish();
        } else {
            setEdit(false);
            fetchRoutePoints();
        }
    }

    public void onSaveClick(String routeName) {
        mRoute.name = routeName;
        getView().showLoading(true);

        // A non-owner saves a clone under the current user's id with the current points; on
        // success the copy becomes the held route and the user its owner, so later saves take the
        // other branch.
        if (!mIsOwner) {
            addDisposable(mDataManager.saveRoute(mRoute.clone(mDataManager.getCurrentUserId()), mRoutePoints)
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(route -> {
                        getView().showLoading(false);
                        getView().showSuccessMessage(R.string.msg_route_update_success);
                        getView().showOwner(mDataManager.getCurrentUser());

                        mRoute = route;
                        mIsOwner = true;
                        setEdit(false);
                        fetchRoutePoints();

                        // Announces the newly created copy to subscribers of the add-route
                        // subject.
                        mAppManager.getAddRouteSubject().onNext(route);
                    }, this::onError));
        } else {
            addDisposable(mDataManager.saveRoute(mRoute, mRoutePoints)
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(route -> {
                        getView().showLoading(false);
                        mRoute = route;
                        // A newly created route closes the screen once the success dialog's click
                        // callback fires.
                        if (mIsNewRecord) {
                            getView().showSuccessDialog(R.string.msg_route_create_success, (di, i) -> getView().doFinish());
                        } else {
                            getView().showSuccessMessage(R.string.msg_route_update_success);
                            setEdit(false);
                            fetchRoutePoints();
                        }
                    }, this::onError));
        }
    }

    public void onRouteDirectionClick() {
        useRoute();
    }

    /**
     * Items are listed as use, edit, share, Facebook, then bookmark only while the route is not
     * bookmarked, and remove only for the owner.
     */
    public void onMenuClick() {
        MenuBar miShare = new MenuBar(5, mContext.getString(R.string.share), () -> shareRoute());
        MenuBar miEdit = new MenuBar(2, mContext.getString(R.string.text_route_edit), () -> editRoute());
        MenuBar miBookmark = new MenuBar(3, mContext.getString(R.string.text_route_bookmark), () -> bookmarkRoute());
        MenuBar miUse = new MenuBar(1, mContext.getString(R.string.text_route_use), () -> useRoute());
        MenuBar miFacebook = new MenuBar(6, mContext.getString(R.string.facebook), () -> shareFacebookRoute());
        MenuBar miRemove = new MenuBar(4, mContext.getString(R.string.text_route_remove), () -> removeRoute());
        
        List<MenuBar> menuBars = new ArrayList<>();
        menuBars.add(miUse);
        menuBars.add(miEdit);
        menuBars.add(miShare);
        menuBars.add(miFacebook);
        if (!mIsInUserBookmark) {
            menuBars.add(miBookmark);
        }
        if (mIsOwner) {
            menuBars.add(miRemove);
        }

        getView().showMenu(menuBars);
    }

    public int getRoutePointsSize() {
        return mRoutePoints.size();
    }

    public void onBindRouteFormItemViewAtPosition(RouteFormItemView holder, int row) {
        RoutePoint routePoint = mRoutePoints.get(row);
        holder.showEdit(mCanEdit);
        // In edit mode every row but the last shows the bottom view, compared by reference; with
        // three points, rows 0 and 1 show it.
        holder.showViewBottom(mCanEdit && mRoutePoints.size() > 0 && mRoutePoints.get(mRoutePoints.size() - 1) != routePoint);
        // The top view appears only while editing a saved route, on the point reporting isFirst().
        holder.showViewTop(mCanEdit && !mIsNewRecord && routePoint.isFirst());
        holder.showRoutePoint(routePoint, this);
    }

    @Override
    public void onRoutePointFromLocationClick(RoutePoint routePoint) {
        // Outside edit mode, tapping a point's location opens directions from that point instead
        // of a picker.
        if (!mCanEdit) {
            getView().openRouteDirectionActivity(mRoute, mRoutePoints, routePoint);
            return;
        }
        mCurrentLocationPickerType = LocationPickerType.FROM;
        openLocationPickerForRoutePoint(routePoint);
    }

    @Override
    public void onRoutePointToLocationClick(RoutePoint routePoint) {
        if (!mCanEdit) {
            getView().openRouteDirectionActivity(mRoute, mRoutePoints, routePoint);
            return;
        }
        mCurrentLocationPickerType = LocationPickerType.TO;
        openLocationPickerForRoutePoint(routePoint);
    }

    @Override
    public void onRoutePointFirstLocationClick(RoutePoint routePoint) {
        // Unlike the from/to handlers, this opens the picker whether or not editing is on.
        mCurrentLocationPickerType = LocationPickerType.FIRST;
        openLocationPickerForRoutePoint(routePoint);
    }

    @Override
    public void onRoutePointPhotoCameraClick(RoutePoint routePoint) {
        mCurrentRoutePoint = routePoint;
        getView().openImagePicker();
    }

    @Override
    public void onRoutePointPhotoClick(RoutePoint routePoint) {
        getView().openMediaActivity(routePoint.photoUrl);
    }

    @Override
    public void onRoutePointFeelingChange(RoutePoint routePoint) {
        updateRoutePoint(routePoint);
    }


    public void onImagePickerResult(Uri uri) {
        // Ignores the result when no point has been recorded as pending.
        if (mCurrentRoutePoint == null) return;

        mCurrentRoutePoint.photoUri = uri;
        updateRoutePoint(mCurrentRoutePoint);

        getView().refreshAdapterAtRow(mCurrentRoutePoint.index);
    }

    public void onLocationPickerResult(Address address) {
        if (mCurrentLocationPickerType == null) return;

        // FIRST inserts before every point, TO inserts right after the pending point, and FROM
        // replaces the pending point's address in place.
        switch (mCurrentLocationPickerType) {
            case FIRST: {
                // Every existing index shifts up so the new point can take 0; indexes 0,1,2 become
                // 1,2,3.
                for (RoutePoint routePoint : mRoutePoints) {
                    routePoint.index++;
                }
                RoutePoint routePoint = new RoutePoint();
                routePoint.index = 0;
                routePoint.address = address;
                addRoutePoint(routePoint);

                break;
            }
            case FROM: {
                mCurrentRoutePoint.address = address;
                updateRoutePoint(mCurrentRoutePoint);
                getView().refreshAdapter();

                break;
            }
            case TO: {
                // Only points after the pending one shift; with pending index 1 among 0,1,2, point
                // 2 becomes 3 and the new point takes 2.
                for (RoutePoint routePoint : mRoutePoints) {
                    if (routePoint.index > mCurrentRoutePoint.index) {
                        routePoint.index++;
                    }
                }

                RoutePoint routePoint = new RoutePoint();
                routePoint.index = mCurrentRoutePoint.index + 1;
                routePoint.address = address;
                addRoutePoint(routePoint);

                break;
            }
        }

    }

    public Route getRoute() {
        return mRoute;
    }

    public void onShareRouteWithContactPicker(ContactPicker contactPicker) {
        getView().showLoading(true);
        addDisposable(mDataManager.shareRouteToContactPicker(mRoute, contactPicker)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(() -> {
                    getView().showLoading(false);
                    // After sharing, a group or single contact opens its chat; any other target
                    // just shows a success message.
                    if (contactPicker.isGroup()) {
                        getView().openGroupChatActivity(contactPicker.group);
                    }
                    else if (contactPicker.isContact()) {
                        getView().openSingleChatActivity(contactPicker.contact);
                    }
                    else {
                        getView().showSuccessMessage(R.string.msg_route_share_success);
                    }
                }, this::onError));
    }

    /** Helper methods **/

    private void setEdit(boolean canEdit) {
        // The title is first set to the create or edit text, then replaced by the route name when
        // a saved route is read-only; menu and direction buttons appear only in that read-only
        // state.
        mCanEdit = canEdit;
        getView().showTitle(mContext.getString(mIsNewRecord ? R.string.text_route_create : R.string.text_route_edit));
        getView().showEdit(canEdit);
        getView().showButtonCancel(canEdit);
        getView().showButtonSave(canEdit);
        getView().showButtonBack(!canEdit);
        if (!canEdit && !mIsNewRecord) {
            getView().showTitle(mRoute.name);
        }
        getView().showButtonMenu(!canEdit && !mIsNewRecord);
        getView().showButtonRouteDirection(!canEdit && !mIsNewRecord);

        // Rebinds the rows so each item picks up the new edit flag.
        getView().refreshAdapter();

    }

    private void fetchRoutePoints() {
        // Clears and refreshes first so stale rows are not shown while loading; the loaded list
        // then replaces the field's reference.
        mRoutePoints.clear();
        getView().refreshAdapter();
        getView().showLoading(true);
        addDisposable(mDataManager.findRoutePointsBy(mRoute)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(routePoints -> {
                    getView().showLoading(false);
                    mRoutePoints = routePoints;
                    getView().refreshAdapter();
                }, this::onError));
    }

    private void addRoutePoint(RoutePoint routePoint) {
        mRoutePoints.add(routePoint);
        // Sorting by index keeps list position equal to index, which scrollToRow relies on when
        // given the new point's index.
        Collections.sort(mRoutePoints, RoutePoint.IndexComparator);

        getView().refreshAdapter();
        getView().scrollToRow(routePoint.index);

    }

    /**
     * Linear scan replacing the first entry whose index matches; the list is left unchanged when
     * none matches.
     */
    private void updateRoutePoint(RoutePoint routePoint) {
        int index = 0;
        for (RoutePoint rpoint : mRoutePoints) {
            if (rpoint.index == routePoint.index) {
                mRoutePoints.set(index, routePoint);
                break;
            }
            ++index;
        }
    }

    private void fetchOwner() {
        addDisposable(mDataManager.getUser(mRoute.ownerId)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(getView()::showOwner, this::onError)
        );
    }

    private void openLocationPickerForRoutePoint(RoutePoint routePoint) {
        mCurrentRoutePoint = routePoint;
        // Starts the picker at the point's own location, falling back to the device's current
        // location when the point has none.
        Location location = routePoint.getLocation();
        if (location == null) {
            location = mLocationManager.getCurrentLocation();
        }
        getView().openLocationPicker(location);
    }

    private void shareRoute() {
        getView().openShareActivity(ShareObject.fromRoute(mRoute));
    }

    private void shareFacebookRoute() {
        getView().showFacebookShareDialog(mRoute.getFacebookShareContent());
    }

    private void editRoute() {
        setEdit(true);
    }

    private void removeRoute() {
        // Removal starts only from the confirm dialog's callback; finishRemove receives the
        // removed route.
        getView().showConfirmDialog(R.string.text_route_remove_confirm, (dialog, which) -> {
            getView().showLoading(true);
            addDisposable(mDataManager.removeRoute(mRoute)
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(() -> {
                        getView().showLoading(false);
                        getView().finishRemove(mRoute);
                    }, (throwable) -> onError(throwable)));
        });
    }

    private void bookmarkRoute() {
        getView().showLoading(true);
        addDisposable(mDataManager.bookmarkRoute(mDataManager.getCurrentUserId(), mRoute)
                .compose(SchedulerUtils.ioToMain())
                .subscribe((bookm) -> {
                    getView().showLoading(false);
                    // Marks the route bookmarked so the next menu omits the bookmark item.
                    mIsInUserBookmark = true;
                    getView().showSuccessMessage(R.string.msg_bookmark_route_success);
                }, this::onError));
    }

    private void useRoute() {
        getView().openRouteDirectionActivity(mRoute, mRoutePoints, null);
    }

    private void fetchIsInUserBookmark() {
        // Sets the flag onMenuClick reads; a failure is only printed and leaves the flag false.
        addDisposable(mDataManager.isRouteInUserBookmark(mDataManager.getCurrentUserId(), mRoute)
                .subscribe((b) -> {
                    mIsInUserBookmark = b;
                }, Throwable::printStackTrace));
    }

    /**
     * Which picker result onLocationPickerResult should apply.
     */
    enum LocationPickerType {
        FIRST, FROM, TO
    }
}
