/*
 * Connects a FilterView to its inflated layout. The constructor looks up each of the eleven button
 * ids under source and stores them in the view's fields. For the seven ids handled by
 * FilterView.onClick it also attaches a DebouncingOnClickListener that forwards the click, and it
 * keeps each of those seven views in a field so unbind can detach the listener later. unbind
 * clears the target's button fields, removes the seven listeners and drops every reference. It may
 * run only once, since a second call finds target null and throws.
 */
package bhv.and.test.bonbon.features.finder.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FilterView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that the binding is released.
     */
    private FilterView target;

    /**
     * The seven click-bound views, held only so unbind can remove their listeners.
     */
    private View areaClickView;
    private View destinationClickView;
    private View vehicleTypeClickView;
    private View gearClickView;
    private View seatClickView;
    private View weightClickView;
    private View motoTypeNormalClickView;

    @UiThread
    public FilterView_ViewBinding(FilterView target) {
        // Uses the FilterView itself as the root to search, which works because setup inflates the
        // layout into it.
        this(target, target);
    }

    @UiThread
    public FilterView_ViewBinding(final FilterView target, View source) {
        this.target = target;

        // Reused for each clickable id: find, cast, remember, attach.
        View view;
        // findRequiredView throws an exception that quotes this description when the id is absent,
        // so every listed button must exist in the layout.
        view = Utils.findRequiredView(source, R.id.button_area, "field 'mButtonArea' and method 'onClick'");
        // castView checks that the found view is a Button before assigning it.
        target.mButtonArea = Utils.castView(view, R.id.button_area, "field 'mButtonArea'", Button.class);
        areaClickView = view;
        // The debouncing listener passes a click to doClick but drops further clicks that arrive
        // before it re-enables itself, so a burst of taps reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Forwards the clicked view, whose id FilterView.onClick switches on.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_destination, "field 'mButtonDestination' and method 'onClick'");
        target.mButtonDestination = Utils.castView(view, R.id.button_destination, "field 'mButtonDestination'", Button.class);
        destinationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_vehicle_type, "field 'mButtonVehicleType' and method 'onClick'");
        target.mButtonVehicleType = Utils.castView(view, R.id.button_vehicle_type, "field 'mButtonVehicleType'", Button.class);
        vehicleTypeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_gear, "field 'mButtonGear' and method 'onClick'");
        target.mButtonGear = Utils.castView(view, R.id.button_gear, "field 'mButtonGear'", Button.class);
        gearClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only buttons are found and cast in one call and get no listener.
        target.mButtonGearHasDrive = Utils.findRequiredViewAsType(source, R.id.button_gear_has_drive, "field 'mButtonGearHasDrive'", Button.class);
        view = Utils.findRequiredView(source, R.id.button_seat, "field 'mButtonSeat' and method 'onClick'");
        target.mButtonSeat = Utils.castView(view, R.id.button_seat, "field 'mButtonSeat'", Button.class);
        seatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_weight, "field 'mButtonWeight' and method 'onClick'");
        target.mButtonWeight = Utils.castView(view, R.id.button_weight, "field 'mButtonWeight'", Button.class);
        weightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mButtonMotoSeat = Utils.findRequiredViewAsType(source, R.id.button_moto_seat, "field 'mButtonMotoSeat'", Button.class);
        view = Utils.findRequiredView(source, R.id.button_moto_type_normal, "field 'mButtonMotoTypeNormal' and method 'onClick'");
        target.mButtonMotoTypeNormal = Utils.castView(view, R.id.button_moto_type_normal, "field 'mButtonMotoTypeNormal'", Button.class);
        motoTypeNormalClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mButtonMotoTypeHug = Utils.findRequiredViewAsType(source, R.id.button_moto_type_hug, "field 'mButtonMotoTypeHug'", Button.class);
        target.mButtonBikeType = Utils.findRequiredViewAsType(source, R.id.button_bike_type, "field 'mButtonBikeType'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterView target = this.target;
        // A second unbind sees the null set below and throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any FilterView method that touches these buttons reads null.
        target.mButtonArea = null;
        target.mButtonDestination = null;
        target.mButtonVehicleType = null;
        target.mButtonGear = null;
        target.mButtonGearHasDrive = null;
        target.mButtonSeat = null;
        target.mButtonWeight = null;
        target.mButtonMotoSeat = null;
        target.mButtonMotoTypeNormal = null;
        target.mButtonMotoTypeHug = null;
        target.mButtonBikeType = null;
        // Removing the listeners stops clicks from reaching the FilterView after unbinding.
        areaClickView.setOnClickListener(null);
        areaClickView = null;
        destinationClickView.setOnClickListener(null);
        destinationClickView = null;
        vehicleTypeClickView.setOnClickListener(null);
        vehicleTypeClickView = null;
        gearClickView.setOnClickListener(null);
        gearClickView = null;
        seatClickView.setOnClickListener(null);
        seatClickView = null;
        weightClickView.setOnClickListener(null);
        weightClickView = null;
        motoTypeNormalClickView.setOnClickListener(null);
        motoTypeNormalClickView = null;
    }
}
