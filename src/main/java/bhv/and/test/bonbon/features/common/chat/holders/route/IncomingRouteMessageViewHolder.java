/*
 * Holds an incoming route chat item. The library base binds the shared incoming parts first, then
 * a BindViewHolder built on the same item view writes the route name.
 */
package bhv.and.test.bonbon.features.common.chat.holders.route;

import android.view.View;

import bhv.and.test.bonbon.data.model.entity.Message;

import com.stfalcon.chatkit.messages.MessageHolders;

public class IncomingRouteMessageViewHolder
        extends MessageHolders.BaseIncomingMessageViewHolder<Message> {

    private BindViewHolder mBindViewHolder;

    public IncomingRouteMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        mBindViewHolder = new BindViewHolder(itemView);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        if (mBindViewHolder != null) {
            mBindViewHolder.bind(message);
        }
    }
}
