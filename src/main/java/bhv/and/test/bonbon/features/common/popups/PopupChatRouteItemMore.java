/*
 * Reuses the chat-message action popup with a route layout. The buttons, the delete visibility
 * rule and the callbacks all come from PopupChatItemMore.
 */
package bhv.and.test.bonbon.features.common.popups;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Message;

public class PopupChatRouteItemMore extends PopupChatItemMore {

    public PopupChatRouteItemMore(Context context, Message message, Listener listener) {
        super(context, message, listener);
    }

    @Override
    public int getLayout() {
        return R.layout.popup_chat_route_item_more;
    }
}
