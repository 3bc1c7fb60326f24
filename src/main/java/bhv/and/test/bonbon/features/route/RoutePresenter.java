/*
 * Holds the route list backing RouteAdapter and every rule for filling, filtering, sorting and
 * picking it. Fetches and searches replace mRoutes wholesale and refresh the adapter. Add, update
 * and remove edit it in place and re-sort through onRoutesChanged. Updates pushed by AppManager
 * are merged the same way. In picker mode, taps toggle entries of mSelectedRoutes and the share
 * button follows whether it is empty. The view must be attached before onCreate, searches or
 * clicks, since they call getView() unguarded.
 */
package bhv.and.test.bonbon.features.route;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

@ConfigPersistent
public class RoutePresenter extends BasePresenter<RouteMvpView> {

    private final Context mContext;
    private final AppManager mAppManager;
    private final DataManager mDataManager;

    private static final int ROUTE_FILTER_ALL = 1;
    private static final int ROUTE_FILTER_MY  = 2;

    /**
     * Selects the highlighted tab, which query runs, and which comparator onRoutesChanged sorts
     * with.
     */
    private int mCurrentFilter = ROUTE_FILTER_ALL;
    /**
     * Remembered so a tab switch re-runs the same search under the new filter.
     */
    private String mSearchQuery = "";

    private boolean mIsFromPicker = false;
    /**
     * Membership is judged by Route.equals through contains and remove. The list itself is handed
     * to RoutePicker on share.
     */
    private List<Route> mSelectedRoutes = new ArrayList<>();

    private List<Route> mRoutes;

    @Inject
    public RoutePresenter(@ApplicationContext Context context, AppManager appManager, DataManager dataManager) {
        mContext = context;
        mAppManager = appManager;
        mDataManager = dataManager;

        // Mutable, since route updates may arrive before the first fetch completes
        mRoutes = new ArrayList<>();

        // Subscribed at construction, possibly before any view is attached, which is why
        // onRouteUpdate checks getView() for null. Errors are only printed and end this
        // subscription.
        addDisposable(mAppManager.getUpdateRouteSubject()
                .compose(SchedulerUtils.ioToMain())
                .subscribe(this::onRouteUpdate, Throwable::printStackTrace));
    }

    @Override
    public void attachView(RouteMvpView routeMvpView) {
        super.attachView(routeMvpView);
    }

    public void onResume() {
    }

    /**
     * Picker mode shows checkboxes and disables share until something is selected. The first load
     * always shows all routes.
     */
    public void onCreate(boolean isFromPicker) {
        mIsFromPicker = isFromPicker;
        if (mIsFromPicker){
            getView().showPicker();
            getView().enableButtonShare(false);
        }
        fetchAllRoutes();
    }

    public void onRouteShareClick() {
        // Sharing with nothing selected does nothing.
        if (mSelectedRoutes.isEmpty()) return;
        getView().finishPicker(new RoutePicker(mSelectedRoutes));
    }

    public void onAddRouteClick() {
        // A new route is owned by the current user and opened with isEditMode false.
        Route route = new Route();
        route.ownerId = mDataManager.getCurrentUserId();

        getView().openRouteDetailActivity(route, false);
    }

    public void onTabAllClick() {
        mCurrentFilter = ROUTE_FILTER_ALL;
        searchRoutes(mSearchQuery);
    }

    public void onTabMyClick() {
        mCurrentFilter = ROUTE_FILTER_MY;
        searchRoutes(mSearchQuery);
    }

    /**
     * The tab highlight is updated first. Then an empty query falls back to a full fetch for the
     * current filter. Otherwise it searches all routes or only the current user's, so filter My
     * with query "park" calls searchRoutes(currentUserId, "park"). Search results are shown in the
     * order returned. query must not be null.
     */
    public void searchRoutes(String query) {
        mSearchQuery = query;

        switch (mCurrentFilter) {
            case ROUTE_FILTER_ALL:
                showTabAllRoute();
                break;
            case ROUTE_FILTER_MY:
                showTabMyRoute();
                break;
            default:
                // The Default case should never happen.
                break;
        }

        if (query.isEmpty()) {
            switch (mCurrentFilter) {
                case ROUTE_FILTER_ALL:
                    fetchAllRoutes();
                    break;
                case ROUTE_FILTER_MY:
                    fetchMyRoutes();
                    break;
                default:
                    // The Default case should never happen.
                    break;
            }
            return;
        }

        Single<List<Route>> single = (mCurrentFilter == ROUTE_FILTER_ALL)
                ? mDataManager.searchRoutes(query)
                : mDataManager.searchRoutes(mDataManager.getCurrentUserId(), query);
        getView().showLoading(true);
        addDisposable(single.compose(SchedulerUtils.ioToMain())
                .subscribe(routes -> {
                    getView().showLoading(false);

                    mRoutes = routes;
                    getView().refreshAdapter();
                }, this::onError));
    }

    public int getRoutesSize() {
        return mRoutes.size();
    }

