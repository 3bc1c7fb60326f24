/*
 * Presents the current user's inbox. It loads or searches a list of WSInbox rows through
 * DataManager and keeps that list in an inner data source that the view reads from. Local edits
 * (insert, update, move, remove) are applied to that list, and the view is told which single row
 * changed. Row clicks are routed by kind to notification, message or user handlers, which open
 * chats or media and delete used notifications. Notifications pushed by AppManager update the
 * matching rows, which are found with indexOf, so WSInbox.equals decides which row a freshly built
 * WSInbox matches.
 */
package bhv.and.test.bonbon.features.inbox;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.JoinedPartner;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.response.WSInbox;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.features.common.groupitem.GroupItemDataSource;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

@ConfigPersistent
public class InboxPresenter extends BasePresenter<InboxMvpView> implements GroupItemDataSource.Listener {

    private final Context mContext;
    private final DataManager mDataManager;
    private final AppManager mAppManager;

    /**
     * Holds the list the view reads; the same instance is passed to showInbox each time, and only
     * its inboxList field is replaced when a fetch or search returns.
     */
    private final InboxDataSourceImpl mDataSource;

    /**
     * Position of the last clicked or opened row, or -1 when none is pending;
     * refreshInboxAtSelectedPosition reads it on resume and resets it.
     */
    private int mSelectedInboxPosition = -1;
    /**
     * Current search text; an empty value means the full inbox is shown, which is the only state
     * in which onGroupAdd, onGroupLeave and onNotiMessageAdded add or drop rows.
     */
    private String mQuery = "";

    @Inject
    public InboxPresenter(@ApplicationContext Context context, AppManager appManager, DataManager dataManager) {
        this.mContext = context;
        this.mAppManager = appManager;
        this.mDataManager = dataManager;
        mDataSource = new InboxDataSourceImpl();

        // Subscribed in the constructor, before any view is attached, which is why onNotiAdded
        // checks for a view first.
        this.addDisposable(mAppManager.getOnNotiAddedSubject()
                .compose(SchedulerUtils.ioToMain())
                .subscribe(this::onNotiAdded, Throwable::printStackTrace));
    }

