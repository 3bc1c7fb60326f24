/*
 * Shows a list of vehicle rentals in a tall dialog anchored to the top, and reports taps on a row
 * or on its address button. newInstance stores the list in the arguments. configure runs from
 * onActivityCreated once the recycler view is bound, and builds an adapter over that list. Each
 * row's ViewHolder reaches back through the adapter to the dialog, which dismisses itself and then
 * forwards the tap to the Listener if one is set.
 */
package bhv.and.test.bonbon.features.common.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.VehicleRent;
import bhv.and.test.bonbon.features.base.BaseDialogFragment;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MarkerVehicleRentsDialog extends BaseDialogFragment {

    /**
     * Key for the serialized rental list; newInstance and getVehicleRents must agree on it.
     */
    private static final String ARGUMENT_VEHICLE_RENTS = "ARGUMENT_VEHICLE_RENTS";

    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;

    private Listener mListener;
    private MarkerVehicleRentAdapter mAdapter;

    public static MarkerVehicleRentsDialog newInstance(ArrayList<VehicleRent> vehicleRents) {
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_VEHICLE_RENTS, vehicleRents);
        MarkerVehicleRentsDialog fragment = new MarkerVehicleRentsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The window is sized in onStart because the dialog's window exists by then. getDialog is null
     * when the fragment is not shown as a dialog, and the context is null when it is detached, so
     * both are checked.
     */
    @Override
    public void onStart() {
        super.onStart();
        Context context = getContext();
        Dialog dialog = getDialog();
        if (dialog != null && context != null) {
            // Height is the screen height minus 100dp. For example, on a 1920px screen where
            // dpToPx(100) returns 300, the window is 1620px tall, full width and pinned to the top
            // centre.
            int height = ViewUtil.getScreenHeightInPx(context) - ViewUtil.dpToPx(100);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
            dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_marker_vehicle_rents, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configure();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Dismiss comes first, so the dialog closes even when no listener is set.
     */
    private void onMarkerVehicleRentItemClick(VehicleRent vehicleRent) {
        dismiss();
        if (mListener != null) {
            mListener.onMarkerVehicleRentItemClick(vehicleRent);
        }
    }

    /**
     * The listener does not get the tapped rental; it receives the whole list, read back from the
     * arguments.
     */
    private void onMarkerVehicleRentItemClickAddress(VehicleRent vehicleRent) {
        dismiss();
        if (mListener != null) {
            mListener.onMarkerVehicleRentItemClickAddress(getVehicleRents());
        }
    }

    /**
     * Needs mRecyclerView to be bound already. The adapter keeps the list reference that
     * getVehicleRents returns.
     */
    private void configure() {
        mAdapter = new MarkerVehicleRentAdapter(getVehicleRents());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // setHasFixedSize is called on the inner RecyclerView exposed by SuperRecyclerView; it
        // declares that changes to the adapter's items do not change the view's own size.
        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.notifyDataSetChanged();
    }

    private List<VehicleRent> getVehicleRents() {
        return (ArrayList<VehicleRent>) getArguments().getSerializable(ARGUMENT_VEHICLE_RENTS);
    }

    /**
     * A non-static inner class, so it and its ViewHolder can reach the owning dialog. It holds the
     * list by reference, so its item count follows that list.
     */
    class MarkerVehicleRentAdapter extends RecyclerView.Adapter<MarkerVehicleRentAdapter.ViewHolder> {

        private List<VehicleRent> mVehicleRents;

        public MarkerVehicleRentAdapter(List<VehicleRent> vehicleRents) {
            mVehicleRents = vehicleRents;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finder_filter_vehicle, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each position maps straight to the same index in the list; the holder does the rest.
            holder.onBind(mVehicleRents.get(position));
        }

        @Override
        public int getItemCount() {
            return mVehicleRents.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.image_photo)
            ImageView imagePhoto;
            @BindView(R.id.text_name)
            TextView textName;
            @BindView(R.id.button_address)
            Button buttonAddress;

            private VehicleRent vehicleRent;

            /**
             * The listeners are set once per holder and read the vehicleRent field only at click
             * time. After a holder is recycled and bound again, a tap reports the row now shown,
             * not the one it was first built for.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(view -> {
                    getAdapter().getOwnerDialog().onMarkerVehicleRentItemClick(vehicleRent);
                });
                buttonAddress.setOnClickListener(view -> {
                    getAdapter().getOwnerDialog().onMarkerVehicleRentItemClickAddress(vehicleRent);
                });
            }

            public void onBind(VehicleRent vehicleRent) {
                this.vehicleRent = vehicleRent;
                // A rental without a vehicle clears the photo and name. The address is
                // read unconditionally.
                if (vehicleRent.vehicle != null) {
                    Glide.with(itemView)
                            .load(vehicleRent.vehicle.getPhotoUrl())
                            .apply(ViewUtil.getImageRequestOptionsWithCornerRadius(8))
                            .into(imagePhoto);
                    textName.setText(vehicleRent.vehicle.getDisplayName());
                } else {
                    // Clearing cancels any pending Glide load into this reused view, so a late
                    // image from a previous row cannot appear on a row that has no vehicle.
                    Glide.with(itemView).clear(imagePhoto);
                    imagePhoto.setImageDrawable(null);
                    textName.setText(null);
                }
                buttonAddress.setText(vehicleRent.address.text);
            }

            /**
             * Goes through the adapter's outer reference, because the holder has no direct handle
             * on the dialog.
             */
            private MarkerVehicleRentAdapter getAdapter() {
                return MarkerVehicleRentAdapter.this;
            }
        }

        final MarkerVehicleRentsDialog getOwnerDialog() {
            return MarkerVehicleRentsDialog.this;
        }
    }

    /**
     * Receives taps after the dialog has already dismissed itself.
     */
    public interface Listener {

        void onMarkerVehicleRentItemClick(VehicleRent vehicleRent);

        void onMarkerVehicleRentItemClickAddress(List<VehicleRent> vehicleRents);

    }

}
