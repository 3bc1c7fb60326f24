/*
 * Looks up the three views of one list row for the adapter's ViewHolder and assigns them to its
 * fields. It fails with the quoted description if the row layout lacks one of them or has one of
 * the wrong type. unbind nulls the fields and throws if it is called a second time.
 */
package bhv.and.test.bonbon.features.common.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MarkerVehicleRentsDialog$MarkerVehicleRentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * No click listeners are set here; the ViewHolder sets its own right after binding.
   */
  private MarkerVehicleRentsDialog.MarkerVehicleRentAdapter.ViewHolder target;

  @UiThread
  public MarkerVehicleRentsDialog$MarkerVehicleRentAdapter$ViewHolder_ViewBinding(MarkerVehicleRentsDialog.MarkerVehicleRentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imagePhoto = Utils.findRequiredViewAsType(source, R.id.image_photo, "field 'imagePhoto'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.buttonAddress = Utils.findRequiredViewAsType(source, R.id.button_address, "field 'buttonAddress'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerVehicleRentsDialog.MarkerVehicleRentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePhoto = null;
    target.textName = null;
    target.buttonAddress = null;
  }
}
