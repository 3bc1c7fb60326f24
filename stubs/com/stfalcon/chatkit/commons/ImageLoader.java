// Stand-in for ChatKit's ImageLoader (com.stfalcon.chatkit, not served by any registry): the app's
// hook that loads an image url into an ImageView for the message list.
package com.stfalcon.chatkit.commons;

import android.support.annotation.Nullable;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, @Nullable String url, @Nullable Object payload);
}
