/*
 * Binds SingleEventActivity's toolbar and map type view fields and wires the back and navigator
 * buttons to its onClick; unbind later undoes all of this. The one-argument constructor searches
 * the activity window's decor view, so the activity's content view must already be set.
 */
package bhv.and.test.bonbon.features.common.singleevent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.MapTypeSelectView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SingleEventActivity_ViewBinding implements Unbinder {
  private SingleEventActivity target;

  private View buttonBackView;

  private View buttonNavigatorView;

  @UiThread
  public SingleEventActivity_ViewBinding(SingleEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleEventActivity_ViewBinding(final SingleEventActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMapTypeSelectView = Utils.findRequiredViewAsType(source, R.id.map_type_select_view, "field 'mMapTypeSelectView'", MapTypeSelectView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onClick'");
    // Only the views that receive a click listener are kept, so that unbind can remove those
    // listeners.
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_navigator, "method 'onClick'");
    buttonNavigatorView = view;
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
    SingleEventActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mMapTypeSelectView = null;

    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    buttonNavigatorView.setOnClickListener(null);
    buttonNavigatorView = null;
  }
}
