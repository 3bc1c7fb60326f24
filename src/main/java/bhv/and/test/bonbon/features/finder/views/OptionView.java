/*
 * Shows the list of choices for one filter setting and writes the chosen value into a
 * VehicleFilter. As FilterView's FilterListener, each click callback records the pressed setting
 * in mCurrentClickType and resizes the list to that setting's number of entries. The Adapter reads
 * the same field to label each row by its index. Tapping a row stores the entry at that index into
 * mVehicleFilter and hands that same object to Listener.onVehicleFilterChange. The two address
 * callbacks only save addresses into mVehicleFilter, without notifying anyone.
 */
package bhv.and.test.bonbon.features.finder.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.type.BikeType;
import bhv.and.test.bonbon.data.model.type.MotoType;
import bhv.and.test.bonbon.data.model.type.SeatNumber;
import bhv.and.test.bonbon.data.model.type.VehicleFilter;
import bhv.and.test.bonbon.data.model.type.VehicleFilterType;
import bhv.and.test.bonbon.data.model.type.VehicleGearType;
import bhv.and.test.bonbon.data.model.type.WeightNumber;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class OptionView extends LinearLayout implements FilterView.FilterListener {
    /**
     * Values for mCurrentClickType. The initial value 0 matches none of them, so the list stays
     * empty until a setting is clicked.
     */
    private static final int VEHICLE_TYPE = 1;
    private static final int GEAR = 2;
    private static final int SEAT = 3;
    private static final int WEIGHT = 4;
    private static final int MOTO_TYPE = 5;
    private static final int BIKE_TYPE = 6;

    @BindView(R.id.recycler_view) SuperRecyclerView mRecyclerView;

    private Adapter mAdapter;
    /**
     * Owned and changed here. Every onVehicleFilterChange passes this same instance, so receivers
     * also see later changes.
     */
    private VehicleFilter mVehicleFilter = new VehicleFilter();
    private Listener mListener;
    /**
     * Row count that the Adapter reports; only onClickChange recomputes it.
     */
    private int mOptionCount = 0;

    private int mCurrentClickType = 0;

    public OptionView(Context context) {
        super(context);
        setup();
    }

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public OptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    @Override
    public void onVehicleTypeClick() {
        // Each click callback only maps to its type constant; the shared work is in onClickChange.
        onClickChange(VEHICLE_TYPE);
    }

    @Override
    public void onGearClick() {
        onClickChange(GEAR);
    }

    @Override
    public void onSeatClick() {
        onClickChange(SEAT);
    }

    @Override
    public void onWeightClick() {
        onClickChange(WEIGHT);
    }

    @Override
    public void onMotoTypeNormalClick() {
        onClickChange(MOTO_TYPE);
    }

    @Override
    public void onAreaAddressPick(Address address) {
        // Stored without any callback; the address reaches the listener with the next
        // onVehicleFilterChange.
        mVehicleFilter.areaAddress = address;
    }

    @Override
    public void onDestinationAddressPick(Address address) {
        mVehicleFilter.destinationAddress = address;
    }

    /**
     * Must be set before any click callback or row tap, since both call it without a null check.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    private void setup() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_finder_option_view, this);
        // Binds mRecyclerView, which must happen before the layout manager and adapter are
        // attached to it.
        ButterKnife.bind(this);
        mAdapter = new Adapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void onClickChange(int type) {
        // Set before notifying, so rows the adapter rebinds read the new type.
        mCurrentClickType = type;
        // Empty the list first, then fill it with the options of the new type
        mOptionCount = 0;
        mAdapter.notifyDataSetChanged();
        // Example: a gear click sets GEAR, so the count becomes the size of
        // VehicleGearType.getFilterTypes and rows 0 to size minus 1 are bound.
        mOptionCount = buildOptionCount();
        mAdapter.notifyDataSetChanged();
        // Fires after the list is refilled, on every setting click, including a repeat of the same
        // setting.
        mListener.onVehicleFilterOptionChange();
    }

    /**
     * Entry count for the current setting, taken from the same type table that onBind and
     * onItemClick index into. An unknown type gives 0 and therefore an empty list.
     */
    private int buildOptionCount() {
        switch (mCurrentClickType) {
            case VEHICLE_TYPE:
                return VehicleFilterType.getTypes().size();
            case GEAR:
                return VehicleGearType.getFilterTypes(getContext()).size();
            case SEAT:
                return SeatNumber.getFilterTypes(getContext()).size();
            case WEIGHT:
                return WeightNumber.getTypes(getContext()).size();
            case MOTO_TYPE:
                return MotoType.getFilterTypes(getContext()).size();
            case BIKE_TYPE:
                return BikeType.getTypes(getContext()).size();
            default:
                return 0;
        }
    }

    /**
     * onVehicleFilterChange fires on each row tap with the updated filter, and
     * onVehicleFilterOptionChange fires after the list switches setting.
     */
    public interface Listener {
        void onVehicleFilterChange(VehicleFilter filter);
        void onVehicleFilterOptionChange();
    }

    /**
     * Holds no data of its own: it reads mOptionCount, mCurrentClickType and mVehicleFilter from
     * the enclosing OptionView.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                   .inflate(R.layout.item_finder_filter_option, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.onBind(position);
        }

        @Override
        public int getItemCount() {
            return mOptionCount;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.image_icon) ImageView imageView;
            @BindView(R.id.text_name) TextView textView;

            /**
             * Row index from the last onBind. The click listener, set once in the constructor,
             * reads it, so a recycled holder reports the row it currently shows.
             */
            private int position;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(v -> onItemClick());
            }

            public void onBind(int position) {
                this.position = position;
                // Hidden at the start of each bind because a recycled holder may still show a
                // vehicle type icon; only VEHICLE_TYPE turns it back on.
                imageView.setVisibility(View.GONE);
                switch (mCurrentClickType) {
                    case VEHICLE_TYPE:
                        imageView.setVisibility(View.VISIBLE);
                        // Icon and label are both looked up by list position in VehicleFilterType.
                        imageView.setImageResource(
                                VehicleFilterType.getDrawableResByIndex(position));
                        textView.setText(VehicleFilterType.getStringResByIndex(position));
                        break;
                    case GEAR:
                        // Every other setting shows text only, taken from the entry at this
                        // position.
                        textView.setText(
                                VehicleGearType.getFilterTypeByIndex(getContext(), position).text);
                        break;
                    case SEAT:
                        textView.setText(
                                SeatNumber.getFilterTypeByIndex(getContext(), position).text);
                        break;
                    case WEIGHT:
                        textView.setText(
                                WeightNumber.getTypeByIndex(getContext(), position).text);
                        break;
                    case MOTO_TYPE:
                        textView.setText(
                                MotoType.getFilterTypeByIndex(getContext(), position).text);
                        break;
                    case BIKE_TYPE:
                        textView.setText(BikeType.getTypeByIndex(getContext(), position).text);
                        break;
                    default:
                        break;
                }
            }

            public void onItemClick() {
                // Writes the entry at the saved position into the field for the current setting,
                // then reports the whole filter. When no setting is chosen, nothing happens.
                switch (mCurrentClickType) {
                    case VEHICLE_TYPE:
                        // Example: tapping row 2 of the vehicle type list stores
                        // VehicleFilterType.getTypeByIndex(2) as vehicleType.
                        mVehicleFilter.vehicleType =
                                VehicleFilterType.getTypeByIndex(position);
                        mListener.onVehicleFilterChange(mVehicleFilter);
                        break;
                    case GEAR:
                        mVehicleFilter.gear =
                                VehicleGearType.getFilterTypeByIndex(position);
                        mListener.onVehicleFilterChange(mVehicleFilter);
                        break;
                    case SEAT:
                        mVehicleFilter.seat =
                                SeatNumber.getFilterTypeByIndex(position);
                        mListener.onVehicleFilterChange(mVehicleFilter);
                        break;
                    case WEIGHT:
                        mVehicleFilter.weight =
                                WeightNumber.getTypeByIndex(position);
                        mListener.onVehicleFilterChange(mVehicleFilter);
                        break;
                    case MOTO_TYPE:
                        mVehicleFilter.motoType =
                                MotoType.getFilterTypeByIndex(position);
                        mListener.onVehicleFilterChange(mVehicleFilter);
                        break;
                    case BIKE_TYPE:
                        mVehicleFilter.bikeType =
                                BikeType.getTypeByIndex(position);
                        mListener.onVehicleFilterChange(mVehicleFilter);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
