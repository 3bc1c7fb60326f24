/*
 * Looks up the three child views of a vehicle-row layout, stores them into a ViewHolder's fields,
 * and clears them again on unbind. The constructor must run before unbind, and unbind may run only
 * once.
 */
package bhv.and.test.bonbon.features.finder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FilterVehicleAdapter$ViewHolder_ViewBinding implements Unbinder
{
  /**
   * Set by the constructor and nulled by unbind. A null value means the bindings are already
   * cleared.
   */
  private FilterVehicleAdapter.ViewHolder target;

  @UiThread
  public FilterVehicleAdapter$ViewHolder_ViewBinding(FilterVehicleAdapter.ViewHolder target,
      View source)
  {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails here rather than later as a null field.
    target.imagePhoto = Utils.findRequiredViewAsType(source, R.id.image_photo, "field 'imagePhoto'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.buttonAddress = Utils.findRequiredViewAsType(source, R.id.button_address, "field 'buttonAddress'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    FilterVehicleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePhoto = null;
    target.textName = null;
    target.buttonAddress = null;
  }
}
