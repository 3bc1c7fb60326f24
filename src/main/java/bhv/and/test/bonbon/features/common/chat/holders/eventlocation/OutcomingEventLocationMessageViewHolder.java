/*
 * Chat row for outgoing event-location messages: the base outgoing holder binds its own parts,
 * then a BindViewHolder built on the same item view fills the location photo, address and more
 * button.
 */
package bhv.and.test.bonbon.features.common.chat.holders.eventlocation;

import android.view.View;

import bhv.and.test.bonbon.data.model.entity.Message;

import com.stfalcon.chatkit.messages.MessageHolders;

public class OutcomingEventLocationMessageViewHolder extends MessageHolders.BaseOutcomingMessageViewHolder<Message> {

    private BindViewHolder mBindViewHolder;

    public OutcomingEventLocationMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);

        mBindViewHolder = new BindViewHolder(itemView);
    }

    @Override
    public void onBind(Message message) {
        // The base binding runs first, so the helper's view changes are applied after it.
        super.onBind(message);

        if (mBindViewHolder != null) {
            mBindViewHolder.bind(message);
        }
    }
}
