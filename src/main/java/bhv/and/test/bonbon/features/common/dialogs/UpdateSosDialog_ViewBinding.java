/*
 * Binds UpdateSosDialog's message box and address button to views found by id in the source view,
 * and sends clicks on the address, cancel and submit buttons to the dialog's onClick. The clicked
 * views are kept in fields so unbind can remove their listeners, and a repeated unbind throws.
 */
package bhv.and.test.bonbon.features.common.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateSosDialog_ViewBinding implements Unbinder {
  private UpdateSosDialog target;

  private View viewButtonAddress;

  private View viewButtonCancel;

  private View viewButtonSubmit;

  @UiThread
  public UpdateSosDialog_ViewBinding(final UpdateSosDialog target, View source) {
    this.target = target;

    View view;
    target.mEditMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'mEditMessage'", EditText.class);
    // The address button is looked up once as a View, cast for the field, and kept so its listener
    // can be removed later.
    view = Utils.findRequiredView(source, R.id.button_address, "field 'mButtonAddress' and method 'onClick'");
    target.mButtonAddress = Utils.castView(view, R.id.button_address, "field 'mButtonAddress'", Button.class);
    viewButtonAddress = view;
    // The debouncing listener ignores a click that arrives before clicks are re-enabled on the
    // main thread, so one tap on submit or cancel does not call the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel and submit have no field and are kept only so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClick'");
    viewButtonCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "method 'onClick'");
    viewButtonSubmit = view;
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
    UpdateSosDialog target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditMessage = null;
    target.mButtonAddress = null;

    // Removing the listeners drops the references these views hold to the dialog.
    viewButtonAddress.setOnClickListener(null);
    viewButtonAddress = null;
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewButtonSubmit.setOnClickListener(null);
    viewButtonSubmit = null;
  }
}
