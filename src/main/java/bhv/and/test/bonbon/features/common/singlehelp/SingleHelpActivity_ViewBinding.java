/*
 * Binds SingleHelpActivity's views with ButterKnife. The constructor looks up the toolbar and the
 * map-type view by id and attaches debounced click listeners that send both buttons to the
 * activity's onClick, keeping the button views so unbind can detach them later.
 */
package bhv.and.test.bonbon.features.common.singlehelp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.MapTypeSelectView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SingleHelpActivity_ViewBinding implements Unbinder {
  private SingleHelpActivity target;

  private View buttonBackView;

  private View buttonNavigatorView;

  @UiThread
  public SingleHelpActivity_ViewBinding(SingleHelpActivity target) {
    // Binding against the window's decor view searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleHelpActivity_ViewBinding(final SingleHelpActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing from the layout or has another view type, so the
    // layout from getLayout must contain the toolbar, map-type view and both button ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMapTypeSelectView = Utils.findRequiredViewAsType(source, R.id.map_type_select_view, "field 'mMapTypeSelectView'", MapTypeSelectView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onClick'");
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_navigator, "method 'onClick'");
    buttonNavigatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleHelpActivity target = this.target;
    // Unbinding twice throws; clearing target first makes any later call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mMapTypeSelectView = null;

    // Removing the listeners stops the kept views from holding the activity through the anonymous
    // click handlers.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    buttonNavigatorView.setOnClickListener(null);
    buttonNavigatorView = null;
  }
}
