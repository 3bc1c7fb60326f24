/*
 * Butter Knife binding that looks up each annotated view of ProfileActivity by id, stores it in
 * the activity's fields and wires six clicks to its onClick. The constructor must run before the
 * activity touches those fields. unbind nulls them again, detaches the listeners and may be called
 * only once. Views with a click handler are also kept here so unbind can reach them, even when the
 * activity has no field for them.
 */
package bhv.and.test.bonbon.features.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.button.BBButtonCamera;
import bhv.and.test.bonbon.features.common.others.MaterialSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The constructor's anonymous listeners capture the final parameter, not this
   * field.
   */
  private ProfileActivity target;

  private View viewDeleteEmail;

  private View viewCamera;

  private View viewDeletePhone;

  private View viewEdit;

  private View viewAddVehicle;

  private View viewClose;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.button_edit, "field 'mButtonEdit' and method 'onClick'");
    target.mButtonEdit = Utils.castView(view, R.id.button_edit, "field 'mButtonEdit'", Button.class);
    viewEdit = view;
    // The debounced listener forwards the clicked view to target.onClick, whose switch on the view
    // id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewProfile = Utils.findRequiredViewAsType(source, R.id.view_profile, "field 'mViewProfile'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.button_camera, "field 'mButtonCamera' and method 'onClick'");
    target.mButtonCamera = Utils.castView(view, R.id.button_camera, "field 'mButtonCamera'", BBButtonCamera.class);
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'mEditEmail'", EditText.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mSpinnerLicense = Utils.findRequiredViewAsType(source, R.id.spinner_license, "field 'mSpinnerLicense'", MaterialSpinner.class);
    target.mSpinnerLicense2 = Utils.findRequiredViewAsType(source, R.id.spinner_license_2, "field 'mSpinnerLicense2'", MaterialSpinner.class);
    target.mSpinnerLicense3 = Utils.findRequiredViewAsType(source, R.id.spinner_license_3, "field 'mSpinnerLicense3'", MaterialSpinner.class);
    target.mSwitchPublicPhone = Utils.findRequiredViewAsType(source, R.id.switch_public_phone, "field 'mSwitchPublicPhone'", Switch.class);
    target.mSwitchPublicLocation = Utils.findRequiredViewAsType(source, R.id.switch_public_location, "field 'mSwitchPublicLocation'", Switch.class);
    view = Utils.findRequiredView(source, R.id.button_delete_email, "field 'mButtonDeleteEmail' and method 'onClick'");
    target.mButtonDeleteEmail = Utils.castView(view, R.id.button_delete_email, "field 'mButtonDeleteEmail'", ImageButton.class);
    viewDeleteEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_delete_phone, "field 'mButtonDeletePhone' and method 'onClick'");
    target.mButtonDeletePhone = Utils.castView(view, R.id.button_delete_phone, "field 'mButtonDeletePhone'", ImageButton.class);
    viewDeletePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Add vehicle and close have no field on the activity. Only their listeners are bound, and
    // viewAddVehicle and viewClose keep the references for unbind.
    view = Utils.findRequiredView(source, R.id.button_add_vehicle, "method 'onClick'");
    viewAddVehicle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_close, "method 'onClick'");
    viewClose = view;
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
    ProfileActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a later call fails fast.
    this.target = null;

    // Dropping the field references lets the views be collected with the old layout instead of
    // being held through the activity.
    target.mToolbar = null;
    target.mButtonEdit = null;
    target.mViewProfile = null;
    target.mButtonCamera = null;
    target.mEditName = null;
    target.mEditEmail = null;
    target.mEditPhone = null;
    target.mSpinnerLicense = null;
    target.mSpinnerLicense2 = null;
    target.mSpinnerLicense3 = null;
    target.mSwitchPublicPhone = null;
    target.mSwitchPublicLocation = null;
    target.mButtonDeleteEmail = null;
    target.mButtonDeletePhone = null;

    // Each clickable view loses its listener, so it no longer holds the anonymous class that
    // refers to the activity.
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewDeleteEmail.setOnClickListener(null);
    viewDeleteEmail = null;
    viewDeletePhone.setOnClickListener(null);
    viewDeletePhone = null;
    viewAddVehicle.setOnClickListener(null);
    viewAddVehicle = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
