/*
 * Looks up the fragment's recycler_view once. It fails at once if the layout lacks that id or the
 * view is not a SuperRecyclerView. Later, unbind nulls the field so the fragment drops its
 * reference to the view. Because target is cleared before the field, a second unbind throws
 * instead of running again.
 */
package bhv.and.test.bonbon.features.inbox.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds mRecyclerView from the fragment layout and clears it on unbind.
 */
public class VehicleFragment_ViewBinding implements Unbinder {
  private VehicleFragment target;

  @UiThread
  public VehicleFragment_ViewBinding(VehicleFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
