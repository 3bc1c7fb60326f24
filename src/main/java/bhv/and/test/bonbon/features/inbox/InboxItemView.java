package bhv.and.test.bonbon.features.inbox;

import bhv.and.test.bonbon.data.model.response.WSInbox;

/**
 * Implemented by an inbox row. The presenter pushes the row's item through it.
 */
public interface InboxItemView {

    /**
     * The item is a group, a chat partner, a notice or a user found by search.
     */
    void showInbox(WSInbox inbox);

    /**
     * Marks a chat row that has unread messages.
     */
    void showNotiMessage(boolean hasUnread);
}
