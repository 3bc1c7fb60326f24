/*
 * Looks up the three views of a notification row by id and stores them in the holder's fields,
 * then sets those fields back to null on unbind. Binding happens once, in the constructor. Unbind
 * works only once: it nulls its target reference, so a second call finds it null and throws.
 */
package bhv.and.test.bonbon.features.inbox.noti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotiAdapter.ViewHolder target;

  @UiThread
  public NotiAdapter$ViewHolder_ViewBinding(NotiAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type, and the quoted
    // field name identifies the field in that failure message.
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotiAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated unbind stops at the check above.
    this.target = null;

    target.imageIcon = null;
    target.textTitle = null;
    target.textDate = null;
  }
}
