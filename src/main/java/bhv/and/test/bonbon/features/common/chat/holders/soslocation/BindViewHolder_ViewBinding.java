/*
 * Binds and releases the four view fields of the SOS location BindViewHolder. The constructor
 * looks each view up by id in the source view and stores it on the target. Unbind clears those
 * fields and drops the target, so each binding can be unbound only once.
 */
package bhv.and.test.bonbon.features.common.chat.holders.soslocation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class BindViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private BindViewHolder target;

  @UiThread
  public BindViewHolder_ViewBinding(BindViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.mImageLocation = Utils.findRequiredViewAsType(source, R.id.image_location, "field 'mImageLocation'", ImageView.class);
    target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'mTextAddress'", TextView.class);
    target.mButtonSosLocationItemMore = Utils.findRequiredViewAsType(source, R.id.button_sos_location_item_more, "field 'mButtonSosLocationItemMore'", ImageButton.class);
    target.mButtonStatusLocationItemMore = Utils.findRequiredViewAsType(source, R.id.button_status_location_item_more, "field 'mButtonStatusLocationItemMore'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BindViewHolder target = this.target;
    // A second unbind call fails here rather than clearing an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageLocation = null;
    target.mTextAddress = null;
    target.mButtonSosLocationItemMore = null;
    target.mButtonStatusLocationItemMore = null;
  }
}
