/*
 * Binds SingleSosActivity's views and clicks. The constructor finds the toolbar and map-type view
 * and stores them in the activity's fields. It gives the back and navigator buttons debounced
 * listeners that both call target.onClick. The two View fields keep those buttons so that unbind
 * can remove their listeners. unbind clears target first, so a second call throws
 * IllegalStateException instead of touching views that were already released.
 */
package bhv.and.test.bonbon.features.common.singlesos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.MapTypeSelectView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SingleSosActivity_ViewBinding implements Unbinder {
  private SingleSosActivity target;

  /**
   * Holds the back button so unbind can detach its listener.
   */
  private View view2131361866;

  /**
   * Holds the navigator button so unbind can detach its listener.
   */
  private View view2131361915;

  @UiThread
  public SingleSosActivity_ViewBinding(SingleSosActivity target) {
    // Without an explicit source, views are looked up in the window's decor view, which holds the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleSosActivity_ViewBinding(final SingleSosActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type throws; the quoted text names the field
    // in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMapTypeSelectView = Utils.findRequiredViewAsType(source, R.id.map_type_select_view, "field 'mMapTypeSelectView'", MapTypeSelectView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onClick'");
    view2131361866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_navigator, "method 'onClick'");
    view2131361915 = view;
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
    SingleSosActivity target = this.target;
    // target is null only after an earlier unbind, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mMapTypeSelectView = null;

    view2131361866.setOnClickListener(null);
    view2131361866 = null;
    view2131361915.setOnClickListener(null);
    view2131361915 = null;
  }
}
