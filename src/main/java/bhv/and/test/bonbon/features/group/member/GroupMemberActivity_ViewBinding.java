/*
 * Looks up the activity's toolbar and recycler view in the given root and assigns them, then hooks
 * the back button to the activity's onClick. The one-argument constructor uses the window's decor
 * view as that root. unbind reverses all of this and may run only once.
 */
package bhv.and.test.bonbon.features.group.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the toolbar and member list of GroupMemberActivity and routes the back click to onClick.
 */
public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  private View viewButtonBack;

  @UiThread
  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw, naming the quoted field, if the layout lacks the id, so a
    // missing view fails at bind time rather than on first use.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onClick'");
    viewButtonBack = view;
    // The debouncing listener keeps a quick double tap from calling onClick, and so finish, twice.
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
    GroupMemberActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;

    viewButtonBack.setOnClickListener(null);
    viewButtonBack = null;
  }
}
