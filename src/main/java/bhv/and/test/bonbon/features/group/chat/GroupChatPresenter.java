/*
 * Holds the current Group for the chat screen and serves as the chat fragment's listener. Sent
 * messages go to DataManager, while received messages and pausing both clear the current user's
 * notifications for this group. It also builds the popup menu entries, which open the detail
 * screen or leave the group after a confirm dialog. onCreate must run before any method that reads
 * mGroup.
 */
package bhv.and.test.bonbon.features.group.chat;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.menu.MenuBar;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.features.common.chat.ChatListener;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

@ConfigPersistent
public class GroupChatPresenter extends BasePresenter<GroupChatMvpView> implements ChatListener {

    private final Context mContext;
    private final DataManager mDataManager;
    private Group mGroup;

    @Inject
    public GroupChatPresenter(@ApplicationContext Context context,
                              DataManager dataManager) {
        this.mContext = context;
        this.mDataManager = dataManager;
    }

    @Override
    public void attachView(GroupChatMvpView mvpView) {
        super.attachView(mvpView);
    }

    public void onCreate(Group group) {
        mGroup = group;
        getView().showGroup(mGroup);
    }

    public void onPause() {
        removeNoties();
    }

    public Group getGroup() {
        return mGroup;
    }

    /**
     * Replaces the held group and shows it, so a renamed group's title is refreshed.
     */
    public void onGroupUpdate(Group group) {
        mGroup = group;
        getView().showGroup(mGroup);
    }

    @Override
    public void onSubmit(Message message) {
        // Failures go to onError.
        addDisposable(mDataManager.sendGroupMessage(mGroup, message)
                .subscribe(() -> Timber.d(""), this::onError));
    }

    @Override
    public void onMessageReceived(Message message) {
        // Getting a message while the chat is open also clears this group's notifications, so they
        // do not pile up.
        removeNoties();
    }

    /**
     * Builds two new entries on each call. The first opens the detail screen and is labelled
     * manage for the owner or detail otherwise; the label is fixed when the list is built. The
     * second starts the leave flow.
     */
    public List<MenuBar> getMenuBars() {
        return Arrays.asList(
                new MenuBar(100, mContext.getString(isGroupOwner() ? R.string.text_group_manage : R.string.text_group_detail),
                        () -> {
                            getView().openGroupDetailActivity(mGroup);
                        }),
                new MenuBar(101, mContext.getString(R.string.text_group_leave),
                        this::leaveGroup)
        );
    }

    private boolean isGroupOwner() {
        // The Group itself decides ownership from the current user's id.
        return mGroup.isOwner(mDataManager.getCurrentUserId());
    }

    private void removeNoties() {
        // The subscription is added to DataManager's disposables rather than this presenter's, and
        // errors are only printed, so a failed removal never reaches the view.
        mDataManager.addDisposable(mDataManager.removeNotiesBy(mDataManager.getCurrentUserId(),
                mGroup.id, Noti.GROUP)
                .subscribe(() -> Timber.d(""), Throwable::printStackTrace));
    }

    private void leaveGroup() {
        // Nothing is sent until the user confirms; the group's name is formatted into the
        // confirmation text.
        getView().showConfirmDialog(mContext.getString(R.string.text_group_leave_confirm, mGroup.name),
                (dialog, which) -> {
                    // Loading is shown on confirm and hidden here only on success, after which the
                    // view closes with the leave result.
                    getView().showLoading(true);
                    addDisposable(mDataManager.leaveGroup(mGroup, mDataManager.getCurrentUserId())
                            .compose(SchedulerUtils.ioToMain())
                            .subscribe(() -> {
                                getView().showLoading(false);
                                getView().finishLeave(mGroup);

                            }, this::onError));
                });
    }
}
