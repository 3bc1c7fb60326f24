package bhv.and.test.bonbon.features.inbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.groupitem.GroupItemView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires an inbox row to its item_inbox_swipe views and routes the delete click to onClick.
 */
public class InboxAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InboxAdapter.ViewHolder target;

  private View viewButtonDelete;

  @UiThread
  public InboxAdapter$ViewHolder_ViewBinding(final InboxAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.groupItemView = Utils.findRequiredViewAsType(source, R.id.group_item_view, "field 'groupItemView'", GroupItemView.class);
    target.viewInboxItem = Utils.findRequiredView(source, R.id.view_inbox_item, "field 'viewInboxItem'");
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_delete, "method 'onClick'");
    viewButtonDelete = view;
    // One double tap asks for deletion once.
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
    InboxAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupItemView = null;
    target.viewInboxItem = null;
    target.imageIcon = null;
    target.textTitle = null;
    target.textDate = null;

    viewButtonDelete.setOnClickListener(null);
    viewButtonDelete = null;
  }
}
