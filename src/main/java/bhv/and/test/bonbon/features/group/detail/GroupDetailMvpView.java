/*
 * Callbacks the presenter uses to drive the group detail screen, which covers display state,
 * member lists and navigation.
 */
package bhv.and.test.bonbon.features.group.detail;

import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface GroupDetailMvpView extends MvpView {
    void showTitle(String title);
    void showGroup(Group group);
    void showViewMemberRequestJoin(boolean show);
    void showEdit(boolean canEdit);
    /**
     * Redraws the member avatar strip from the list that is passed in.
     */
    void refreshMemberView(List<User> members);
    void refreshMemberPendingView();
    /**
     * Takes an ArrayList so the list can be handed on to the member screen.
     */
    void openGroupMemberActivity(Group group, ArrayList<User> members);
}
