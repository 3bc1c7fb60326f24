/*
 * Binds and releases the three view fields of the vehicle BindViewHolder. The constructor finds
 * the name text, the photo view and the address button by id in the source view. Unbind clears
 * them and drops the target, so it can run only once.
 */
package bhv.and.test.bonbon.features.common.chat.holders.vehicle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.ImageNumberView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class BindViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null afterwards marks the binding as cleared.
   */
  private BindViewHolder target;

  @UiThread
  public BindViewHolder_ViewBinding(BindViewHolder target, View source) {
    this.target = target;

    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    // Throws if the view under this id is missing or not an ImageNumberView.
    target.mImagePhoto = Utils.findRequiredViewAsType(source, R.id.image_photo, "field 'mImagePhoto'", ImageNumberView.class);
    target.mButtonAddress = Utils.findRequiredViewAsType(source, R.id.button_address, "field 'mButtonAddress'", Button.class);
  }

  @Override
  public void unbind() {
    BindViewHolder target = this.target;
    // A repeated unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
    target.mImagePhoto = null;
    target.mButtonAddress = null;
  }
}
