// Stand-in for ChatKit's MessageContentType (com.stfalcon.chatkit, not served by any registry):
// marks a message that may need a holder of its own (see MessageHolders.registerContentType);
// Image marks one that carries a picture.
package com.stfalcon.chatkit.commons.models;

import android.support.annotation.Nullable;

public interface MessageContentType extends IMessage {

    interface Image extends IMessage {
        @Nullable
        String getImageUrl();
    }
}
