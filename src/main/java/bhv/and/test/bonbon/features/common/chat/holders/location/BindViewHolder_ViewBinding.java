/*
 * Connects a location BindViewHolder to its item view by finding the image and address views by
 * id. It throws, naming the field, if either is missing or of another type. unbind nulls both
 * fields and throws IllegalStateException when called a second time.
 */
package bhv.and.test.bonbon.features.common.chat.holders.location;

import android.support.annotation.UiThread;
import android.view.View;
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

    target.mImageLocation = Utils.findRequiredViewAsType(source, R.id.image_location, "field 'mImageLocation'", ImageView.class);
    target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'mTextAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    BindViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageLocation = null;
    target.mTextAddress = null;
  }
}
