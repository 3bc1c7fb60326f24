/*
 * Connects one member row to its views: the avatar and name fields, and four buttons that are both
 * stored on the holder and routed to its single onClick, which tells them apart by view id. Each
 * button is found once and then cast, so the stored field and the click target are the same view.
 * unbind clears the holder's fields and listeners so a discarded row keeps no references, and it
 * can run only once.
 */
package bhv.and.test.bonbon.features.group.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires a member row to its item_group_member views and routes the four buttons to onClick.
 */
public class GroupMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; while it is non-null the bindings are live.
   */
  private GroupMemberAdapter.ViewHolder target;

  /**
   * The button views are kept here as well as on the holder, so unbind can still detach their
   * listeners after the holder's fields are nulled.
   */
  private View viewButtonBookmark;

  private View viewButtonChat;

  private View viewButtonCall;

  private View viewButtonDelete;

  @UiThread
  public GroupMemberAdapter$ViewHolder_ViewBinding(final GroupMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    // The message names both the field and the method because this one view serves both;
    // findRequiredView throws if item_group_member lacks the id.
    view = Utils.findRequiredView(source, R.id.button_bookmark, "field 'buttonBookmark' and method 'onClick'");
    // castView throws if the view under this id is not an ImageButton.
    target.buttonBookmark = Utils.castView(view, R.id.button_bookmark, "field 'buttonBookmark'", ImageButton.class);
    viewButtonBookmark = view;
    // All four listeners call the same onClick, and the holder reads its member when the click
    // happens, not when the listener is made.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_chat, "field 'buttonChat' and method 'onClick'");
    target.buttonChat = Utils.castView(view, R.id.button_chat, "field 'buttonChat'", ImageButton.class);
    viewButtonChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_call, "field 'buttonCall' and method 'onClick'");
    target.buttonCall = Utils.castView(view, R.id.button_call, "field 'buttonCall'", ImageButton.class);
    viewButtonCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_delete, "field 'buttonDelete' and method 'onClick'");
    target.buttonDelete = Utils.castView(view, R.id.button_delete, "field 'buttonDelete'", ImageButton.class);
    viewButtonDelete = view;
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
    GroupMemberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.textName = null;
    target.buttonBookmark = null;
    target.buttonChat = null;
    target.buttonCall = null;
    target.buttonDelete = null;

    viewButtonBookmark.setOnClickListener(null);
    viewButtonBookmark = null;
    viewButtonChat.setOnClickListener(null);
    viewButtonChat = null;
    viewButtonCall.setOnClickListener(null);
    viewButtonCall = null;
    viewButtonDelete.setOnClickListener(null);
    viewButtonDelete = null;
  }
}
