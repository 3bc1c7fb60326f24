/*
 * Attaches the image view and the delete button from the inflated layout to a BBButtonCamera.
 * Delete taps go to its onClick through a debouncing listener, which ignores rapid repeated
 * clicks.
 */
package bhv.and.test.bonbon.features.common.button;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BBButtonCamera_ViewBinding implements Unbinder {
  private BBButtonCamera target;

  private View mButtonDeleteView;

  @UiThread
  public BBButtonCamera_ViewBinding(BBButtonCamera target) {
    this(target, target);
  }

  @UiThread
  public BBButtonCamera_ViewBinding(final BBButtonCamera target, View source) {
    this.target = target;

    target.mImageCamera = Utils.findRequiredViewAsType(source, R.id.image_camera, "field 'mImageCamera'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image_button_delete, "field 'mButtonDelete' and method 'onClick'");
    target.mButtonDelete = Utils.castView(view, R.id.image_button_delete, "field 'mButtonDelete'", ImageButton.class);
    // Kept apart from the target's field, which unbind sets to null, so that unbind can still
    // detach the listener.
    mButtonDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BBButtonCamera target = this.target;
    // A second unbind throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageCamera = null;
    target.mButtonDelete = null;

    mButtonDeleteView.setOnClickListener(null);
    mButtonDeleteView = null;
  }
}
