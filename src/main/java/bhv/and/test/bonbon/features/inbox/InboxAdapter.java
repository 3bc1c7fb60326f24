package bhv.and.test.bonbon.features.inbox;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.JoinedPartner;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.response.WSInbox;
import bhv.and.test.bonbon.features.common.groupitem.GroupItemDataSource;
import bhv.and.test.bonbon.features.common.groupitem.GroupItemView;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;
import com.malinskiy.superrecyclerview.swipe.SwipeLayout;

import javax.inject.Inject;

/**
 * Holds no rows of its own: count, binding, clicks and deletes all go to the InboxDataSource the
 * presenter hands over through showInbox.
 */
public class InboxAdapter extends BaseSwipeAdapter<InboxAdapter.ViewHolder> {

    private InboxDataSource mDataSource;

    @Inject
    public InboxAdapter() {
    }

    /**
     * Full refresh, because a new list may differ in both size and content.
     */
    public void setDataSource(InboxDataSource dataSource) {
        mDataSource = dataSource;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inbox_swipe, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base class binds the row's swipe state first, then the source fills in the content.
        super.onBindViewHolder(holder, position);
        // Only the owner's group rows can be swiped to reveal delete.
        holder.swipeLayout.setSwipeEnabled(mDataSource.canEditInbox(position));
        mDataSource.onInboxItemBind(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataSource != null ? mDataSource.getInboxItemCount() : 0;
    }

    /**
     * One row layout holds a group view and a plain row. A group shows the group view, every other
     * item the plain row.
     */
    class ViewHolder extends BaseSwipeAdapter.BaseSwipeableViewHolder implements InboxItemView {

        @BindView(R.id.group_item_view) GroupItemView groupItemView;
        @BindView(R.id.view_inbox_item) View viewInboxItem;
        @BindView(R.id.image_icon) ImageView imageIcon;
        @BindView(R.id.text_title) TextView textTitle;
        @BindView(R.id.text_date) TextView textDate;

        private WSInbox inbox;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A group row opens through its own view, which checks membership first. The position
            // is read at click time, so it follows rows that have moved.
            itemView.setOnClickListener(view -> {
                if (inbox.isGroup()) {
                    groupItemView.onClickItem();
                } else {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    mDataSource.onInboxItemClick(this, position);
                }
            });
            swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        }

        @OnClick(R.id.button_delete)
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.button_delete:
                    // The row is closed before the presenter asks for confirmation.
                    swipeLayout.close();
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) break;
                    mDataSource.onInboxItemDelete(this, position);
                    break;
            }
        }

        @Override
        public void showInbox(WSInbox inbox) {
            this.inbox = inbox;

            // Holders are reused between kinds, so both parts are set on every bind.
            groupItemView.setVisibility(inbox.isGroup() ? View.VISIBLE : View.GONE);
            viewInboxItem.setVisibility(inbox.isGroup() ? View.GONE : View.VISIBLE);
            showNotiMessage(false);

            if (inbox.isGroup()) {
                GroupItemDataSource.bind(mDataSource.getDataManager(),
                        mDataSource.getDisposable(),
                        groupItemView,
                        inbox.group,
                        false,
                        mDataSource.getGroupItemDataSourceListener());
            } else if (inbox.isMessage()) {
                showMessage(inbox.joinedPartner);
            } else if (inbox.isNoti()) {
                showNoti(inbox.noti);
            } else if (inbox.isUser()) {
                showUser(inbox.user);
            }
        }

        @Override
        public void showNotiMessage(boolean hasUnread) {
            // Unread chats are shown in bold.
            textTitle.setTypeface(Typeface.create(textTitle.getTypeface(),
                    hasUnread ? Typeface.BOLD : Typeface.NORMAL));
        }

        private void showMessage(JoinedPartner joinedPartner) {
            textTitle.setText(joinedPartner.getInboxTitle());
            textDate.setText(joinedPartner.getInboxContent());
            Glide.with(itemView)
                    .load(joinedPartner.userPartner != null ? joinedPartner.userPartner.avatarUrl : null)
                    .apply(ViewUtil.getImageRequestOptionsCircle())
                    .into(imageIcon);
        }

        private void showNoti(Noti noti) {
            // A load started for this holder's previous item must not replace the notice icon.
            Glide.with(itemView).clear(imageIcon);
            imageIcon.setImageResource(noti.getDrawableRes());
            textTitle.setText(noti.getTitle(itemView.getContext()));
            textDate.setText(noti.getRelativeCreatedDateAsString());
        }

        private void showUser(User user) {
            textTitle.setText(user.fullName);
            // A user found by search has no date.
            textDate.setText("");
            Glide.with(itemView)
                    .load(user.avatarUrl)
                    .apply(ViewUtil.getImageRequestOptionsCircle())
                    .into(imageIcon);
        }
    }
}
