/*
 * Binds GroupChatActivity's toolbar and title text from the view tree, and sends clicks on the
 * back and menu buttons to target.onClick through debouncing listeners. Both button views are held
 * so unbind can detach their listeners; unbind clears the bindings once and throws if called
 * again.
 */
package bhv.and.test.bonbon.features.group.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupChatActivity_ViewBinding implements Unbinder {
  private GroupChatActivity target;

  private View view2131361866;

  private View view2131361911;

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatActivity_ViewBinding(final GroupChatActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onClick'");
    view2131361866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_menu, "method 'onClick'");
    view2131361911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTextTitle = null;

    // Listeners are removed before the references are dropped, so the buttons stop calling into
    // the activity.
    view2131361866.setOnClickListener(null);
    view2131361866 = null;
    view2131361911.setOnClickListener(null);
    view2131361911 = null;
  }
}
