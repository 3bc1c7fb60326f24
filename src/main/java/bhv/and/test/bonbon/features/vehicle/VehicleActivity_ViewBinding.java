/*
 * Binds VehicleActivity's toolbar, list and buttons from its view hierarchy, and routes clicks on
 * add, share and close to the activity's onClick; unbind undoes it. Each lookup fails with an
 * exception naming the field or method when the id is missing, so the layout and the annotations
 * must agree.
 */
package bhv.and.test.bonbon.features.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VehicleActivity_ViewBinding implements Unbinder {
  private VehicleActivity target;

  private View view2131361861;

  private View view2131361886;

  private View view2131361927;

  @UiThread
  public VehicleActivity_ViewBinding(VehicleActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleActivity_ViewBinding(final VehicleActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_add_vehicle, "field 'mButtonAddVehicle' and method 'onClick'");
    target.mButtonAddVehicle = Utils.castView(view, R.id.button_add_vehicle, "field 'mButtonAddVehicle'", FloatingActionButton.class);
    view2131361861 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap on add or share reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share, "field 'mButtonShare' and method 'onClick'");
    target.mButtonShare = Utils.castView(view, R.id.button_share, "field 'mButtonShare'", Button.class);
    view2131361927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button gets no field, only a listener, and its reference is kept so unbind can
    // remove that listener.
    view = Utils.findRequiredView(source, R.id.button_close, "method 'onClick'");
    view2131361886 = view;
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
    VehicleActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mButtonAddVehicle = null;
    target.mButtonShare = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener objects.
    view2131361861.setOnClickListener(null);
    view2131361861 = null;
    view2131361927.setOnClickListener(null);
    view2131361927 = null;
    view2131361886.setOnClickListener(null);
    view2131361886 = null;
  }
}
