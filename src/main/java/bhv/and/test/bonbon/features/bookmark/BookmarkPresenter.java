/*
 * Holds the bookmark list for the bookmark screen and runs every data call behind it through
 * DataManager, on an IO thread with results delivered on the main thread. onCreate loads the
 * current user's bookmarks, searchBookmarks replaces the list with matches, and a confirmed delete
 * removes one bookmark. Each success turns loading off and asks the view to refresh, and errors go
 * to onError. It also serves as every row's click listener: a tap reloads the bookmarked vehicle
 * or route and opens it.
 */
package bhv.and.test.bonbon.features.bookmark;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.Bookmark;
import bhv.and.test.bonbon.data.model.type.BookmarkType;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import javax.inject.Inject;

@ConfigPersistent
public class BookmarkPresenter
        extends BasePresenter<BookmarkMvpView>
        implements BookmarkItemViewListener {

    private final Context mContext;
    private final DataManager mDataManager;

    /**
     * Starts empty, so getBookmarksSize returns 0 until the first load. Loads and searches replace
     * the reference, while deletes change the list in place.
     */
    private List<Bookmark> mBookmarks;

    @Inject
    public BookmarkPresenter(@ApplicationContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
        mBookmarks = new ArrayList<>();
    }

    @Override
    public void attachView(BookmarkMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void onBookmarkItemClick(final Bookmark bookmark) {
        // Type VEHICLE opens a vehicle and type ROUTE a route. Any other type does nothing and shows
        // no loading.
        switch (bookmark.type) {
            case BookmarkType.VEHICLE: {
                getView().showLoading(true);
                // toSingle turns an empty result into a NoSuchElementException, which the next
                // step rewrites as a readable removed-vehicle message. Any other error passes
                // through unchanged.
                addDisposable(mDataManager
                        .getVehicleBy(
                                bookmark.vehicle.ownerId,
                                bookmark.vehicle.getId()
                        )
                        .toSingle()
                        .onErrorResumeNext(throwable -> {
                            if (throwable instanceof NoSuchElementException) {
                                return Single.error(new Throwable(
                                        mContext.getString(R.string.text_vehicle_is_removed)
                                ));
                            }
                            return Single.error(throwable);
                        })
                        .compose(SchedulerUtils.ioToMain())
                        .subscribe(vehicle -> {
                            getView().showLoading(false);
                            // The offer opens with the vehicle's own rent type, as from a chat item.
                            getView().openVehicleRentActivity(vehicle, vehicle.getPreferRentType());
                        }, this::onError));
                break;
            }
            case BookmarkType.ROUTE: {
                getView().showLoading(true);
                addDisposable(mDataManager
                        .getRoute(bookmark.route.getId())
                        .toSingle()
                        .onErrorResumeNext(throwable -> {
                            // Same mapping as for vehicles: an empty route lookup becomes the
                            // removed-route message.
                            if (throwable instanceof NoSuchElementException) {
                                return Single.error(new Throwable(
                                        mContext.getString(R.string.text_route_is_removed)
                                ));
                            }
                            return Single.error(throwable);
                        })
                        .compose(SchedulerUtils.ioToMain())
                        .subscribe(route -> {
                            getView().showLoading(false);
                            getView().openRouteDetailActivity(route);
                        }, this::onError));
                break;
            }
        }

    }

    @Override
    public void onBookmarkItemDeleteClick(final Bookmark bookmark) {
        getView().showConfirmDialog(R.string.text_bookmark_remove_confirm,
                (dialogInterface, i) -> {
                    getView().showLoading(true);
                    addDisposable(mDataManager
                            .removeBookmark(bookmark)
                            .compose(SchedulerUtils.ioToMain())
                            .subscribe(() -> {
                                getView().showLoading(false);
                                // Removing from the local list avoids a reload. With three
                                // bookmarks, deleting the second leaves two, and the refresh makes
                                // the adapter reread getBookmarksSize as 2.
                                mBookmarks.remove(bookmark);
                                getView().refreshAdapter();
                            }, this::onError));
                });
    }

    /**
     * The view must already be attached, because fetchBookmarks calls getView at once.
     */
    public void onCreate() {
        fetchBookmarks();
    }

    public int getBookmarksSize() {
        return mBookmarks.size();
    }

    public void onBindBookmarkItemViewAtPosition(BookmarkItemView itemView, int position) {
        // position must be below getBookmarksSize. Passing this makes the presenter the row's
        // click listener.
        itemView.showBookmark(mBookmarks.get(position), this);
    }

    public void searchBookmarks(String keyword) {
        getView().showLoading(true);
        addDisposable(mDataManager
                .searchBookmark(mDataManager.getCurrentUserId(), keyword)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(bookmarks -> {
                    getView().showLoading(false);
                    // Search results replace the list rather than filter it, so a later delete
                    // acts on the search result list.
                    mBookmarks = bookmarks;
                    getView().refreshAdapter();
                }, this::onError));
    }

    private void fetchBookmarks() {
        getView().showLoading(true);
        addDisposable(mDataManager
                .findBookmarksBy(mDataManager.getCurrentUserId())
                .compose(SchedulerUtils.ioToMain())
                .subscribe(bookmarks -> {
                    getView().showLoading(false);
                    mBookmarks = bookmarks;
                    getView().refreshAdapter();
                }, this::onError));
    }

}
