/*
 * Binds LoginActivity's username field and both button clicks to views found under a root view,
 * and clears them again in unbind. Both buttons send clicks to the same target.onClick. Each
 * button view is kept in a field so unbind can remove its listener.
 */
package bhv.and.test.bonbon.features.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131361907;

  private View view2131361917;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no source given, the activity window's decor view is the root that gets searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEditUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'mEditUsername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_login, "method 'onClick'");
    view2131361907 = view;
    // DebouncingOnClickListener passes the click to doClick, which forwards the clicked view to
    // the activity's onClick so its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_register, "method 'onClick'");
    view2131361917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditUsername = null;

    view2131361907.setOnClickListener(null);
    view2131361907 = null;
    view2131361917.setOnClickListener(null);
    view2131361917 = null;
  }
}
