/*
 * Looks up the web view and the continue button in one source view, sends the button's clicks to
 * the activity's onClick, and undoes both in unbind.
 */
package bhv.and.test.bonbon.features.registerpolicy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds RegisterPolicyActivity's web view and the accept click.
 */
public class RegisterPolicyActivity_ViewBinding implements Unbinder {
  private RegisterPolicyActivity target;

  /**
   * Kept only so unbind can take the click listener off the button, since the activity has no
   * field for it.
   */
  private View viewButtonContinue;

  @UiThread
  public RegisterPolicyActivity_ViewBinding(RegisterPolicyActivity target) {
    // With no explicit source, the lookup covers the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterPolicyActivity_ViewBinding(final RegisterPolicyActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail on a missing id or wrong type, so a layout without web_view or
    // button_continue breaks here rather than leaving a null field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.button_continue, "method 'onClick'");
    viewButtonContinue = view;
    // A quick double tap opens the code check only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterPolicyActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    viewButtonContinue.setOnClickListener(null);
    viewButtonContinue = null;
  }
}
