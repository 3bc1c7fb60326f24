package bhv.and.test.bonbon.features.inbox.message;

import bhv.and.test.bonbon.data.model.entity.JoinedPartner;

/**
 * Implemented by a chat row. The presenter pushes the chat and its unread count through it.
 */
public interface MessageItemView {

    void showMessage(JoinedPartner joinedPartner);

    void showBadge(int count);
}
