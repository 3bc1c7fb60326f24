/*
 * Butter Knife binding for RegisterActivity: the constructor looks up the two text fields and the
 * spinner by id and stores them on the activity, then wires Continue to the activity's onClick.
 * unbind reverses this and may run only once.
 */
package bhv.and.test.bonbon.features.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewButtonContinue;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the window's decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the given field description if the id is missing or the view has
    // another type.
    target.mEditUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'mEditUsername'", EditText.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.button_continue, "method 'onClick'");
    viewButtonContinue = view;
    // The debouncing listener ignores rapid repeat taps, so a burst of taps produces a single
    // onClick.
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
    RegisterActivity target = this.target;
    // A second unbind fails because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditUsername = null;
    target.mEditName = null;
    target.mSpinner = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    viewButtonContinue.setOnClickListener(null);
    viewButtonContinue = null;
  }
}
