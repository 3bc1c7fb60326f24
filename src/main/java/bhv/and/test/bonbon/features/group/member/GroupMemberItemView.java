package bhv.and.test.bonbon.features.group.member;

import bhv.and.test.bonbon.data.model.entity.User;

/**
 * Implemented by a member row. The presenter pushes the member for a position through it.
 */
public interface GroupMemberItemView {

    void showMember(User member);

    /**
     * The bookmark action is shown only for members not yet in the user's contacts.
     */
    void showBookmark(boolean show);
}
