/*
 * Callbacks reporting a chat message received and one submitted by the user.
 */
package bhv.and.test.bonbon.features.common.chat;

import bhv.and.test.bonbon.data.model.entity.Message;

public interface ChatListener {

    void onMessageReceived(Message message);

    void onSubmit(Message message);
}
