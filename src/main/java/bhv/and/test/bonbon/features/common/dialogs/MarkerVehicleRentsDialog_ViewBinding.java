/*
 * Finds the dialog's recycler view in the inflated layout and assigns it to mRecyclerView. It
 * fails with the quoted description if the id is absent or the view is not a SuperRecyclerView.
 */
package bhv.and.test.bonbon.features.common.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MarkerVehicleRentsDialog_ViewBinding implements Unbinder {
  private MarkerVehicleRentsDialog target;

  @UiThread
  public MarkerVehicleRentsDialog_ViewBinding(MarkerVehicleRentsDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerVehicleRentsDialog target = this.target;
    // unbind nulls the field and throws if the bindings were already cleared, so each instance
    // unbinds only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
