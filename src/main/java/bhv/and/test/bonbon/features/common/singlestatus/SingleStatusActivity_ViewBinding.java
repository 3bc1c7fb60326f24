/*
 * Binds the activity's toolbar and map type selector fields and routes back and navigator button
 * clicks to its onClick, keeping the clicked views so unbind can undo the work. The one-argument
 * constructor binds against the window's decor view. Clicks pass through Butter Knife's
 * DebouncingOnClickListener, which drops rapid repeat clicks before they reach onClick. unbind
 * nulls the fields and listeners and may run only once per binding.
 */
package bhv.and.test.bonbon.features.common.singlestatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.MapTypeSelectView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SingleStatusActivity_ViewBinding implements Unbinder {
  private SingleStatusActivity target;

  private View view2131361866;

  private View view2131361915;

  @UiThread
  public SingleStatusActivity_ViewBinding(SingleStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleStatusActivity_ViewBinding(final SingleStatusActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of another type throws here; the quoted text names the field in that
    // error.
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
    SingleStatusActivity target = this.target;
    // Clearing target first makes any second unbind fail with IllegalStateException instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mMapTypeSelectView = null;

    // Removing the listeners drops the views' references to the activity through the click
    // callbacks.
    view2131361866.setOnClickListener(null);
    view2131361866 = null;
    view2131361915.setOnClickListener(null);
    view2131361915 = null;
  }
}
