/*
 * RecyclerView adapter for share rows that keeps no list of its own. The item count and binding
 * are delegated to a ShareDataSource set from outside, and each row's send tap is passed back to
 * that source with the row's position. Each ViewHolder also acts as the ShareItemView the source
 * draws into, filling the title, subtitle and a circular icon from whichever parts of a WSInbox
 * are present. Until a source is set, the adapter reports zero rows.
 */
package bhv.and.test.bonbon.features.share;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.JoinedPartner;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.response.WSInbox;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import javax.inject.Inject;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {

  private ShareDataSource mDataSource;

  @Inject
  public ShareAdapter() {}

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflated with attachToRoot false because the RecyclerView adds the row itself.
    View view = inflater.inflate(R.layout.item_share, parent, false);
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(ViewHolder holder, final int position) {
    // With no source getItemCount is zero, so this guard only covers a bind that arrives anyway.
    if (mDataSource == null) return;
    mDataSource.onItemBind(holder, position);
  }

  @Override public int getItemCount() {
    return mDataSource != null ? mDataSource.getItemCount() : 0;
  }

  /**
   * notifyDataSetChanged redraws all rows because the new source may differ in count and order;
   * the source is kept by reference, so changes inside it appear only after another notify.
   */
  public void setDataSource(ShareDataSource dataSource) {
    mDataSource = dataSource;
    notifyDataSetChanged();
  }

  /* ********** Holder ********** */

  class ViewHolder extends RecyclerView.ViewHolder implements ShareItemView {
    @BindView(R.id.image_icon) ImageView imageIcon;
    @BindView(R.id.text_title) TextView textTitle;
    @BindView(R.id.text_sub_title) TextView textSubTitle;
    @BindView(R.id.button_send) Button buttonSend;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.button_send)
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.button_send:
          // getAdapterPosition gives NO_POSITION, for example while a row is being removed, and
          // such taps are dropped instead of indexing the list with -1.
          int position = getAdapterPosition();
          if (position == RecyclerView.NO_POSITION) break;
          mDataSource.onItemSend(this, position);
          break;
      }
    }

    /* ********** ShareItemView implementation ********** */

    @Override public void showItem(WSInbox inbox) {
      // Each helper returns early on null and they run in this order, so when several parts are
      // set the last one drawn wins; for example, an inbox with both a user and a group shows the
      // group's name, description and photo.
      showUser(inbox.user);
      showMessage(inbox.joinedPartner);
      showGroup(inbox.group);
    }

    @Override public void enableButtonShare(boolean enable) {
      ViewUtil.lockViews(!enable, buttonSend);
    }

    /* ********** Helpers ********** */

    private void showUser(User user) {
      if (user == null) return;
      textTitle.setText(user.fullName);
      // The subtitle is cleared explicitly because holders are recycled and would otherwise keep
      // an earlier row's text.
      textSubTitle.setText("");

      // Glide.with(itemView) ties the request to the row view's host, and loading into imageIcon
      // replaces any earlier request on that recycled view.
      Glide.with(itemView).load(user.avatarUrl).apply(ViewUtil.getImageRequestOptionsCircle()).into(imageIcon);
    }

    private void showMessage(JoinedPartner joinedPartner) {
      if (joinedPartner == null) return;
      textTitle.setText(joinedPartner.getInboxTitle());
      textSubTitle.setText(joinedPartner.getInboxContent());

      // joinedPartner.userPartner is read without a check, so it must be set whenever
      // joinedPartner is.
      Glide.with(itemView).load(joinedPartner.userPartner.avatarUrl).apply(ViewUtil.getImageRequestOptionsCircle()).into(imageIcon);
    }

    private void showGroup(Group group) {
      if (group == null) return;
      textTitle.setText(group.name);
      textSubTitle.setText(group.description);

      Glide.with(itemView).load(group.photoUrl).apply(ViewUtil.getImageRequestOptionsCircle()).into(imageIcon);
    }
  }
}
