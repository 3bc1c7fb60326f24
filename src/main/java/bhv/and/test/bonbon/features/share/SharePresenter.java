/*
 * Loads the user's share targets, filters them by search text and shares the held ShareObject to
 * one chosen inbox entry. onCreate stores the object and starts the first unfiltered fetch.
 * Fetches and searches both replace inboxList in one data source that lives as long as the
 * presenter, and hand that source to the view again. A successful share adds the entry to
 * sharedInboxList and redraws its row, which the data source turns into a disabled send button.
 */
package bhv.and.test.bonbon.features.share;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.response.WSInbox;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

@ConfigPersistent
public class SharePresenter extends BasePresenter<ShareMvpView>{

  private final Context mContext;
  private final AppManager mAppManager;
  private final DataManager mDataManager;
  private final ShareDataSourceImpl mDataSource;

  private ShareObject mShareObject;
  /**
   * Latest search text, null until the first searchInbox call; results of older searches are
   * compared against it and dropped.
   */
  private String mQuery;

  @Inject
  public SharePresenter(@ApplicationContext Context context, AppManager appManager, DataManager dataManager) {
    mContext = context;
    mAppManager = appManager;
    mDataManager = dataManager;
    mDataSource = new ShareDataSourceImpl();
  }

  public void onCreate(ShareObject object) {
    mShareObject = object;
    // The first load is unfiltered; filtering only starts from search view events.
    fetchInbox();
  }

  public void searchInbox(String query) {
    Timber.d("searchInbox: " + query);
    mQuery = query;
    // mQuery is already set to empty here, so a late result of an earlier search fails its check
    // and is dropped, for example a search for "ab" that finishes after the text was cleared.
    if (query.isEmpty()) {
      fetchInbox();
      return;
    }

    getView().showInboxLoading(true);
    // Example: submitting "a" and then "ab" means that when the "a" result arrives mQuery is "ab",
    // so it is ignored and loading stays on until the "ab" result turns it off.
    addDisposable(mDataManager.searchUserInboxForShare(mDataManager.getCurrentUserId(), query)
        .compose(SchedulerUtils.ioToMain())
        .subscribe(inboxList -> {
          // A result for a query that is no longer the latest one is dropped.
          if (!query.equals(mQuery)) return;
          getView().showInboxLoading(false);
          mDataSource.inboxList = inboxList;
          getView().showDataSource(mDataSource);
        }, throwable -> {
          // Errors of stale searches are dropped too, so the view only reports failures of the
          // latest query.
          if (!query.equals(mQuery)) return;
          getView().showInboxLoading(false);
          getView().showError(throwable);
        }));
  }

  private void fetchInbox() {
    getView().showInboxLoading(true);
    addDisposable(mDataManager.findUserInboxForShare(mDataManager.getCurrentUserId())
        .compose(SchedulerUtils.ioToMain())
        .subscribe(inboxList -> {
          getView().showInboxLoading(false);
          // The same data source object gets the new list and is passed again, and showDataSource
          // then refreshes every row.
          mDataSource.inboxList = inboxList;
          getView().showDataSource(mDataSource);
        }, throwable -> {
          getView().showInboxLoading(false);
          getView().showError(throwable);
        }));
  }

  private void shareItem(final WSInbox inbox) {
    getView().showLoading(true);
    addDisposable(mDataManager.shareToInbox(mShareObject, inbox)
        .compose(SchedulerUtils.ioToMain())
        .subscribe(() -> {
          getView().showLoading(false);
          // The entry is recorded before the redraw so onItemBind sees it and disables the button.
          mDataSource.sharedInboxList.add(inbox);
          // The position is looked up by indexOf in the current inboxList, so it follows the row's
          // place in whatever list is shown when the share completes.
          getView().refreshAdapterAtPosition(mDataSource.inboxList.indexOf(inbox));
        }, throwable -> {
          getView().showLoading(false);
          getView().showError(throwable);
        }));
  }

  /* ********** Data source ********** */

  private class ShareDataSourceImpl implements ShareDataSource {
    List<WSInbox> inboxList;
    /**
     * Kept across fetches and searches, so an entry stays disabled after a reload as long as the
     * reloaded WSInbox equals the shared one.
     */
    List<WSInbox> sharedInboxList = new ArrayList<>();

    @Override public int getItemCount() {
      // inboxList is null before the first result, but the view only receives this source after a
      // list has been assigned.
      return inboxList.size();
    }

    @Override public void onItemBind(ShareItemView view, int position) {
      WSInbox inbox = inboxList.get(position);
      view.showItem(inbox);
      // contains scans sharedInboxList on every bind, comparing entries with equals.
      view.enableButtonShare(!sharedInboxList.contains(inbox));
    }

    @Override public void onItemClick(ShareItemView view, int position) {

    }

    @Override public void onItemSend(ShareItemView view, int position) {
      // The position comes from the adapter at tap time and indexes the list that is current then.
      shareItem(inboxList.get(position));
    }
  }
}
