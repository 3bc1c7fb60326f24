/*
 * Looks up a shared-vehicle row's icon, title and date views once, when the holder is created, and
 * stores them in the holder's fields; unbind nulls those fields so the holder stops pointing at
 * the views. findRequiredViewAsType fails at once if an id is missing from the row layout or names
 * a view of another type. The target field doubles as the bound flag: unbind clears it first, so a
 * second unbind throws instead of running twice.
 */
package bhv.and.test.bonbon.features.inbox.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds a shared-vehicle row's item_inbox views to the holder's fields.
 */
public class VehicleFragment$VehicleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VehicleFragment.VehicleAdapter.ViewHolder target;

  @UiThread
  public VehicleFragment$VehicleAdapter$ViewHolder_ViewBinding(
      VehicleFragment.VehicleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleFragment.VehicleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.textTitle = null;
    target.textDate = null;
  }
}
