/*
 * Loads the current user's notifications and decides what happens when one is tapped. onCreate
 * subscribes to the app's badge count and refetches whenever it is above zero, and onResume
 * refetches every time. Both paths go through fetchNoties, which loads the list, filters it and
 * hands it to the view. A tap looks up the group or user behind the notification, opens it through
 * the view, and then removes the notification from storage. Every subscription is registered with
 * addDisposable.
 */
package bhv.and.test.bonbon.features.inbox.noti;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import javax.inject.Inject;

import timber.log.Timber;

@ConfigPersistent
public class NotiPresenter extends BasePresenter<NotiMvpView> {

  private final Context mContext;
  private final DataManager mDataManager;
  private final AppManager mAppManager;

  @Inject
  public NotiPresenter(@ApplicationContext Context context, DataManager dataManager,
                       AppManager appManager) {
    mContext = context;
    mDataManager = dataManager;
    mAppManager = appManager;
  }

  @Override
  public void attachView(NotiMvpView mvpView) {
    super.attachView(mvpView);
  }

  public void onCreate() {
    addDisposable(mAppManager.getNotiBadgeSubject()
        .compose(SchedulerUtils.ioToMain())
        .subscribe(badge -> {
          // A badge of 0 causes no reload; any positive count, such as 2, causes one fetch for
          // that emission.
          if (badge > 0) {
            fetchNoties();
          }
        }, Throwable::printStackTrace));
  }

  public void onResume() {
    fetchNoties();
  }

  public void onNotiItemClick(Noti noti) {
    // Type GROUP opens a group chat, types MESSAGE and ROUTE open a single chat, and ADS opens a
    // media URL. Any other type is only removed.
    switch (noti.type) {
      case Noti.GROUP:
        getView().showLoading(true);
        // defaultIfEmpty turns an empty lookup into a blank Group, so the subscriber still runs
        // and turns the loading indicator off. The id check below then skips opening the chat.
        addDisposable(mDataManager.getGroup(noti.groupId)
            .defaultIfEmpty(new Group())
            .compose(SchedulerUtils.ioToMain())
            .subscribe(group -> {
              getView().showLoading(false);
              if (group.id != null) {
                getView().openGroupChatActivity(group);
              }
            }, this::onError));
        break;
      case Noti.MESSAGE:
      case Noti.ROUTE:
        getView().showLoading(true);
        // Works the same way as the group case: an empty user lookup becomes a blank User, which
        // clears the loading indicator without opening a chat.
        addDisposable(mDataManager.getUser(noti.senderId)
            .defaultIfEmpty(new User())
            .compose(SchedulerUtils.ioToMain())
            .subscribe(user -> {
              getView().showLoading(false);
              if (user.id != null) {
                getView().openSingleChatActivity(user);
              }
            }, this::onError));
        break;
      case Noti.ADS:
        // No lookup or loading indicator is needed here, because the URL is carried on the
        // notification itself.
        getView().openMediaActivity(noti.url);
        break;
    }

    // Runs for every tap, unmatched types included, right after the switch. It starts the removal
    // without waiting for any lookup above to finish.
    addDisposable(mDataManager.removeNoti(noti)
        .subscribe(() -> Timber.d(""),
            Throwable::printStackTrace));
  }

  private void fetchNoties() {
    // Asks for the current user's notifications with null and Noti.ALL as the remaining arguments.
    // The result is split into single items, filtered, and collected into a new list. Both the
    // success path and the error path turn the list indicator off.
    getView().showNotiLoading(true);
    // Items of type MESSAGE are dropped from the list, even though tapping a type MESSAGE item is
    // handled above.
    addDisposable(mDataManager.findNotiesBy(mDataManager.getCurrentUserId(), null, Noti.ALL)
        .toObservable()
        .flatMapIterable(noties -> noties)
        .filter(noti -> noti.type != Noti.MESSAGE)
        .toList()
        .compose(SchedulerUtils.ioToMain())
        .subscribe(noties -> {
          getView().showNotiLoading(false);
          getView().showNoties(noties);
        }, error -> {
          getView().showNotiLoading(false);
          getView().showError(error);
        }));
  }
}
