/*
 * Looks up the row's avatar and name views and its accept and decline buttons inside the given
 * item view. It stores the first two in the holder and keeps the buttons only so their listeners
 * can be removed later. Both buttons forward to the same holder onClick, which tells them apart by
 * id. unbind may run only once.
 */
package bhv.and.test.bonbon.features.group.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires a join-request row to its item_group_member_pending views and routes accept and decline
 * to onClick.
 */
public class GroupMemberPendingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupMemberPendingAdapter.ViewHolder target;

  private View viewButtonAccept;

  private View viewButtonDecline;

  @UiThread
  public GroupMemberPendingAdapter$ViewHolder_ViewBinding(
      final GroupMemberPendingAdapter.ViewHolder target, View source) {
    this.target = target;

    // The buttons have no holder field, only a click method, so they are found as plain views with
    // no cast.
    View view;
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_accept, "method 'onClick'");
    viewButtonAccept = view;
    // A quick double tap answers the request only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_decline, "method 'onClick'");
    viewButtonDecline = view;
    // Decline forwards the same way; the holder answers with the member it last showed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberPendingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first means a second unbind fails the check above.
    this.target = null;

    target.imageAvatar = null;
    target.textName = null;

    // The listeners capture target, so removing them releases the holder from the buttons.
    viewButtonAccept.setOnClickListener(null);
    viewButtonAccept = null;
    viewButtonDecline.setOnClickListener(null);
    viewButtonDecline = null;
  }
}