    /**
     * position must be below getRoutesSize(). Each bind starts a new owner lookup, tracked as
     * another disposable.
     */
    public void onBindRouteItemViewAtPosition(RouteItemView itemView, int position) {
        Route route = mRoutes.get(position);
        itemView.showRoute(route);

        if (mIsFromPicker) {
            itemView.showPicker();
            // Set on every bind, so a recycled row never keeps the previous route's checkbox
            // state.
            itemView.pickRoute(mSelectedRoutes.contains(route));
        }

        addDisposable(mDataManager.getUser(route.ownerId)
                .subscribe(itemView::showOwner, Throwable::printStackTrace));
    }

    public boolean canEdit(Route route) {
        // Ownership compares ids ignoring case; ownerId must not be null.
        return route.ownerId.equalsIgnoreCase(mDataManager.getCurrentUserId());
    }

    public void onRouteItemClick(RouteItemView routeItemView, Route route) {
        if (!mIsFromPicker)
            getView().openRouteDetailActivity(route, true);
        else
            onPickRoute(routeItemView, route);
    }

    /**
     * Nothing is removed until the user confirms. After the server removal succeeds, the route
     * leaves the local list through onRouteRemove.
     */
    public void onRouteItemDelete(RouteItemView routeItemView, Route route) {
        getView().showConfirmDialog(R.string.text_route_remove_confirm, (dialog, which) -> {
            getView().showLoading(true);
            addDisposable(mDataManager.removeRoute(route)
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(() -> {
                        getView().showLoading(false);
                        onRouteRemove(route);
                    },throwable ->  onError(throwable)));
        });
    }

    public void onRouteAdd(Route route) {
        if (getView() == null) return;
        // Duplicates are skipped. A new route goes to the top but may move once onRoutesChanged
        // re-sorts.
        if (mRoutes.indexOf(route) == -1){
            mRoutes.add(0, route);
            onRoutesChanged();
        }
    }

    public void onRouteUpdate(Route route) {
        if (getView() == null) return;
        // A known route is replaced in place; an unknown one is treated as an addition.
        int index = mRoutes.indexOf(route);
        if (index > -1) {
            mRoutes.set(index, route);
            onRoutesChanged();
        } else{
            onRouteAdd(route);
        }
    }

    public void onRouteRemove(Route route) {
        Timber.d("onRouteRemove() > id: " + route.id);
        int index = mRoutes.indexOf(route);

        Timber.d("onRouteRemove() > id: " + index);

        // A route not in the current list, for example one outside the My filter, is ignored.
        if (index > -1) {
            mRoutes.remove(index);
            onRoutesChanged();
        }
    }

    private void onRoutesChanged() {
        if (getView() == null) return;

        Timber.d("onRoutesChanged: size=" + mRoutes.size());

        // The All tab sorts with Route.CounterComparator and the My tab with Route.DateComparator,
        // so edits keep the order of the visible tab.
        switch (mCurrentFilter) {
            case ROUTE_FILTER_ALL:
                Collections.sort(mRoutes, Route.CounterComparator);
                break;
            case ROUTE_FILTER_MY:
                Collections.sort(mRoutes, Route.DateComparator);
                break;
            default:
                // The Default case should never happen.
                break;
        }

        getView().refreshAdapter();
    }

    private void showTabAllRoute() {
        getView().selectButtonRouteAll(true);
        getView().selectButtonRouteMy(false);
    }

    private void showTabMyRoute() {
        getView().selectButtonRouteAll(false);
        getView().selectButtonRouteMy(true);
    }

    private void fetchAllRoutes() {
        // Forces the All tab, even when called from onCreate.
        mCurrentFilter = ROUTE_FILTER_ALL;
        showTabAllRoute();

        getView().showLoading(true);
        addDisposable(mDataManager.findRoutes()
                .compose(SchedulerUtils.ioToMain())
                .subscribe(routes -> {
                    getView().showLoading(false);

                    mRoutes = routes;
                    getView().refreshAdapter();
                }, this::onError));
    }

    private void fetchMyRoutes() {
        mCurrentFilter = ROUTE_FILTER_MY;
        showTabMyRoute();

        getView().showLoading(true);
        addDisposable(mDataManager.findRoutesBy(mDataManager.getCurrentUserId())
                .compose(SchedulerUtils.ioToMain())
                .subscribe(routes -> {
                    getView().showLoading(false);

                    mRoutes = routes;
                    getView().refreshAdapter();
                }, this::onError));
    }

    private void onPickRoute(RouteItemView routeItemView, Route route) {
        if (!mIsFromPicker)
            return;

        // Toggles selection. Picking A gives [A] and enables share, and picking A again gives []
        // and disables it.
        if (mSelectedRoutes.contains(route)) {
            mSelectedRoutes.remove(route);
            routeItemView.pickRoute(false);
        } else {
            mSelectedRoutes.add(route);
            routeItemView.pickRoute(true);
        }

        getView().enableButtonShare(!mSelectedRoutes.isEmpty());
    }
}
