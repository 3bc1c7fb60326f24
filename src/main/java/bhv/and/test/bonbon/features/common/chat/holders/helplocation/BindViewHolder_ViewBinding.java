/*
 * Connects a help-location BindViewHolder to its item view by looking up five views by id and
 * storing them in the holder's fields, and undoes that by nulling them. The constructor is marked
 * for the UI thread. The target reference is cleared on the first unbind, so a second call throws
 * IllegalStateException.
 */
package bhv.and.test.bonbon.features.common.chat.holders.helplocation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class BindViewHolder_ViewBinding implements Unbinder {
  private BindViewHolder target;

  @UiThread
  public BindViewHolder_ViewBinding(BindViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the view tree or holds
    // another view type, so a layout lacking any of these five views fails here.
    target.mImageLocation = Utils.findRequiredViewAsType(source, R.id.image_location, "field 'mImageLocation'", ImageView.class);
    target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'mTextAddress'", TextView.class);
    target.mButtonSosLocationItemMore = Utils.findRequiredViewAsType(source, R.id.button_sos_location_item_more, "field 'mButtonSosLocationItemMore'", ImageButton.class);
    target.mButtonStatusLocationItemMore = Utils.findRequiredViewAsType(source, R.id.button_status_location_item_more, "field 'mButtonStatusLocationItemMore'", ImageButton.class);
    target.mButtonHelpLocationItemMore = Utils.findRequiredViewAsType(source, R.id.button_help_location_item_more, "field 'mButtonHelpLocationItemMore'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BindViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageLocation = null;
    target.mTextAddress = null;
    target.mButtonSosLocationItemMore = null;
    target.mButtonStatusLocationItemMore = null;
    target.mButtonHelpLocationItemMore = null;
  }
}
