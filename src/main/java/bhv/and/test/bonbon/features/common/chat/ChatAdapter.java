/*
 * Adapts the chatkit message list to Message entities and adds a lookup of a message's row
 * position in the adapter by its id.
 */
package bhv.and.test.bonbon.features.common.chat;

import bhv.and.test.bonbon.data.model.entity.Message;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

public class ChatAdapter
    extends MessagesListAdapter<Message>
{
    public ChatAdapter(String senderId, ImageLoader imageLoader)
    {
        super(senderId, imageLoader);
    }

    public ChatAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader)
    {
        super(senderId, holders, imageLoader);
    }

    /**
     * Returns the index of the first item whose id equals message.id ignoring case; with no match
     * it returns the item count, one past the last row. For example, items [date header, A, B]
     * searching for B gives 2.
     */
    public int getPositionForMessage(Message message)
    {
        int position = 0;
        for (Wrapper wrapper : items)
        {
            // Non-message items (e.g. date headers) are counted but not compared
            if (wrapper.item instanceof IMessage)
            {
                IMessage messageItem = (IMessage) wrapper.item;
                if (messageItem.getId().equalsIgnoreCase(message.id))
                    break;
            }

            position += 1;
        }

        return position;
    }

}
