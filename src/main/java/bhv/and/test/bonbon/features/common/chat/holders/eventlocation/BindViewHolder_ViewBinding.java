/*
 * Assigns the three views of a BindViewHolder by id from a root view and later clears them;
 * ButterKnife.bind on the holder locates this class by its name and runs the constructor.
 */
package bhv.and.test.bonbon.features.common.chat.holders.eventlocation;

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

    // Each lookup throws if the id is absent or the view has another type.
    target.mImageLocation = Utils.findRequiredViewAsType(source, R.id.image_location, "field 'mImageLocation'", ImageView.class);
    target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'mTextAddress'", TextView.class);
    target.mButtonEventLocationItemMore = Utils.findRequiredViewAsType(source, R.id.button_event_location_item_more, "field 'mButtonEventLocationItemMore'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BindViewHolder target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageLocation = null;
    target.mTextAddress = null;
    target.mButtonEventLocationItemMore = null;
  }
}
