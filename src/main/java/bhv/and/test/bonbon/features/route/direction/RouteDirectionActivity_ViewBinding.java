/*
 * Connects the route direction activity to its layout. The constructor looks up the navigator
 * button, the map type selector and the toolbar in the given root view and stores them in the
 * activity. unbind reverses this, and it may run only once.
 */
package bhv.and.test.bonbon.features.route.direction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.MapTypeSelectView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RouteDirectionActivity_ViewBinding implements Unbinder {
  private RouteDirectionActivity target;

  /**
   * Keeps the navigator button so that unbind can remove its click listener.
   */
  private View view2131361915;

  @UiThread
  public RouteDirectionActivity_ViewBinding(RouteDirectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteDirectionActivity_ViewBinding(final RouteDirectionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its view is absent, so the layout must contain all three ids.
    view = Utils.findRequiredView(source, R.id.button_navigator, "field 'mButtonNavigator' and method 'onClick'");
    target.mButtonNavigator = Utils.castView(view, R.id.button_navigator, "field 'mButtonNavigator'", ImageButton.class);
    view2131361915 = view;
    // The debouncing listener drops a second click that arrives too soon after the first, so
    // onClick runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mMapTypeSelectView = Utils.findRequiredViewAsType(source, R.id.map_type_select_view, "field 'mMapTypeSelectView'", MapTypeSelectView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteDirectionActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonNavigator = null;
    target.mMapTypeSelectView = null;
    target.mToolbar = null;

    view2131361915.setOnClickListener(null);
    view2131361915 = null;
  }
}
