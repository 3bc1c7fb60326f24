/*
 * Attaches the four slot views from the inflated layout to a BBButtonCameraGroup's fields and
 * detaches them again. Each lookup is required and type-checked, so a missing or wrongly typed
 * slot fails while binding instead of later.
 */
package bhv.and.test.bonbon.features.common.button;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BBButtonCameraGroup_ViewBinding implements Unbinder {
  private BBButtonCameraGroup target;

  @UiThread
  public BBButtonCameraGroup_ViewBinding(BBButtonCameraGroup target) {
    this(target, target);
  }

  @UiThread
  public BBButtonCameraGroup_ViewBinding(BBButtonCameraGroup target, View source) {
    this.target = target;

    target.mButtonCamera1 = Utils.findRequiredViewAsType(source, R.id.button_camera_1, "field 'mButtonCamera1'", BBButtonCamera.class);
    target.mButtonCamera2 = Utils.findRequiredViewAsType(source, R.id.button_camera_2, "field 'mButtonCamera2'", BBButtonCamera.class);
    target.mButtonCamera3 = Utils.findRequiredViewAsType(source, R.id.button_camera_3, "field 'mButtonCamera3'", BBButtonCamera.class);
    target.mButtonCamera4 = Utils.findRequiredViewAsType(source, R.id.button_camera_4, "field 'mButtonCamera4'", BBButtonCamera.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBButtonCameraGroup target = this.target;
    // Unbinding works only once; a second call throws, because the first call cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonCamera1 = null;
    target.mButtonCamera2 = null;
    target.mButtonCamera3 = null;
    target.mButtonCamera4 = null;
  }
}
