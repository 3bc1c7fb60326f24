/*
 * Binds the activity's toolbar, title and buttons by id and wires click listeners. The
 * one-argument constructor uses the window's decor view as the root. Each button gets a
 * DebouncingOnClickListener that forwards to target.onClick, and the button views are stored so
 * unbind can detach those listeners later. unbind nulls the bound fields and the stored views.
 */
package bhv.and.test.bonbon.features.singlechat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SingleChatActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private SingleChatActivity target;

  /**
   * The three view fields hold the back, bookmark and call buttons so unbind can remove their
   * listeners.
   */
  private View view2131361866;

  private View view2131361868;

  private View view2131361871;

  @UiThread
  public SingleChatActivity_ViewBinding(SingleChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleChatActivity_ViewBinding(final SingleChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_call, "field 'mButtonCall' and method 'onClick'");
    target.mButtonCall = Utils.castView(view, R.id.button_call, "field 'mButtonCall'", ImageButton.class);
    view2131361871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_bookmark, "field 'mButtonBookmark' and method 'onClick'");
    target.mButtonBookmark = Utils.castView(view, R.id.button_bookmark, "field 'mButtonBookmark'", ImageButton.class);
    view2131361868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button only gets a click handler and has no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onClick'");
    view2131361866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChatActivity target = this.target;
    // A second call throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTextTitle = null;
    target.mButtonCall = null;
    target.mButtonBookmark = null;

    view2131361871.setOnClickListener(null);
    view2131361871 = null;
    view2131361868.setOnClickListener(null);
    view2131361868 = null;
    view2131361866.setOnClickListener(null);
    view2131361866 = null;
  }
}
