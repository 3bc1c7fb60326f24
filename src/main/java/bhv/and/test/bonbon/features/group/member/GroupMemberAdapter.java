package bhv.and.test.bonbon.features.group.member;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
 * Holds no members of its own: count, binding and row actions all go to the presenter, so
 * setPresenter must run before the list is shown.
 */
public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.ViewHolder> {

    private GroupMemberPresenter mPresenter;

    @Inject
    GroupMemberAdapter() {
    }

    public void setPresenter(GroupMemberPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_member, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mPresenter.onBindGroupMemberItemViewAtPosition(holder, position);
    }

    @Override
    public int getItemCount() {
        return mPresenter.getGroupMembersSize();
    }

    /**
     * Keeps the member last bound to it. The click handlers read it when the click happens, so a
     * recycled row acts on its current member.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements GroupMemberItemView {

        @BindView(R.id.image_avatar) ImageView imageAvatar;
        @BindView(R.id.text_name) TextView textName;
        @BindView(R.id.button_bookmark) ImageButton buttonBookmark;
        @BindView(R.id.button_chat) ImageButton buttonChat;
        @BindView(R.id.button_call) ImageButton buttonCall;
        @BindView(R.id.button_delete) ImageButton buttonDelete;

        private User member;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.button_bookmark, R.id.button_chat, R.id.button_call, R.id.button_delete})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.button_bookmark:
                    mPresenter.onGroupMemberItemViewBookmark(member);
                    break;
                case R.id.button_chat:
                    mPresenter.onGroupMemberItemViewChat(member);
                    break;
                case R.id.button_call:
                    mPresenter.onGroupMemberItemViewCall(member);
                    break;
                case R.id.button_delete:
                    mPresenter.onGroupMemberItemViewDelete(member);
                    break;
            }
        }

        @Override
        public void showMember(User member) {
            this.member = member;

            textName.setText(member.fullName);
            Glide.with(itemView)
                    .load(member.avatarUrl)
                    .apply(ViewUtil.getImageRequestOptionsCircle())
                    .into(imageAvatar);
            // The bookmark button stays hidden until the contact check answers.
            buttonBookmark.setVisibility(View.GONE);
            // Only a public phone can be called, as on the other member cards.
            buttonCall.setVisibility(member.isPublicPhone ? View.VISIBLE : View.GONE);
            // Only the group owner can remove members.
            buttonDelete.setVisibility(mPresenter.canEdit() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showBookmark(boolean show) {
            buttonBookmark.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
