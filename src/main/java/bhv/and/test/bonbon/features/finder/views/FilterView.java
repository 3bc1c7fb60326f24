/*
 * Shows the finder's filter bar: a column of buttons whose text and visibility follow a
 * VehicleFilter, and sends their clicks to three listeners. setup inflates the layout, binds the
 * buttons, sets the text of the four buttons the filter never changes, and applies the default
 * filter. setVehicleFilter later repaints the bar from another filter. Area and destination clicks
 * hand the stored addresses to AddressListener. The other five clickable buttons go to
 * FilterListener, and mCurrentButton remembers the last of those five so that a repeat click fires
 * Listener.onToggle. All three listeners must be set before the first click, because onClick calls
 * them without a null check.
 */
package bhv.and.test.bonbon.features.finder.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.type.MotoType;
import bhv.and.test.bonbon.data.model.type.SeatNumber;
import bhv.and.test.bonbon.data.model.type.VehicleFilter;
import bhv.and.test.bonbon.data.model.type.VehicleFilterType;
import bhv.and.test.bonbon.data.model.type.VehicleGearType;
import bhv.and.test.bonbon.data.model.type.WeightNumber;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Inflating with this as root adds the layout's children directly to this vertical LinearLayout,
 * and ButterKnife.bind then fills the button fields below.
 */
public class FilterView extends LinearLayout {
    /**
     * These eleven fields stay null until setup binds them. Only seven are in onClick's id list;
     * the other four display only and are disabled in setup.
     */
    @BindView(R.id.button_area) Button mButtonArea;
    @BindView(R.id.button_destination) Button mButtonDestination;
    @BindView(R.id.button_vehicle_type) Button mButtonVehicleType;
    @BindView(R.id.button_gear) Button mButtonGear;
    @BindView(R.id.button_gear_has_drive) Button mButtonGearHasDrive;
    @BindView(R.id.button_seat) Button mButtonSeat;
    @BindView(R.id.button_weight) Button mButtonWeight;
    @BindView(R.id.button_moto_seat) Button mButtonMotoSeat;
    @BindView(R.id.button_moto_type_normal) Button mButtonMotoTypeNormal;
    @BindView(R.id.button_moto_type_hug) Button mButtonMotoTypeHug;
    @BindView(R.id.button_bike_type) Button mButtonBikeType;

    /**
     * Last option button pressed among vehicle type, gear, seat, weight and moto type. Null means
     * no button is marked current. A repeat click clears it, and so does setVehicleFilter.
     */
    private Button mCurrentButton;
    /**
     * Initialised here so it is non-null when setup, run from the constructor after field
     * initialisers, passes it to setVehicleFilter. Afterwards it is whichever object
     * setVehicleFilter last received.
     */
    private VehicleFilter mVehicleFilter = new VehicleFilter();
    private FilterListener mFilterListener;
    private AddressListener mAddressListener;
    private Listener mListener;

