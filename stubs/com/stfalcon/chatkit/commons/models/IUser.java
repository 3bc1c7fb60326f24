// Stand-in for ChatKit's IUser (com.stfalcon.chatkit, not served by any registry): the author of a
// message.
package com.stfalcon.chatkit.commons.models;

public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
