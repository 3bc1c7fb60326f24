/*
 * Chat item holder for incoming user status location messages. ChatKit's base incoming holder
 * binds first, then a BindViewHolder over the same item view fills the location views.
 */
package bhv.and.test.bonbon.features.common.chat.holders.statuslocation;

import android.view.View;

import bhv.and.test.bonbon.data.model.entity.Message;

import com.stfalcon.chatkit.messages.MessageHolders;

public class IncomingStatusLocationMessageViewHolder extends MessageHolders.BaseIncomingMessageViewHolder<Message> {

    private BindViewHolder mBindViewHolder;

    public IncomingStatusLocationMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        // Built once per holder and reused on each onBind.
        this.mBindViewHolder = new BindViewHolder(itemView);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        if (this.mBindViewHolder != null) {
            this.mBindViewHolder.bind(message);
        }
    }
}
