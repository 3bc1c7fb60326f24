/*
 * Shows a group's member list through a GroupMemberMvpView and handles the per-member actions.
 * onCreate stores the group and member list and asks the view to redraw; the view then reads the
 * size and binds rows by position. Each bound row starts an asynchronous contact check, and its
 * result is applied only if that row still shows the same member. Bookmarking takes two steps: the
 * row action remembers the member and asks for contact permission, and bookmarkMember later
 * bookmarks that remembered member. Removing a member asks for confirmation, calls leaveGroup,
 * then drops the user from the list.
 */
package bhv.and.test.bonbon.features.group.member;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import javax.inject.Inject;

@ConfigPersistent
public class GroupMemberPresenter extends BasePresenter<GroupMemberMvpView>{

    private final Context mContext;
    private final DataManager mDataManager;
    private Group mGroup;
    private ArrayList<User> mMembers;
    private User mSelectedBookmarkMember;
    /**
     * Maps each row view to the member it was last bound to. Weak keys let discarded views be
     * collected. The map is how stale contact-check results are recognised when a view is rebound
     * before its check finishes.
     */
    private final Map<GroupMemberItemView, User> mBoundMembers = new WeakHashMap<>();


    @Inject
    public GroupMemberPresenter(@ApplicationContext Context context, DataManager dataManager){
        this.mContext = context;
        this.mDataManager = dataManager;
        // Starts empty so getGroupMembersSize returns 0 before onCreate supplies the real list.
        this.mMembers = new ArrayList<>();
    }

    @Override
    public void attachView(GroupMemberMvpView view){
        super.attachView(view);
    }

    public void onCreate(Group group, ArrayList<User> members){
        this.mGroup = group;
        // The caller's list is stored by reference, so later removals also change that list.
        this.mMembers = members;
        getView().refreshMemberView();
    }

    public boolean canEdit(){
        // Needs onCreate to have set mGroup first; before that, mGroup is null.
        return mGroup.isOwner(mDataManager.getCurrentUserId());
    }

    public int getGroupMembersSize(){
        return mMembers.size();
    }

    public void onBindGroupMemberItemViewAtPosition(GroupMemberItemView itemView, int position){
        final User member = mMembers.get(position);
        itemView.showMember(member);
        mBoundMembers.put(itemView, member);

        // The check runs on the io scheduler and its result is delivered on the main thread. The
        // disposable is tracked by the base presenter.
        addDisposable(mDataManager.isUserInContact(mDataManager.getCurrentUserId(), member)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(isInContact -> {
                            // Compares by identity. Example: a row is bound to A and then rebound
                            // to B before A's result arrives; the map now holds B, so A's result
                            // is dropped. The bookmark is shown only when the member is not
                            // already a contact.
                            if(mBoundMembers.get(itemView) == member)
                                itemView.showBookmark(!isInContact);
                        },
                        Throwable::printStackTrace));
    }

    public void onGroupMemberItemViewBookmark(User user){
        // Kept so that bookmarkMember, called once permission is in place, knows which member to
        // bookmark.
        this.mSelectedBookmarkMember = user;
        getView().makeRequestContactPermission();
    }

    public void onGroupMemberItemViewChat(User user){
        getView().openSingleChatActivity(user);
    }

    public void onGroupMemberItemViewCall(User user){
        Helpers.makePhoneCall(mContext, user.phone);
    }

    public void onGroupMemberItemViewDelete(User user){
        // The confirm text is formatted with the group name. The listener runs only when the user
        // confirms, and it removes the tapped user by id.
        getView().showConfirmDialog(mContext.getString(R.string.text_group_leave_confirm, mGroup.name),
                (di, i) -> {
                    getView().showLoading(true);
                    addDisposable(mDataManager.leaveGroup(mGroup, user.getId())
                            .compose(SchedulerUtils.ioToMain())
                            .subscribe(() -> {
                                        getView().showLoading(false);
                                        // Removal uses equals on User; the whole list is then
                                        // redrawn.
                                        mMembers.remove(user);
                                        getView().refreshMemberView();
                                    },
                                    throwable -> onError(throwable)));
                });
    }

    public ArrayList<User> getMembers(){
        return mMembers;
    }

    public void bookmarkMember(){
        // Does nothing when no bookmark request is pending.
        if(mSelectedBookmarkMember == null)
            return;
        getView().showLoading(true);
        addDisposable(mDataManager.bookmarkUser(mDataManager.getCurrentUserId(), mSelectedBookmarkMember)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(() -> {
                            getView().showLoading(false);
                            // The row position is looked up with indexOf, which uses equals, in
                            // the current list.
                            getView().refreshMemberViewAtPosition(mMembers.indexOf(mSelectedBookmarkMember));
                            getView().showSuccessMessage(R.string.msg_bookmark_contact_success);
                            // Cleared only on success, so after an error the same member stays
                            // selected.
                            mSelectedBookmarkMember = null;
                        },
                        this::onError));
    }
}
