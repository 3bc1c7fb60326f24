/*
 * Binds the icon and name views of a VehicleTypeAdapter row holder. The constructor finds both
 * views by id in the row's view and stores them in the holder's fields. unbind clears those fields
 * and the stored target, so the holder no longer keeps the views.
 */
package bhv.and.test.bonbon.features.vehicle.form;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VehicleTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VehicleTypeAdapter.ViewHolder target;

  @UiThread
  public VehicleTypeAdapter$ViewHolder_ViewBinding(VehicleTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleTypeAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so the bindings can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
