/*
 * Binds and releases the notification badge of a MainMapActivity. The one-argument constructor
 * searches the window's decor view. The two-argument constructor searches the given view and fails
 * if badge_noti is missing or is not a BadgeView. unbind nulls both the field and the target, so a
 * second unbind throws IllegalStateException.
 */
package bhv.and.test.bonbon.features.common.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.BadgeView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainMapActivity_ViewBinding implements Unbinder {
  private MainMapActivity target;

  @UiThread
  public MainMapActivity_ViewBinding(MainMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainMapActivity_ViewBinding(MainMapActivity target, View source) {
    this.target = target;

    target.mBadgeNoti = Utils.findRequiredViewAsType(source, R.id.badge_noti, "field 'mBadgeNoti'", BadgeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBadgeNoti = null;
  }
}
