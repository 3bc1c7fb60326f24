package bhv.and.test.bonbon.features.group.detail;

import bhv.and.test.bonbon.data.model.entity.User;

/**
 * Implemented by a join-request row. The presenter pushes the requesting user through it.
 */
public interface GroupMemberPendingItemView {

    void showMember(User member);
}
