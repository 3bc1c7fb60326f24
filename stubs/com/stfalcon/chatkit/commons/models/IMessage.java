// Stand-in for ChatKit's IMessage (com.stfalcon.chatkit, not served by any registry): what the
// message list needs to know of a message.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IMessage {
    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
