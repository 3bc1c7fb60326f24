package bhv.and.test.bonbon.features.inbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.BBSearchView;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the profile header, tabs, list, search and tab container of InboxActivity and routes the
 * close and add-group clicks to onClick.
 */
public class InboxActivity_ViewBinding implements Unbinder {
  private InboxActivity target;

  private View viewButtonAddGroup;

  private View viewButtonClose;

  @UiThread
  public InboxActivity_ViewBinding(InboxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InboxActivity_ViewBinding(final InboxActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'mImageAvatar'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewInbox = Utils.findRequiredView(source, R.id.view_inbox, "field 'mViewInbox'");
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", BBSearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_add_group, "field 'mButtonAddGroup' and method 'onClick'");
    target.mButtonAddGroup = Utils.castView(view, R.id.button_add_group, "field 'mButtonAddGroup'", FloatingActionButton.class);
    viewButtonAddGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFrameInbox = Utils.findRequiredView(source, R.id.frame_inbox, "field 'mFrameInbox'");
    // The close button has no field, but its view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.button_close, "method 'onClick'");
    viewButtonClose = view;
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
    InboxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImageAvatar = null;
    target.mTextName = null;
    target.mTabLayout = null;
    target.mViewInbox = null;
    target.mSearchView = null;
    target.mRecyclerView = null;
    target.mButtonAddGroup = null;
    target.mFrameInbox = null;

    viewButtonAddGroup.setOnClickListener(null);
    viewButtonAddGroup = null;
    viewButtonClose.setOnClickListener(null);
    viewButtonClose = null;
  }
}
