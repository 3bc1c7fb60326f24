/*
 * Binds one share row's icon, title, subtitle and send button on a ShareAdapter.ViewHolder and
 * sends taps on that button to the holder's onClick. It follows the same pattern as the activity
 * binding. The constructor does the lookups and keeps a button reference for unbind, and unbind
 * may be called once.
 */
package bhv.and.test.bonbon.features.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareAdapter.ViewHolder target;

  private View view2131361926;

  @UiThread
  public ShareAdapter$ViewHolder_ViewBinding(final ShareAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textSubTitle = Utils.findRequiredViewAsType(source, R.id.text_sub_title, "field 'textSubTitle'", TextView.class);
    // The send button is looked up once as a plain View; castView then type-checks it into
    // buttonSend, and the same view receives the click listener.
    view = Utils.findRequiredView(source, R.id.button_send, "field 'buttonSend' and method 'onClick'");
    target.buttonSend = Utils.castView(view, R.id.button_send, "field 'buttonSend'", Button.class);
    // Kept in view2131361926 so unbind can detach the listener.
    view2131361926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Taps reach ViewHolder.onClick, which works out the row position at tap time rather than
        // at bind time.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareAdapter.ViewHolder target = this.target;
    // target is cleared on the first unbind, so a repeat call fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.textTitle = null;
    target.textSubTitle = null;
    // buttonSend is nulled like the other fields; its listener is removed through the saved view
    // below.
    target.buttonSend = null;

    view2131361926.setOnClickListener(null);
    view2131361926 = null;
  }
}
