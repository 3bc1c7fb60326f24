/*
 * Holds the state of the group detail screen and drives it through GroupDetailMvpView. onCreate
 * has to be called first. It stores the group, decides from ownership what the view shows, and
 * starts loading the members through DataManager, plus the pending join requests when the user is
 * the owner. Results arrive on the main thread through ioToMain. Later user actions change the
 * held group or lists and update the view; every request is registered with addDisposable, and its
 * errors go to onError.
 */
package bhv.and.test.bonbon.features.group.detail;

import android.content.Context;
import android.net.Uri;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import java.util.ArrayList;

import javax.inject.Inject;

@ConfigPersistent
public class GroupDetailPresenter extends BasePresenter<GroupDetailMvpView> {
    /**
     * The group being shown; saveGroup and onGroupPhotoPick edit its fields in place, and getGroup
     * returns this same object.
     */
    private Group mGroup;
    private ArrayList<User> mMembers;
    /**
     * Pending join requests that back the adapter; the size and bind methods below both index into
     * it.
     */
    private ArrayList<User> mPendingMembers;
    private final Context mContext;
    private final DataManager mDataManager;

    @Inject
    public GroupDetailPresenter(@ApplicationContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
        mMembers = new ArrayList<>();
        mPendingMembers = new ArrayList<>();
    }

    @Override
    public void attachView(GroupDetailMvpView mvpView) {
        super.attachView(mvpView);
    }

    public void onCreate(Group group) {
        mGroup = group;
        getView().showGroup(mGroup);

        // Ownership is checked against the signed-in user's id and decides the editing controls,
        // the pending list and the title.
        boolean isOwner = mGroup.isOwner(mDataManager.getCurrentUserId());
        getView().showEdit(isOwner);
        getView().showViewMemberRequestJoin(isOwner);
        String title = mContext.getString(isOwner ? R.string.text_group_manage :
                R.string.text_group_detail);
        getView().showTitle(title);

        if (isOwner) {
            // Load errors are passed to onError so the view is told.
            addDisposable(mDataManager.findUsersMakePendingRequestInGroup(mGroup)
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(users -> {
                        mPendingMembers.clear();
                        mPendingMembers.addAll(users);
                        getView().refreshMemberPendingView();
                    }, this::onError));
        }

        addDisposable(mDataManager.findUsersInGroup(mGroup)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(users -> {
                    // Copied into mMembers so that the list later sent to GroupMemberActivity
                    // matches what is displayed.
                    mMembers.clear();
                    mMembers.addAll(users);
                    getView().refreshMemberView(users);
                }, this::onError));
    }

    public void onGroupPhotoPick(Uri uri) {
        // Only stored on the group, so the Uri travels with the group object to updateGroup and to
        // the finish result.
        mGroup.photoUri = uri;
    }

    public void saveGroup(String name, String description) {
        // The fields are written onto the held group before the request, so getGroup returns them
        // whether or not updateGroup succeeds.
        mGroup.name = name;
        mGroup.description = description;

        getView().showLoading(true);
        addDisposable(mDataManager.updateGroup(mGroup)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(() -> getView().showLoading(false), this::onError));
    }

    public int getGroupPendingMembersSize() {
        return mPendingMembers.size();
    }

    /**
     * The position comes from the adapter and has to be below getGroupPendingMembersSize.
     */
    public void onBindGroupMemberPendingItemViewAtPosition(GroupMemberPendingItemView itemView,
                                                           int position) {
        itemView.showMember(mPendingMembers.get(position));
    }

    public void onGroupMembersChanged(ArrayList<User> members) {
        // Replaces the reference with the list returned by the member screen instead of copying
        // into it.
        mMembers = members;
        getView().refreshMemberView(members);
    }

    public void onLayoutMemberClick() {
        getView().openGroupMemberActivity(mGroup, mMembers);
    }

    public void onMemberPendingDecline(User user) {
        getView().showLoading(true);
        // Decline sends only the user's id, while accept sends the whole User.
        addDisposable(mDataManager.declineInviteRequestToGroup(mGroup, user.getId())
                .compose(SchedulerUtils.ioToMain())
                .subscribe(() -> {
                    getView().showLoading(false);
                    // The removal matches by User.equals and happens only after the server call
                    // completes.
                    mPendingMembers.remove(user);
                    getView().refreshMemberPendingView();
                }, this::onError));
    }

    public void onMemberPendingAccept(User user) {
        getView().showLoading(true);
        addDisposable(mDataManager.acceptInviteRequestToGroup(mGroup, user)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(() -> {
                    getView().showLoading(false);
                    mPendingMembers.remove(user);
                    getView().refreshMemberPendingView();
                    // An accepted user moves from the pending list to the member list, and both
                    // views are refreshed.
                    mMembers.add(user);
                    getView().refreshMemberView(mMembers);
                }, this::onError));
    }

    public Group getGroup() {
        return mGroup;
    }
}
