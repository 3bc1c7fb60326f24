/*
 * Binds a GroupContactAdapter.ViewHolder to its item layout. The constructor looks up the group
 * and contact item views by id and wires the delete button so that its clicks reach the holder's
 * onClick through a debouncing listener. unbind reverses this and may run only once: a second call
 * finds target already null and throws IllegalStateException.
 */
package bhv.and.test.bonbon.features.groupcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.contactitem.ContactItemView;
import bhv.and.test.bonbon.features.common.groupitem.GroupItemView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupContactAdapter.ViewHolder target;

  /**
   * Keeps the delete button so unbind can detach its click listener and drop the reference.
   */
  private View view2131361891;

  @UiThread
  public GroupContactAdapter$ViewHolder_ViewBinding(final GroupContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.groupItemView = Utils.findRequiredViewAsType(source, R.id.group_item_view, "field 'groupItemView'", GroupItemView.class);
    target.contactItemView = Utils.findRequiredViewAsType(source, R.id.contact_item_view, "field 'contactItemView'", ContactItemView.class);
    view = Utils.findRequiredView(source, R.id.button_delete, "method 'onClick'");
    view2131361891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupContactAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupItemView = null;
    target.contactItemView = null;

    view2131361891.setOnClickListener(null);
    view2131361891 = null;
  }
}
