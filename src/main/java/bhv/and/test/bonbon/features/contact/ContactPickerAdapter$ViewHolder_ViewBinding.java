/*
 * Binds one list row: the constructor finds the avatar image and the name text in the row view and
 * stores them in the holder's fields. unbind clears those fields and throws if it is called a
 * second time. The holder's ButterKnife.bind call in its constructor leads here.
 */
package bhv.and.test.bonbon.features.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContactPickerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactPickerAdapter.ViewHolder target;

  @UiThread
  public ContactPickerAdapter$ViewHolder_ViewBinding(ContactPickerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the row layout lacks the id or the view has another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactPickerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
