/*
 * Wires the views of a VehicleFormActivity layout into the activity's fields and sends clicks on
 * five buttons to the activity's single onClick method; unbind reverses all of it. The
 * one-argument constructor searches from the window's decor view, so the layout must already be
 * set on the activity when binding is created. Each lookup is required: a missing view or a view
 * of the wrong class stops binding with an exception whose message uses the description string
 * passed in. The five clicked views are also kept in this object's own fields, so unbind can still
 * reach them after the activity's fields are nulled.
 */
package bhv.and.test.bonbon.features.vehicle.form;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.button.BBButtonCameraGroup;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity plus the five clickable views between construction and unbind; unbind must
 * run at most once.
 */
public class VehicleFormActivity_ViewBinding implements Unbinder {
    /**
     * Points at the bound activity until unbind, which sets it to null; that null is what makes a
     * second unbind fail.
     */
    private VehicleFormActivity target;

    /**
     * The clickable views are kept here, and not read back from target, because unbind clears
     * target's fields before it detaches the listeners.
     */
    private View view2131361866;
    private View view2131361878;
    private View view2131361911;

    private View view2131361877;
    private View view2131361887;

    @UiThread
    public VehicleFormActivity_ViewBinding(VehicleFormActivity target) {
        // Starting from the decor view lets the lookups find any view in the window, the toolbar
        // included.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehicleFormActivity_ViewBinding(final VehicleFormActivity target, View source) {
        this.target = target;

        // The quoted text only appears in the exception message when R.id.toolbar is absent or is
        // not a Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);

        View view;
        // The view is fetched once and used twice: castView fills the field and the same instance
        // gets the click listener, which is why the description names both field and method.
        view = Utils.findRequiredView(source, R.id.button_back, "field 'mButtonBack' and method 'onClick'");
        target.mButtonBack = Utils.castView(view, R.id.button_back, "field 'mButtonBack'", ImageButton.class);
        view2131361866 = view;
        // Butter Knife's debouncing listener drops a second click that arrives while the first one
        // is still being handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                // Every bound button calls the same onClick, so the activity has to tell them
                // apart from the id of p0.
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.button_cancel, "field 'mButtonCancel' and method 'onClick'");
        target.mButtonCancel = Utils.castView(view, R.id.button_cancel, "field 'mButtonCancel'", Button.class);
        view2131361878 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.button_menu, "field 'mButtonMenu' and method 'onClick'");
        target.mButtonMenu = Utils.castView(view, R.id.button_menu, "field 'mButtonMenu'", ImageButton.class);
        view2131361911 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });

        target.mRecyclerViewVehicleType = Utils.findRequiredViewAsType(source, R.id.recycler_view_vehicle_type, "field 'mRecyclerViewVehicleType'", SuperRecyclerView.class);
        // These containers are bound as plain View with no class check; the presenter shows or
        // hides them as rows for each vehicle type.
        target.mViewForm = Utils.findRequiredView(source, R.id.view_form, "field 'mViewForm'");
        target.mViewBrand = Utils.findRequiredView(source, R.id.view_brand, "field 'mViewBrand'");
        target.mViewName = Utils.findRequiredView(source, R.id.view_name, "field 'mViewName'");
        target.mViewPlate = Utils.findRequiredView(source, R.id.view_plate, "field 'mViewPlate'");
        target.mViewSeat = Utils.findRequiredView(source, R.id.view_seat, "field 'mViewSeat'");
        target.mViewGear = Utils.findRequiredView(source, R.id.view_gear, "field 'mViewGear'");
        target.mViewWeight = Utils.findRequiredView(source, R.id.view_weight, "field 'mViewWeight'");
        target.mViewMotoType = Utils.findRequiredView(source, R.id.view_moto_type, "field 'mViewMotoType'");
        target.mViewMotoCapacity = Utils.findRequiredView(source, R.id.view_moto_capacity, "field 'mViewMotoCapacity'");
        target.mViewBikeType = Utils.findRequiredView(source, R.id.view_bike_type, "field 'mViewBikeType'");
        target.mViewShipType = Utils.findRequiredView(source, R.id.view_ship_type, "field 'mViewShipType'");
        target.mEditBrand = Utils.findRequiredViewAsType(source, R.id.edit_brand, "field 'mEditBrand'", EditText.class);
        target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
        target.mEditPlate = Utils.findRequiredViewAsType(source, R.id.edit_plate, "field 'mEditPlate'", EditText.class);
        target.mEditShipType = Utils.findRequiredViewAsType(source, R.id.edit_ship_type, "field 'mEditShipType'", EditText.class);
        target.mSpinnerSeat = Utils.findRequiredViewAsType(source, R.id.spinner_seat, "field 'mSpinnerSeat'", Spinner.class);
        target.mSpinnerGear = Utils.findRequiredViewAsType(source, R.id.spinner_gear, "field 'mSpinnerGear'", Spinner.class);
        target.mSpinnerWeight = Utils.findRequiredViewAsType(source, R.id.spinner_weight, "field 'mSpinnerWeight'", Spinner.class);
        target.mSpinnerMotoType = Utils.findRequiredViewAsType(source, R.id.spinner_moto_type, "field 'mSpinnerMotoType'", Spinner.class);
        target.mSpinnerMotoCapacity = Utils.findRequiredViewAsType(source, R.id.spinner_moto_capacity, "field 'mSpinnerMotoCapacity'", Spinner.class);
        target.mSpinnerBikeType = Utils.findRequiredViewAsType(source, R.id.spinner_bike_type, "field 'mSpinnerBikeType'", Spinner.class);

        // castView requires the layout's view to be a BBButtonCameraGroup, or binding fails here.
        view = Utils.findRequiredView(source, R.id.button_camera_group, "field 'mButtonCameraGroup' and method 'onClick'");
        target.mButtonCameraGroup = Utils.castView(view, R.id.button_camera_group, "field 'mButtonCameraGroup'", BBButtonCameraGroup.class);
        view2131361877 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.button_complete, "field 'mButtonComplete' and method 'onClick'");
        target.mButtonComplete = Utils.castView(view, R.id.button_complete, "field 'mButtonComplete'", Button.class);
        view2131361887 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });

        target.mViewAdsBorder = Utils.findRequiredView(source, R.id.view_ads_border, "field 'mViewAdsBorder'");
    }

    /**
     * Must run on the UI thread, at most once, and overrides in subclasses must call it.
     */
    @Override
    @CallSuper
    public void unbind() {
        VehicleFormActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before any other step means a repeated call hits the check above and
        // throws instead of touching the views again.
        this.target = null;

        target.mToolbar = null;
        target.mTextTitle = null;
        target.mButtonBack = null;
        target.mButtonCancel = null;
        target.mButtonMenu = null;
        target.mRecyclerViewVehicleType = null;
        target.mViewForm = null;
        target.mViewBrand = null;
        target.mViewName = null;
        target.mViewPlate = null;
        target.mViewSeat = null;
        target.mViewGear = null;
        target.mViewWeight = null;
        target.mViewMotoType = null;
        target.mViewMotoCapacity = null;
        target.mViewBikeType = null;
        target.mViewShipType = null;
        target.mEditBrand = null;
        target.mEditName = null;
        target.mEditPlate = null;
        target.mEditShipType = null;
        target.mSpinnerSeat = null;
        target.mSpinnerGear = null;
        target.mSpinnerWeight = null;
        target.mSpinnerMotoType = null;
        target.mSpinnerMotoCapacity = null;
        target.mSpinnerBikeType = null;
        target.mButtonCameraGroup = null;
        target.mButtonComplete = null;
        target.mViewAdsBorder = null;

        // Each anonymous listener captures target, so removing the listeners stops the views from
        // keeping the activity reachable after unbind.
        view2131361866.setOnClickListener(null);
        view2131361866 = null;
        view2131361878.setOnClickListener(null);
        view2131361878 = null;
        view2131361911.setOnClickListener(null);
        view2131361911 = null;
        view2131361877.setOnClickListener(null);
        view2131361877 = null;
        view2131361887.setOnClickListener(null);
        view2131361887 = null;
    }
}
