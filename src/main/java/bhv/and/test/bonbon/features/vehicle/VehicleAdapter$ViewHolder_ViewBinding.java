/*
 * Binds one vehicle row's views into a VehicleAdapter.ViewHolder and sends clicks on both rent
 * switches and both share buttons to the holder's onClick, which tells them apart by view id. The
 * photo, texts, containers and check box are only assigned to fields, so a tap on the check box
 * reaches no handler bound here. Unbind clears the fields and listeners, and it may run only once.
 */
package bhv.and.test.bonbon.features.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.ImageNumberView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VehicleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VehicleAdapter.ViewHolder target;

  private View view2131362249;

  private View view2131362248;

  private View view2131361927;

  private View view2131361929;

  @UiThread
  public VehicleAdapter$ViewHolder_ViewBinding(final VehicleAdapter.ViewHolder target,
      View source) {
    // Unlike the activity binding, this has no decor-view constructor, so the row view must always
    // be passed as source.
    this.target = target;

    View view;
    target.imagePhoto = Utils.findRequiredViewAsType(source, R.id.image_photo, "field 'imagePhoto'", ImageNumberView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textRenting = Utils.findRequiredViewAsType(source, R.id.text_renting, "field 'textRenting'", TextView.class);
    target.buttonAddress = Utils.findRequiredViewAsType(source, R.id.button_address, "field 'buttonAddress'", Button.class);
    target.viewShare = Utils.findRequiredView(source, R.id.view_share, "field 'viewShare'");
    target.viewSwitchRentSelfDrive = Utils.findRequiredView(source, R.id.view_switch_rent_self_drive, "field 'viewSwitchRentSelfDrive'");
    target.viewSwitchRentHasDrive = Utils.findRequiredView(source, R.id.view_switch_rent_has_drive, "field 'viewSwitchRentHasDrive'");
    // The switches get a click listener rather than a checked-change listener, so the holder's
    // onClick sees the tap and sets the checked state itself.
    view = Utils.findRequiredView(source, R.id.switch_rent_self_drive, "field 'switchRentSelfDrive' and method 'onClick'");
    target.switchRentSelfDrive = Utils.castView(view, R.id.switch_rent_self_drive, "field 'switchRentSelfDrive'", Switch.class);
    view2131362249 = view;
    // Debouncing drops a fast second tap, so the switch and the listener see one toggle rather
    // than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_rent_has_drive, "field 'switchRentHasDrive' and method 'onClick'");
    target.switchRentHasDrive = Utils.castView(view, R.id.switch_rent_has_drive, "field 'switchRentHasDrive'", Switch.class);
    view2131362248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    // The row's share button uses the same id the activity binds. It is looked up under this row's
    // view, though, so each row gets its own button.
    view = Utils.findRequiredView(source, R.id.button_share, "method 'onClick'");
    view2131361927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share_facebook, "method 'onClick'");
    view2131361929 = view;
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
    VehicleAdapter.ViewHolder target = this.target;
    // target is already null after the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePhoto = null;
    target.textName = null;
    target.textRenting = null;
    target.buttonAddress = null;
    target.viewShare = null;
    target.viewSwitchRentSelfDrive = null;
    target.viewSwitchRentHasDrive = null;
    target.switchRentSelfDrive = null;
    target.switchRentHasDrive = null;
    target.checkBox = null;

    // Each kept view reference exists only so its listener can be removed here.
    view2131362249.setOnClickListener(null);
    view2131362249 = null;
    view2131362248.setOnClickListener(null);
    view2131362248 = null;
    view2131361927.setOnClickListener(null);
    view2131361927 = null;
    view2131361929.setOnClickListener(null);
    view2131361929 = null;
  }
}
