/*
 * Connects a route BindViewHolder to its item view by finding the name text view by id. It throws,
 * naming the field, if that view is missing or not a TextView. unbind nulls the field and throws
 * IllegalStateException on a repeated call.
 */
package bhv.and.test.bonbon.features.common.chat.holders.route;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class BindViewHolder_ViewBinding implements Unbinder {
  private BindViewHolder target;

  @UiThread
  public BindViewHolder_ViewBinding(BindViewHolder target, View source) {
    this.target = target;

    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
  }

  @Override
  public void unbind() {
    BindViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
  }
}
