/*
 * Finds a menu cell's image, label and badge views under the cell's root, assigns them to
 * MenuAdapter.ViewHolder fields and nulls them again in unbind. No click listeners are set here,
 * since the holder adds its own.
 */
package bhv.and.test.bonbon.features.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.BadgeView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuAdapter.ViewHolder target;

  @UiThread
  public MenuAdapter$ViewHolder_ViewBinding(MenuAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of the three ids fails when the holder is
    // built.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badgeView'", BadgeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.badgeView = null;
  }
}
