/*
 * Inflates item_group_member_pending rows and leaves the row count and each row's content to
 * GroupDetailPresenter, which fills a holder through its GroupMemberPendingItemView side by
 * calling showMember. A tap on accept or decline hands the holder's stored user back to the
 * presenter. setPresenter must be called before the list lays out, because getItemCount and
 * onBindViewHolder both read mPresenter.
 */
package bhv.and.test.bonbon.features.group.detail;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import javax.inject.Inject;

/**
 * The owner's list of join requests. It holds no users of its own: count, binding and the accept
 * and decline actions all go to the group detail presenter.
 */
public class GroupMemberPendingAdapter extends RecyclerView.Adapter<GroupMemberPendingAdapter.ViewHolder> {

    private GroupDetailPresenter mPresenter;

    /**
     * The presenter is not a constructor argument, so it is set afterwards through setPresenter.
     */
    @Inject
    GroupMemberPendingAdapter() {
    }

    public void setPresenter(GroupDetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // false leaves attaching to RecyclerView; parent is passed only so the row gets matching
        // layout parameters.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_member_pending, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mPresenter.onBindGroupMemberPendingItemViewAtPosition(holder, position);
    }

    @Override
    public int getItemCount() {
        // This is read again on each layout pass, so after the presenter's list changes, the
        // adapter must be notified for the rows to follow.
        return mPresenter.getGroupPendingMembersSize();
    }

    /**
     * Keeps the user last bound to it, so a recycled row answers for its current request.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements GroupMemberPendingItemView {

        @BindView(R.id.image_avatar) ImageView imageAvatar;
        @BindView(R.id.text_name) TextView textName;

        private User member;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding happens once per holder; later positions reuse the same views.
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.button_accept, R.id.button_decline})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.button_accept:
                    // member is null until showMember has run for this holder, and accept sends
                    // whatever value is stored.
                    mPresenter.onMemberPendingAccept(member);
                    break;
                case R.id.button_decline:
                    mPresenter.onMemberPendingDecline(member);
                    break;
            }
        }

        @Override
        public void showMember(User member) {
            // The user is stored before the views are filled, so the buttons act on the user this
            // row now shows.
            this.member = member;

            textName.setText(member.fullName);
            // Because the load is tied to the row's view, a new load into imageAvatar replaces any
            // earlier request still running for a recycled row.
            Glide.with(itemView)
                    .load(member.avatarUrl)
                    .apply(ViewUtil.getImageRequestOptionsCircle())
                    .into(imageAvatar);
        }
    }
}
