/*
 * Binds the carousel view of VehicleGalleryActivity and clears it again on unbind. The
 * one-argument constructor searches the window's decor view, so the activity's content must
 * already be set. unbind nulls the field and the stored target, and it throws if called a second
 * time.
 */
package bhv.and.test.bonbon.features.vehicle.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synnapps.carouselview.CarouselView;

public class VehicleGalleryActivity_ViewBinding implements Unbinder {
  private VehicleGalleryActivity target;

  @UiThread
  public VehicleGalleryActivity_ViewBinding(VehicleGalleryActivity target) {
    // Uses the whole window's view tree as the root for the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleGalleryActivity_ViewBinding(VehicleGalleryActivity target, View source) {
    this.target = target;

    target.mCarouselView = Utils.findRequiredViewAsType(source, R.id.carousel_view, "field 'mCarouselView'", CarouselView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarouselView = null;
  }
}
