/*
 * Finds ImageNumberView's photo and count views by id inside a source view, casts them, and stores
 * them in the view's fields. unbind clears those fields and may run only once.
 */
package bhv.and.test.bonbon.features.common.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ImageNumberView_ViewBinding implements Unbinder {
  private ImageNumberView target;

  @UiThread
  public ImageNumberView_ViewBinding(ImageNumberView target) {
    // For a custom view, the view itself is the tree that is searched.
    this(target, target);
  }

  @UiThread
  public ImageNumberView_ViewBinding(ImageNumberView target, View source) {
    this.target = target;

    target.mImagePhoto = Utils.findRequiredViewAsType(source, R.id.image_number_photo, "field 'mImagePhoto'", ImageView.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.text_number_count, "field 'mTextCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageNumberView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the check above.
    this.target = null;

    target.mImagePhoto = null;
    target.mTextCount = null;
  }
}
