/*
 * Outgoing text chat item that lets ChatKit bind the message first, then shows the message's HTML
 * form in the text view.
 */
package bhv.and.test.bonbon.features.common.chat.holders.text;

import android.view.View;

import bhv.and.test.bonbon.data.model.entity.Message;

import com.stfalcon.chatkit.messages.MessageHolders;

public class OutcomingTextMessageViewHolder
        extends MessageHolders.OutcomingTextMessageViewHolder<Message> {

    public OutcomingTextMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }

    @Override
    public void onBind(Message message) {
        // Must run first, so the HTML text set below overwrites whatever text the base holder set.
        super.onBind(message);
        if(this.text != null) {
            this.text.setText(message.getTextAsHtml());
        }
    }
}
