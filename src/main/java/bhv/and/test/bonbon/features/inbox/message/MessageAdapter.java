package bhv.and.test.bonbon.features.inbox.message;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.JoinedPartner;
import bhv.and.test.bonbon.features.common.others.BadgeView;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import javax.inject.Inject;

/**
 * Holds no chats of its own: count, binding and row taps all go to the presenter, so setPresenter
 * must run before the list is shown.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private MessagePresenter mPresenter;

    @Inject
    public MessageAdapter() {
    }

    public void setPresenter(MessagePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inbox_message, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mPresenter.onBindMessageItemViewAtPosition(holder, position);
    }

    @Override
    public int getItemCount() {
        return mPresenter.getMessagesSize();
    }

    /**
     * Keeps the chat last bound to it, so a tap on a recycled row opens its current chat.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements MessageItemView {

        @BindView(R.id.image_icon) ImageView imageIcon;
        @BindView(R.id.text_title) TextView textTitle;
        @BindView(R.id.text_date) TextView textDate;
        @BindView(R.id.badge) BadgeView badge;

        private JoinedPartner joinedPartner;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> mPresenter.onMessageItemClick(joinedPartner));
        }

        @Override
        public void showMessage(JoinedPartner joinedPartner) {
            this.joinedPartner = joinedPartner;

            textTitle.setText(joinedPartner.getInboxTitle());
            textDate.setText(joinedPartner.getInboxContent());
            Glide.with(itemView)
                    .load(joinedPartner.userPartner != null ? joinedPartner.userPartner.avatarUrl : null)
                    .apply(ViewUtil.getImageRequestOptionsCircle())
                    .into(imageIcon);
        }

        @Override
        public void showBadge(int count) {
            badge.setBadge(count);
        }
    }
}
