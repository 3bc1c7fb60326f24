/*
 * Butter Knife binding for GroupContactActivity. The constructor looks up each required view in
 * the source view, assigns the annotated fields, and attaches click listeners to the add, share
 * and close buttons that forward to target.onClick. unbind reverses all of this and may run only
 * once. The one-argument constructor uses the window's decor view as the source.
 */
package bhv.and.test.bonbon.features.groupcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.BBSearchView;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupContactActivity_ViewBinding implements Unbinder {
  private GroupContactActivity target;

  private View buttonShareView;

  private View buttonCloseView;

  private View buttonAddGroupView;

  @UiThread
  public GroupContactActivity_ViewBinding(GroupContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupContactActivity_ViewBinding(final GroupContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", BBSearchView.class);
    // A single lookup both fills the field and receives the click listener. The view is kept so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.button_add_group, "field 'mButtonAddGroup' and method 'onClick'");
    target.mButtonAddGroup = Utils.castView(view, R.id.button_add_group, "field 'mButtonAddGroup'", FloatingActionButton.class);
    buttonAddGroupView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share_contacts, "field 'mButtonShare' and method 'onClick'");
    target.mButtonShare = Utils.castView(view, R.id.button_share_contacts, "field 'mButtonShare'", Button.class);
    buttonShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button has no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.button_close, "method 'onClick'");
    buttonCloseView = view;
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
    GroupContactActivity target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;
    target.mSearchView = null;
    target.mButtonAddGroup = null;
    target.mButtonShare = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity after
    // unbinding.
    buttonAddGroupView.setOnClickListener(null);
    buttonAddGroupView = null;
    buttonShareView.setOnClickListener(null);
    buttonShareView = null;
    buttonCloseView.setOnClickListener(null);
    buttonCloseView = null;
  }
}