    public FilterView(Context context) {
        super(context);
        setup();
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    @OnClick({
            R.id.button_area,
            R.id.button_destination,
            R.id.button_vehicle_type,
            R.id.button_gear,
            R.id.button_seat,
            R.id.button_weight,
            R.id.button_moto_type_normal})
    public void onClick(View view) {
        // Stays null for area and destination, so those two clicks never change mCurrentButton or
        // fire onToggle.
        Button clickButton = null;
        switch (view.getId()) {
            case R.id.button_area:
                // Hands over the address stored in the current filter, not the text shown on the
                // button.
                mAddressListener.onAreaClick(mVehicleFilter.areaAddress);
                break;
            case R.id.button_destination:
                mAddressListener.onDestinationClick(mVehicleFilter.destinationAddress);
                break;
            case R.id.button_vehicle_type:
                clickButton = mButtonVehicleType;
                mFilterListener.onVehicleTypeClick();
                break;
            case R.id.button_gear:
                clickButton = mButtonGear;
                mFilterListener.onGearClick();
                break;
            case R.id.button_seat:
                clickButton = mButtonSeat;
                mFilterListener.onSeatClick();
                break;
            case R.id.button_weight:
                clickButton = mButtonWeight;
                mFilterListener.onWeightClick();
                break;
            case R.id.button_moto_type_normal:
                clickButton = mButtonMotoTypeNormal;
                mFilterListener.onMotoTypeNormalClick();
                break;
            default:
                break;
        }

        // A second click on the same button closes the option list
        if (clickButton != null) {
            // Example: gear then gear calls onToggle once and leaves mCurrentButton null. Gear
            // then seat only moves mCurrentButton to seat, and a third click on seat toggles.
            if (mCurrentButton == clickButton) {
                mListener.onToggle();
                mCurrentButton = null;
            } else {
                mCurrentButton = clickButton;
            }
        }
    }

    /**
     * Hides every optional button, then shows the pair for filter.vehicleType. A type outside
     * CAR_SELF_DRIVE to SHIP leaves only area, destination and vehicle type visible. The filter is
     * kept by reference.
     */
    public void setVehicleFilter(VehicleFilter filter) {
        // Hiding first keeps buttons shown for the previous vehicle type from staying visible;
        // each case below shows only its own pair again.
        hideButtons();
        // Reset so the first click after a filter change counts as a new selection rather than a
        // repeat that fires onToggle.
        mCurrentButton = null;
        mVehicleFilter = filter;
        mButtonVehicleType.setText(VehicleFilterType.getStringRes(filter.vehicleType));
        mButtonGear.setText(VehicleGearType.getStringRes(filter.gear));
        // SeatNumber and WeightNumber turn the stored value into an entry whose text is shown. The
        // other three buttons take string resource ids directly.
        mButtonSeat.setText(SeatNumber.getType(getContext(), filter.seat).text);
        mButtonWeight.setText(WeightNumber.getType(getContext(), filter.weight).text);
        mButtonMotoTypeNormal.setText(MotoType.getStringRes(filter.motoType));

        switch (filter.vehicleType) {
            case VehicleFilterType.CAR_SELF_DRIVE: {
                // Gear is enabled only for CAR_SELF_DRIVE, and TRUCK to SHIP grey it out. The
                // colour must therefore be set on every call.
                ViewUtil.showViews(mButtonGear, mButtonSeat);
                enableViews(mButtonGear);
                break;
            }
            case VehicleFilterType.CAR_HAS_DRIVE: {
                // The has-drive type shows its own fixed, disabled gear button instead of
                // mButtonGear.
                ViewUtil.showViews(mButtonGearHasDrive, mButtonSeat);
                break;
            }
            case VehicleFilterType.MOTO_NORMAL: {
                // Motorbike types pair a moto type button with the fixed, disabled seat button
                // from setup. Only the normal type's button is in onClick's list.
                ViewUtil.showViews(mButtonMotoTypeNormal, mButtonMotoSeat);
                break;
            }
            case VehicleFilterType.MOTO_HUG: {
                ViewUtil.showViews(mButtonMotoTypeHug, mButtonMotoSeat);
                break;
            }
            case VehicleFilterType.TRUCK: {
                // TRUCK and TRICYCLE show the same pair: a greyed gear button plus weight.
                ViewUtil.showViews(mButtonGear, mButtonWeight);
                disableViews(mButtonGear);
                break;
            }
            case VehicleFilterType.BIKE: {
                // BIKE pairs the greyed gear button with the fixed bike type button.
                ViewUtil.showViews(mButtonGear, mButtonBikeType);
                disableViews(mButtonGear);
                break;
            }
            case VehicleFilterType.TRICYCLE: {
                ViewUtil.showViews(mButtonGear, mButtonWeight);
                disableViews(mButtonGear);
                break;
            }
            case VehicleFilterType.SHIP: {
                // SHIP reuses the fixed moto seat button next to the greyed gear button.
                ViewUtil.showViews(mButtonGear, mButtonMotoSeat);
                disableViews(mButtonGear);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Updates the label and forwards the address to FilterListener, so mFilterListener must be set
     * first. This view's own mVehicleFilter is not changed here.
     */
    public void setAreaAddress(Address address) {
        mButtonArea.setText(address.text);
        mFilterListener.onAreaAddressPick(address);
    }

    /**
     * Same flow as setAreaAddress, for the destination button.
     */
    public void setDestinationAddress(Address address) {
        mButtonDestination.setText(address.text);
        mFilterListener.onDestinationAddressPick(address);
    }

    public void setFilterListener(FilterListener listener) {
        mFilterListener = listener;
    }

    public void setAddressListener(AddressListener listener) {
        mAddressListener = listener;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Order matters: inflate must add the buttons before bind looks them up, and setVehicleFilter
     * runs last because it writes to the bound buttons.
     */
    private void setup() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_finder_filter_view, this);
        ButterKnife.bind(this);
        // Fixed text from SeatNumber.S2. The filter never updates this button.
        mButtonMotoSeat.setText(SeatNumber.getType(getContext(), SeatNumber.S2).text);
        // These three display-only buttons are set once to the filtervehicle_all string, and
        // setVehicleFilter never rewrites them.
        mButtonGearHasDrive.setText(R.string.filtervehicle_all);
        mButtonMotoTypeHug.setText(R.string.filtervehicle_all);
        mButtonBikeType.setText(R.string.filtervehicle_all);
        // Disabled once here and never enabled again, so these four show greyed whenever a vehicle
        // type makes them visible.
        disableViews(mButtonMotoSeat, mButtonMotoTypeHug, mButtonGearHasDrive, mButtonBikeType);
        setVehicleFilter(mVehicleFilter);
    }

    /**
     * Hides the eight optional buttons. Area, destination and vehicle type are not touched.
     */
    private void hideButtons() {
        ViewUtil.hideViews(mButtonGear, mButtonSeat, mButtonWeight, mButtonMotoSeat,
                mButtonMotoTypeNormal, mButtonMotoTypeHug, mButtonGearHasDrive, mButtonBikeType);
    }

    /**
     * Enables through ViewUtil, then colours each Button's text black. Non-Button views get only
     * the ViewUtil call.
     */
    private void enableViews(View... views) {
        ViewUtil.enableViews(views);
        for (View view : views) {
            if (view instanceof Button) {
                ((Button) view).setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Counterpart of enableViews that sets light grey text, the look this class gives to inactive
     * buttons.
     */
    private void disableViews(View... views) {
        ViewUtil.disableViews(views);
        for (View view : views) {
            if (view instanceof Button) {
                ((Button) view).setTextColor(getResources().getColor(R.color.light_gray));
            }
        }
    }

    /**
     * Told when the same option button is clicked twice in a row.
     */
    public interface Listener {
        void onToggle();
    }

    /**
     * Implemented by OptionView. The five click callbacks choose which option list to show, and
     * the two pick callbacks store chosen addresses.
     */
    public interface FilterListener {
        void onVehicleTypeClick();
        void onGearClick();
        void onSeatClick();
        void onWeightClick();
        void onMotoTypeNormalClick();
        void onAreaAddressPick(Address address);
        void onDestinationAddressPick(Address address);
    }

    /**
     * Receives area and destination clicks together with the address the current filter holds.
     */
    public interface AddressListener {
        void onAreaClick(Address address);
        void onDestinationClick(Address address);
    }
}