    @Override
    public void attachView(InboxMvpView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Needs an attached view, since fetchInbox calls getView immediately.
     */
    public void onCreate() {
        fetchInbox();
    }

    /**
     * Reloads the row the user opened before leaving, so its content and position reflect changes
     * made meanwhile.
     */
    public void onResume() {
        getView().showProfile(mDataManager.getCurrentUser());
        refreshInboxAtSelectedPosition();
    }

    public void searchInbox(String query) {
        Timber.d("searchInbox: " + query);
        mQuery = query;
        // An empty query returns to the unfiltered inbox instead of searching.
        if(query.isEmpty()) {
            fetchInbox();
            return;
        }

        getView().showInboxLoading(true);

        // Earlier searches keep running; the mQuery check in both callbacks discards their outcome
        // once a newer query was entered.
        addDisposable(mDataManager.searchUserInbox(mDataManager.getCurrentUserId(), query)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(fetchedInboxList -> {
                    // A result for a query that is no longer the latest one is dropped.
                    if (!query.equals(mQuery)) return;
                    getView().showInboxLoading(false);
                    // The list is replaced rather than copied into, so the data source object the
                    // view holds stays the same.
                    mDataSource.inboxList = fetchedInboxList;
                    getView().showInbox(mDataSource);
                }, e -> {
                    if (!query.equals(mQuery)) return;
                    getView().showInboxLoading(false);
                    getView().showError(e);
                }));
    }

    @Override
    public void onOpenGroup(Group group) {
        // Yields -1 when the group is not listed; refreshInboxAtSelectedPosition then returns
        // without reloading.
        mSelectedInboxPosition = mDataSource.inboxList.indexOf(new WSInbox(group));
        getView().openGroupChatActivity(group);
    }

    public void onGroupAdd(Group group) {
        // While searching, the list holds search results, so new groups are not inserted into it.
        if(!mQuery.isEmpty()) return;
        mDataSource.inboxList.add(0, new WSInbox(group));
        getView().insertInbox(0);
    }

    public void onGroupUpdate(Group group) {
        WSInbox fakeInbox = new WSInbox(group);
        int indexOf = mDataSource.inboxList.indexOf(fakeInbox);
        // Only a row already in the list is replaced and redrawn; an unknown group is ignored.
        if(indexOf > -1) {
            mDataSource.inboxList.set(indexOf, fakeInbox);
            getView().refreshInbox(indexOf);
        }
    }

    public void onGroupLeave(Group group) {
        WSInbox fakeInbox = new WSInbox(group);
        int indexOf = mDataSource.inboxList.indexOf(fakeInbox);
        if(indexOf > -1) {
            // Outside a search the row is dropped; during a search it stays in place and is only
            // redrawn.
            if(mQuery.isEmpty()) {
                mDataSource.inboxList.remove(indexOf);
                getView().removeInbox(indexOf);
            } else {
                getView().refreshInbox(indexOf);
            }
        }
    }

    /**
     * Called once removeGroup completes; unlike onGroupLeave it drops the row even during a
     * search.
     */
    private void onGroupRemove(Group group) {
        WSInbox fakeInbox = new WSInbox(group);
        int indexOf = mDataSource.inboxList.indexOf(fakeInbox);
        if(indexOf > -1) {
            mDataSource.inboxList.remove(indexOf);
            getView().removeInbox(indexOf);
        }
    }

    @Override   public void onPickGroup(Group group) {}

    private void reloadInbox() {
        if(mDataSource != null) getView().showInbox(mDataSource);
    }

    /**
     * Errors clear the spinner and go to showError; the existing list is kept.
     */
    private void fetchInbox() {
        getView().showInboxLoading(true);

        addDisposable(mDataManager.findUserInbox(mDataManager.getCurrentUserId())
                .compose(SchedulerUtils.ioToMain())
                .subscribe(fetchedInboxList -> {
                    getView().showInboxLoading(false);
                    mDataSource.inboxList = fetchedInboxList;
                    getView().showInbox(mDataSource);
                }, e -> {
                    getView().showInboxLoading(false);
                    getView().showError(e);
                }));
    }

    private void onClickNotiItem(Noti noti) {
        // This first switch performs the action for each type. Type ADS_POPUP with a title of 50
        // characters or fewer does nothing here and is removed by the second switch.
        switch (noti.type) {
            case Noti.ADS_POPUP:
                // Long titles are shown in a dialog and the noti is removed after a delay
                if(noti.getTitle(mContext).length() > 50) {
                    getView().openAdsDialog(noti);
                    // Removal is delayed by 6 seconds here, and the return skips the second switch
                    // so removeNoti is not also called at once.
                    addDisposable(Observable.just(noti)
                            .delay(6, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .compose(SchedulerUtils.ioToMain())
                            .subscribe(this::removeNoti, Throwable::printStackTrace));
                    return;
                }
                break;

            case Noti.MESSAGE:
            case Noti.ROUTE:
                getView().showLoading(true);
                // An empty lookup becomes a blank User whose null id means no chat opens, while
                // the spinner is still hidden.
                addDisposable(mDataManager.getUser(noti.senderId)
                        .defaultIfEmpty(new User())
                        .compose(SchedulerUtils.ioToMain())
                        .subscribe(user -> {
                            getView().showLoading(false);
                            if(user.id != null) {
                                getView().openSingleChatActivity(user);
                            }
                        }, this::onError));
                break;

            case Noti.GROUP:
                getView().showLoading(true);
                // Same fallback as above: an empty lookup yields a blank Group with a null id, so
                // nothing opens.
                addDisposable(mDataManager.getGroup(noti.groupId)
                        .defaultIfEmpty(new Group())
                        .compose(SchedulerUtils.ioToMain())
                        .subscribe(group -> {
                            getView().showLoading(false);
                            if(group.id != null) {
                                getView().openGroupChatActivity(group);
                            }
                        }, this::onError));
                break;

            case Noti.ADS:
                getView().openMediaActivity(noti.url);
                break;
        }
        // Runs right after the lookups above are started, so the notification is removed without
        // waiting for them to finish.
        switch (noti.type) {
            case Noti.MESSAGE:
            case Noti.ROUTE:
            case Noti.ADS_POPUP:
            case Noti.GROUP:
            case Noti.ADS:
                removeNoti(noti);
                break;
        }
    }

    private void onClickMessageItem(JoinedPartner messagePartner) {
        // Message notifications from this partner are cleared before the chat opens.
        removeMessageNoties(messagePartner.partnerId);

        // A partner user already attached opens the chat at once; otherwise the user is fetched by
        // partnerId.
        if(messagePartner.userPartner != null) {
            getView().openSingleChatActivity(messagePartner.userPartner);

        } else {
            getView().showLoading(true);
            addDisposable(mDataManager.getUser(messagePartner.partnerId)
                    .defaultIfEmpty(new User())
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(user -> {
                        getView().showLoading(false);
                        if (user.id != null) {
                            getView().openSingleChatActivity(user);
                        }
                    }, this::onError));
        }
    }

    private void onClickUserItem(User user) {
        getView().openSingleChatActivity(user);
    }

    private void removeNoti(Noti noti) {
        // The row is removed only after the stored noti is deleted, and is located by equality
        // with a WSInbox built from the noti.
        addDisposable(mDataManager.removeNoti(noti)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(() -> {
                    WSInbox fakeInbox = new WSInbox(noti);
                    int indexOf = mDataSource.inboxList.indexOf(fakeInbox);
                    if (indexOf > -1) {
                        mDataSource.inboxList.remove(indexOf);
                        getView().removeInbox(indexOf);
                    }
                }, Throwable::printStackTrace));
    }

    private void removeMessageNoties(String partnerId) {
        addDisposable(mDataManager.removeNotiesBy(mDataManager.getCurrentUserId(), partnerId, null, Noti.MESSAGE)
                .subscribe(() -> Timber.d("removeMessageNoties " + partnerId), Throwable::printStackTrace));
    }

    private void onNotiAdded(Noti noti) {
        // With no view attached the notification is ignored, because every handler below calls
        // into the view.
        if(getView() == null) return;

        noti.debug();

        // Types other than these three leave the list untouched.
        switch (noti.type) {
            case Noti.MESSAGE:
                onNotiMessageAdded(noti);
                break;

            case Noti.GROUP_REQUEST_ACCEPT:
            case Noti.GROUP_REQUEST_REMOVE:
                onNotiGroupRequestAdded(noti);
                break;

            case Noti.GROUP:
                onNotiGroupAdded(noti);
                break;
        }
    }

    private void onNotiMessageAdded(Noti noti) {
        // Message rows are keyed by a group id derived from both user ids, so a sender's
        // notification maps to that conversation's row.
        String messageGroupId = Message.generateGroupIdBy(mDataManager.getCurrentUserId(), noti.senderId);
        boolean isInboxAvailable = false;

        for (WSInbox inbox : mDataSource.inboxList) {
            if(inbox.isMessage() && inbox.id.equalsIgnoreCase(messageGroupId)) {
                isInboxAvailable = true;
                int indexOf = mDataSource.inboxList.indexOf(inbox);
                // The new timestamp decides in refreshInboxAndMoveInboxToTopIfNeeded whether the
                // row moves to the top.
                inbox.createdTimestamp = noti.createdTimestamp;
                mDataSource.inboxList.set(indexOf, inbox);
                refreshInboxAndMoveInboxToTopIfNeeded(indexOf, inbox);
                break;
            }
        }
        // A conversation not yet listed is built from stored partner data and inserted at the top,
        // but only outside a search.
        if(!isInboxAvailable && mQuery.isEmpty()) {
            addDisposable(mDataManager.findJoinedPartnerBy(mDataManager.getCurrentUserId(), messageGroupId)
                    .flatMap(mDataManager::appendPartnerToJoinedPartner)
                    .map(WSInbox::new)
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(wsInbox -> {
                        mDataSource.inboxList.add(0, wsInbox);
                        getView().insertInbox(0);
                    }, Throwable::printStackTrace));
        }
    }

    private void onNotiGroupAdded(Noti noti) {
        // Only the first group row whose id matches case-insensitively is updated; unknown groups
        // add no row.
        for (WSInbox inbox : mDataSource.inboxList) {
            if(inbox.isGroup() && inbox.id.equalsIgnoreCase(noti.groupId)) {
                int indexOf = mDataSource.inboxList.indexOf(inbox);
                if(indexOf > -1) {
                    inbox.createdTimestamp = noti.createdTimestamp;
                    refreshInboxAndMoveInboxToTopIfNeeded(indexOf, inbox);
                }
                break;
            }
        }
    }

    /**
     * Request accept or remove only redraws the group row; its timestamp and position stay the
     * same.
     */
    private void onNotiGroupRequestAdded(Noti noti) {
        for (WSInbox inbox : mDataSource.inboxList) {
            if(inbox.isGroup() && inbox.id.equalsIgnoreCase(noti.groupId)) {
                int indexOf = mDataSource.inboxList.indexOf(inbox);
                if(indexOf > -1) {
                    getView().refreshInbox(indexOf);
                }
                break;
            }
        }
    }

    private void refreshInboxAtSelectedPosition() {
        if(mSelectedInboxPosition == -1) return;
        // With an empty list the position is left set, so a later resume can try again.
        if(mDataSource.inboxList.isEmpty()) return;
        // The selected item may have been removed meanwhile
        if(mSelectedInboxPosition >= mDataSource.inboxList.size()) {
            mSelectedInboxPosition = -1;
            return;
        }

        WSInbox inbox = mDataSource.inboxList.get(mSelectedInboxPosition);
        if(inbox == null) return;
        // Rows that are neither message nor group have nothing to reload, so the selection is just
        // cleared.
        if(!inbox.isMessage() && !inbox.isGroup()) {
            mSelectedInboxPosition = -1;
            return;
        }

        // The callbacks look the row up again when they run, because the list may have changed.
        if(inbox.isMessage()) {
            addDisposable(mDataManager.findJoinedPartnerBy(mDataManager.getCurrentUserId(), inbox.id)
                    .flatMap(mDataManager::appendPartnerToJoinedPartner)
                    .map(WSInbox::new)
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(this::replaceInbox, Throwable::printStackTrace));

        } else if(inbox.isGroup()) {
            addDisposable(mDataManager.getGroup(inbox.group.id)
                    .map(WSInbox::new)
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(this::replaceInbox, Throwable::printStackTrace));
        }

        // Cleared before the reload finishes, so a later resume reloads nothing unless another row
        // is opened.
        this.mSelectedInboxPosition = -1;
    }

    /**
     * Replaces the row equal to the reloaded one, wherever it is now. A row that is gone is left
     * out.
     */
    private void replaceInbox(WSInbox wsInbox) {
        int indexOf = mDataSource.inboxList.indexOf(wsInbox);
        if(indexOf > -1) {
            mDataSource.inboxList.set(indexOf, wsInbox);
            refreshInboxAndMoveInboxToTopIfNeeded(indexOf, wsInbox);
        }
    }

    /**
     * Moves a row to index 0 when its timestamp is newer than the first row's. Example: timestamps
     * [500, 300, 200] and row 2 updated to 600: 600 > 500, so it is removed at 2 and inserted at
     * 0, and the view gets moveInbox(2, 0) then refreshInbox(0). Updated to 400 instead, it stays
     * and only row 2 is redrawn. Row 0 itself never moves.
     */
    private void refreshInboxAndMoveInboxToTopIfNeeded(final int indexOfInbox, WSInbox inbox) {
        WSInbox firstInbox = getFirstInbox();

        if(indexOfInbox != 0 && firstInbox != null && firstInbox.createdTimestamp < inbox.createdTimestamp) {
            Timber.d("move");
            mDataSource.inboxList.remove(indexOfInbox);
            mDataSource.inboxList.add(0, inbox);
            getView().moveInbox(indexOfInbox, 0);
            getView().refreshInbox(0);
        } else {
            getView().refreshInbox(indexOfInbox);
        }
    }

    private WSInbox getFirstInbox() {
        return mDataSource.inboxList.isEmpty()? null : mDataSource.inboxList.get(0);
    }

    /**
     * View positions index straight into inboxList, so each callback expects a position below
     * getInboxItemCount.
     */
    private class InboxDataSourceImpl implements InboxDataSource {
        public List<WSInbox> inboxList = new ArrayList<>();

        @Override
        public int getInboxItemCount() {
            return inboxList.size();
        }

        @Override
        public boolean canEditInbox(int position) {
            // Only group rows owned by the current user are editable; other kinds never are.
            WSInbox inbox = inboxList.get(position);
            if(inbox.isGroup()) {
                return inbox.group.isOwner(mDataManager.getCurrentUserId());
            } else {
                return false;
            }
        }

        @Override
        public void onInboxItemBind(InboxItemView inboxItemView, int position) {
            WSInbox inbox = inboxList.get(position);
            inboxItemView.showInbox(inbox);
            if(inbox.isMessage()) {
                // Each bind starts a count of message notifications from this partner and marks
                // the row when the count is above zero.
                addDisposable(mDataManager.countNotiesBy(mDataManager.getCurrentUserId(), inbox.joinedPartner.partnerId, null, Noti.MESSAGE)
                        .compose(SchedulerUtils.ioToMain())
                        .subscribe(noti -> inboxItemView.showNotiMessage(noti > 0), Throwable::printStackTrace));
            }
        }

        @Override
        public void onInboxItemClick(InboxItemView inboxItemView, final int position) {
            // Remembered for every kind of row; on resume, kinds other than message and group are
            // only cleared.
            mSelectedInboxPosition = position;

            WSInbox inbox = inboxList.get(position);
            Timber.d("onInboxItemClick: " + position + " - " + inbox.id);
            if(inbox.isNoti()) {
                onClickNotiItem(inbox.noti);

            } else if(inbox.isMessage()) {
                onClickMessageItem(inbox.joinedPartner);

            } else if(inbox.isUser()) {
                onClickUserItem(inbox.user);
            }
        }

        @Override
        public void onInboxItemDelete(InboxItemView inboxItemView, int position) {
            WSInbox inbox = inboxList.get(position);
            if(inbox.isGroup()) {
                // A group is removed only after the user confirms, and its row goes once
                // removeGroup completes.
                getView().showConfirmDialog(R.string.text_group_remove_confirm, (dialog, which) -> {
                    getView().showLoading(true);
                    addDisposable(mDataManager.removeGroup(inbox.group)
                            .compose(SchedulerUtils.ioToMain())
                            .subscribe(() -> {
                                getView().showLoading(false);
                                onGroupRemove(inbox.group);
                            }, e -> onError(e)));
                });
            } else {
                return;
            }
        }

        @Override
        public DataManager getDataManager() {
            return mDataManager;
        }

        @Override
        public CompositeDisposable getDisposable() {
            // Work started by item views lands in the same CompositeDisposable as the presenter's
            // own subscriptions.
            return InboxPresenter.this.getDisposable();
        }

        @Override
        public GroupItemDataSource.Listener getGroupItemDataSourceListener() {
            // Group item callbacks come back to this presenter's onOpenGroup and onPickGroup.
            return InboxPresenter.this;
        }
    }
}
