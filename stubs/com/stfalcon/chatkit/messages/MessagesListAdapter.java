// Stand-in for ChatKit's MessagesListAdapter (com.stfalcon.chatkit, not served by any registry): a
// RecyclerView adapter over the messages, newest first (shown at the bottom by MessagesList's
// reversed layout), using the holders and layouts MessageHolders names. Taps and long taps on a
// message, and taps on registered views inside it, go to the listeners; the load-more listener is
// called when the list is scrolled to its oldest messages.
package com.stfalcon.chatkit.messages;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessagesListAdapter<MESSAGE extends IMessage>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** How close (in items) to the oldest message the list must come to load more. */
    private static final int LOAD_MORE_THRESHOLD = 5;

    protected List<Wrapper> items = new ArrayList<>();

    private final String senderId;
    private final MessageHolders holders;
    private final ImageLoader imageLoader;
    private RecyclerView.LayoutManager layoutManager;

    private OnLoadMoreListener loadMoreListener;
    private OnMessageClickListener<MESSAGE> onMessageClickListener;
    private OnMessageLongClickListener<MESSAGE> onMessageLongClickListener;
    private final SparseArray<OnMessageViewClickListener<MESSAGE>> viewClickListeners = new SparseArray<>();

    public MessagesListAdapter(String senderId, ImageLoader imageLoader) {
        this(senderId, new MessageHolders(), imageLoader);
    }

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        return holders.getViewType((MESSAGE) items.get(position).item, senderId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holders.getHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MESSAGE message = (MESSAGE) items.get(position).item;

        holder.itemView.setOnClickListener(view -> {
            if (onMessageClickListener != null) {
                onMessageClickListener.onMessageClick(message);
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            if (onMessageLongClickListener == null) return false;
            onMessageLongClickListener.onMessageLongClick(message);
            return true;
        });
        for (int i = 0; i < viewClickListeners.size(); i++) {
            final OnMessageViewClickListener<MESSAGE> listener = viewClickListeners.valueAt(i);
            View view = holder.itemView.findViewById(viewClickListeners.keyAt(i));
            if (view != null) {
                view.setOnClickListener(v -> listener.onMessageViewClick(v, message));
            }
        }

        MessageHolders.BaseMessageViewHolder<MESSAGE> messageHolder =
                (MessageHolders.BaseMessageViewHolder<MESSAGE>) holder;
        messageHolder.imageLoader = imageLoader;
        messageHolder.onBind(message);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Adds a new message at the bottom of the list, scrolling to it if asked.
     */
    public void addToStart(MESSAGE message, boolean scroll) {
        items.add(0, new Wrapper<>(message));
        notifyItemRangeInserted(0, 1);
        if (layoutManager != null && scroll) {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Adds older messages above the ones shown. They are expected newest first; reverse = true
     * takes them oldest first.
     */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        if (messages.isEmpty()) return;
        List<MESSAGE> older = new ArrayList<>(messages);
        if (reverse) Collections.reverse(older);
        int oldSize = items.size();
        for (MESSAGE message : older) {
            items.add(new Wrapper<>(message));
        }
        notifyItemRangeInserted(oldSize, older.size());
    }

    /**
     * Removes the message with the same id, if it is shown.
     */
    public void delete(MESSAGE message) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i).item;
            if (item instanceof IMessage && ((IMessage) item).getId().contentEquals(message.getId())) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnMessageClickListener(OnMessageClickListener<MESSAGE> onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    public void setOnMessageLongClickListener(OnMessageLongClickListener<MESSAGE> onMessageLongClickListener) {
        this.onMessageLongClickListener = onMessageLongClickListener;
    }

    /**
     * Taps on the view with this id inside any message go to the listener with that message.
     */
    public void registerViewClickListener(int viewId, OnMessageViewClickListener<MESSAGE> onMessageViewClickListener) {
        viewClickListeners.append(viewId, onMessageViewClickListener);
    }

    // ==========================================================
    // Used by MessagesList
    // ==========================================================

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Calls the load-more listener once the oldest messages come into view, then waits until more
     * messages have been added before calling it again.
     */
    class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        private final LinearLayoutManager manager;
        private int page = 0;
        private int previousItemCount = 0;
        private boolean loading = true;

        LoadMoreScrollListener(LinearLayoutManager manager) {
            this.manager = manager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (loadMoreListener == null) return;
            int itemCount = manager.getItemCount();
            int lastVisible = manager.findLastVisibleItemPosition();

            if (itemCount < previousItemCount) {
                page = 0;
                previousItemCount = itemCount;
                loading = itemCount == 0;
            }
            if (loading && itemCount > previousItemCount) {
                loading = false;
                previousItemCount = itemCount;
            }
            if (!loading && lastVisible + LOAD_MORE_THRESHOLD > itemCount) {
                page++;
                loading = true;
                loadMoreListener.onLoadMore(page, itemCount);
            }
        }
    }

    public static class Wrapper<DATA> {
        public DATA item;

        Wrapper(DATA item) {
            this.item = item;
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface OnMessageClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMessageLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(MESSAGE message);
    }

    public interface OnMessageViewClickListener<MESSAGE extends IMessage> {
        void onMessageViewClick(View view, MESSAGE message);
    }
}
