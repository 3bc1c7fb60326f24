/*
 * Chat item holder for outgoing vehicle messages. ChatKit's base outgoing holder binds first, then
 * a BindViewHolder over the same item view fills the vehicle card.
 */
package bhv.and.test.bonbon.features.common.chat.holders.vehicle;

import android.view.View;

import bhv.and.test.bonbon.data.model.entity.Message;

import com.stfalcon.chatkit.messages.MessageHolders;

public class OutcomingVehicleMessageViewHolder extends MessageHolders.BaseOutcomingMessageViewHolder<Message> {

    private BindViewHolder mBindViewHolder;

    public OutcomingVehicleMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        // Built once per holder and reused on every onBind.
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
