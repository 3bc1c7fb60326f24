// Stand-in for ChatKit's MessageHolders (com.stfalcon.chatkit, not served by any registry): which
// view holder class and layout show each kind of message, and the holder base classes. A message
// with an image url gets the image holder; otherwise the registered content types are tried in
// the order they were registered, then the text holder. Messages whose user id is the sender id
// use the outcoming holder and layout, others the incoming ones. Holders are made from their
// (View, Object payload) constructor; the base holders look up the ids messageText, messageTime,
// messageUserAvatar and image (stubs/res/values/ids.xml) in the layouts and skip missing views.
package com.stfalcon.chatkit.messages;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessageHolders {

    private static final int VIEW_TYPE_TEXT_MESSAGE = 131;
    private static final int VIEW_TYPE_IMAGE_MESSAGE = 132;

    /**
     * ChatKit's defaults point each holder kind at its own item layout, but here every default
     * carries layout 0, which names no layout resource, so a kind needs a layout set through its
     * setter before getHolder can inflate a view for it.
     */
    private HolderConfig incomingTextConfig = new HolderConfig(IncomingTextMessageViewHolder.class, 0);
    private HolderConfig outcomingTextConfig = new HolderConfig(OutcomingTextMessageViewHolder.class, 0);
    private HolderConfig incomingImageConfig = new HolderConfig(IncomingImageMessageViewHolder.class, 0);
    private HolderConfig outcomingImageConfig = new HolderConfig(OutcomingImageMessageViewHolder.class, 0);
    private final List<ContentTypeConfig> customContentTypes = new ArrayList<>();

    public MessageHolders() {
    }

    public MessageHolders setIncomingTextConfig(
            Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, @LayoutRes int layout) {
        incomingTextConfig = new HolderConfig(holder, layout);
        return this;
    }

    public MessageHolders setOutcomingTextConfig(
            Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, @LayoutRes int layout) {
        outcomingTextConfig = new HolderConfig(holder, layout);
        return this;
    }

    public MessageHolders setIncomingImageLayout(@LayoutRes int layout) {
        incomingImageConfig = new HolderConfig(incomingImageConfig.holder, layout);
        return this;
    }

    public MessageHolders setOutcomingImageLayout(@LayoutRes int layout) {
        outcomingImageConfig = new HolderConfig(outcomingImageConfig.holder, layout);
        return this;
    }

    /**
     * A kind of message with holders of its own, chosen when contentChecker says a message has
     * content of this type. Type 0 is not allowed.
     */
    public <TYPE extends MessageContentType> MessageHolders registerContentType(
            byte type,
            Class<? extends BaseMessageViewHolder<TYPE>> incomingHolder, @LayoutRes int incomingLayout,
            Class<? extends BaseMessageViewHolder<TYPE>> outcomingHolder, @LayoutRes int outcomingLayout,
            ContentChecker contentChecker) {
        if (type == 0) {
            throw new IllegalArgumentException("content type must be greater or less than '0'!");
        }
        customContentTypes.add(new ContentTypeConfig(type,
                new HolderConfig(incomingHolder, incomingLayout),
                new HolderConfig(outcomingHolder, outcomingLayout),
                contentChecker));
        return this;
    }

    public interface ContentChecker<MESSAGE extends IMessage> {
        boolean hasContentFor(MESSAGE message, byte type);
    }

    // ==========================================================
    // Used by MessagesListAdapter
    // ==========================================================

    /**
     * Positive for incoming messages, negative for outcoming ones.
     */
    @SuppressWarnings("unchecked")
    int getViewType(IMessage message, String senderId) {
        // ChatKit also gives date header items a view type of their own and mixes them into the
        // list; this stub takes only messages, so it never yields a date header.
        boolean isOutcoming = message.getUser().getId().contentEquals(senderId);
        int viewType = VIEW_TYPE_TEXT_MESSAGE;
        if (message instanceof MessageContentType.Image
                && ((MessageContentType.Image) message).getImageUrl() != null) {
            viewType = VIEW_TYPE_IMAGE_MESSAGE;
        } else if (message instanceof MessageContentType) {
            for (ContentTypeConfig config : customContentTypes) {
                if (config.checker.hasContentFor(message, config.type)) {
                    viewType = config.type;
                    break;
                }
            }
        }
        return isOutcoming ? -viewType : viewType;
    }

    BaseMessageViewHolder<?> getHolder(ViewGroup parent, int viewType) {
        boolean isOutcoming = viewType < 0;
        int type = Math.abs(viewType);
        HolderConfig config;
        if (type == VIEW_TYPE_TEXT_MESSAGE) {
            config = isOutcoming ? outcomingTextConfig : incomingTextConfig;
        } else if (type == VIEW_TYPE_IMAGE_MESSAGE) {
            config = isOutcoming ? outcomingImageConfig : incomingImageConfig;
        } else {
            config = null;
            for (ContentTypeConfig contentType : customContentTypes) {
                if (contentType.type == type) {
                    config = isOutcoming ? contentType.outcomingConfig : contentType.incomingConfig;
                    break;
                }
            }
            if (config == null) {
                throw new IllegalStateException("no holder for view type " + viewType);
            }
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(config.layout, parent, false);
        try {
            // ChatKit passes the payload configured for the holder and falls back to a (View)
            // constructor when there is no (View, Object) one. This stub always passes a null
            // payload, and a holder without a (View, Object) constructor ends in the
            // UnsupportedOperationException below.
            Constructor<? extends BaseMessageViewHolder> constructor =
                    config.holder.getDeclaredConstructor(View.class, Object.class);
            constructor.setAccessible(true);
            return constructor.newInstance(view, null);
        } catch (Exception e) {
            throw new UnsupportedOperationException("Somehow we couldn't create the ViewHolder for "
                    + config.holder.getName() + ". Does it have a (View, Object) constructor?", e);
        }
    }

    private static class HolderConfig {
        final Class<? extends BaseMessageViewHolder> holder;
        final int layout;

        HolderConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
            this.holder = holder;
            this.layout = layout;
        }
    }

    private static class ContentTypeConfig {
        final byte type;
        final HolderConfig incomingConfig;
        final HolderConfig outcomingConfig;
        final ContentChecker checker;

        ContentTypeConfig(byte type, HolderConfig incomingConfig, HolderConfig outcomingConfig,
                          ContentChecker checker) {
            this.type = type;
            this.incomingConfig = incomingConfig;
            this.outcomingConfig = outcomingConfig;
            this.checker = checker;
        }
    }

    // ==========================================================
    // Holders
    // ==========================================================

    /**
     * Base of every message holder. The adapter sets imageLoader before each onBind.
     */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage>
            extends RecyclerView.ViewHolder {

        protected Object payload;
        protected ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
        }

        public abstract void onBind(MESSAGE message);
    }

    /**
     * Shows the time (HH:mm) and, when the user has one, the avatar of an incoming message.
     */
    public abstract static class BaseIncomingMessageViewHolder<MESSAGE extends IMessage>
            extends BaseMessageViewHolder<MESSAGE> {

        protected TextView time;
        protected ImageView userAvatar;

        public BaseIncomingMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            time = itemView.findViewById(R.id.messageTime);
            userAvatar = itemView.findViewById(R.id.messageUserAvatar);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (time != null) {
                time.setText(formatTime(message));
            }
            if (userAvatar != null) {
                String avatar = message.getUser().getAvatar();
                boolean hasAvatar = imageLoader != null && avatar != null && !avatar.isEmpty();
                userAvatar.setVisibility(hasAvatar ? View.VISIBLE : View.GONE);
                if (hasAvatar) {
                    imageLoader.loadImage(userAvatar, avatar, null);
                }
            }
        }
    }

    /**
     * Shows the time (HH:mm) of an outcoming message.
     */
    public abstract static class BaseOutcomingMessageViewHolder<MESSAGE extends IMessage>
            extends BaseMessageViewHolder<MESSAGE> {

        protected TextView time;

        public BaseOutcomingMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            time = itemView.findViewById(R.id.messageTime);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (time != null) {
                time.setText(formatTime(message));
            }
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage>
            extends BaseIncomingMessageViewHolder<MESSAGE> {

        protected TextView text;

        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            text = itemView.findViewById(R.id.messageText);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (text != null) {
                text.setText(message.getText());
            }
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage>
            extends BaseOutcomingMessageViewHolder<MESSAGE> {

        protected TextView text;

        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            text = itemView.findViewById(R.id.messageText);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (text != null) {
                text.setText(message.getText());
            }
        }
    }

    public static class IncomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image>
            extends BaseIncomingMessageViewHolder<MESSAGE> {

        protected ImageView image;

        public IncomingImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            image = itemView.findViewById(R.id.image);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (image != null && imageLoader != null) {
                imageLoader.loadImage(image, message.getImageUrl(), null);
            }
        }
    }

    public static class OutcomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image>
            extends BaseOutcomingMessageViewHolder<MESSAGE> {

        protected ImageView image;

        public OutcomingImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            image = itemView.findViewById(R.id.image);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (image != null && imageLoader != null) {
                imageLoader.loadImage(image, message.getImageUrl(), null);
            }
        }
    }

    private static String formatTime(IMessage message) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(message.getCreatedAt());
    }
}
