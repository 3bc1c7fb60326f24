/*
 * Shows the presenter's filtered vehicle rentals as a scrolling list. Row count and row contents
 * both come from FinderPresenter, which pushes each rental into a row through the
 * FilterVehicleItemView interface. setPresenter must be called before the list uses the adapter,
 * because onBindViewHolder and getItemCount dereference the presenter without a check. Each row
 * sends its own row taps and address-button taps to the listener the presenter passes in.
 */
package bhv.and.test.bonbon.features.finder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.VehicleRent;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import javax.inject.Inject;

public class FilterVehicleAdapter extends RecyclerView.Adapter<FilterVehicleAdapter.ViewHolder>
{

    /**
     * Holds the list data. It stays null until setPresenter runs.
     */
    private FinderPresenter mPresenter;

    @Inject
    public FilterVehicleAdapter()
    {
    }

    public void setPresenter(FinderPresenter presenter)
    {
        mPresenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finder_filter_vehicle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // The holder is handed over as a FilterVehicleItemView, so the presenter decides what this
        // position shows.
        mPresenter.onBindFilterVehicleItemViewAtPosition(holder, position);
    }

    @Override
    public int getItemCount()
    {
        return mPresenter.getFilterVehiclesSize();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements FilterVehicleItemView
    {

        @BindView(R.id.image_photo)
        ImageView imagePhoto;
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.button_address)
        Button buttonAddress;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void showVehicleRent(VehicleRent vehicleRent, FilterVehicleItemViewListener listener)
        {
            // Listeners are replaced on every bind, so a recycled row reports the rental it shows
            // now rather than the one it first showed.
            itemView.setOnClickListener(v -> listener.onFilterVehicleItemClick(vehicleRent));
            buttonAddress.setOnClickListener(v -> listener.onFilterVehicleItemAddressClick(vehicleRent));
            if (vehicleRent.vehicle != null)
            {
                Glide.with(itemView).load(vehicleRent.vehicle.getPhotoUrl()).apply(ViewUtil.getImageRequestOptionsWithCornerRadius(8)).into(imagePhoto);
                textName.setText(vehicleRent.vehicle.getDisplayName());
            }
            else
            {
                // Clearing the pending Glide request keeps an image started for an earlier rental
                // from landing in this recycled row.
                Glide.with(itemView).clear(imagePhoto);
                imagePhoto.setImageDrawable(null);
                textName.setText(null);
            }
            // The address is read unconditionally, so each rental shown here needs a non-null
            // address.
            buttonAddress.setText(vehicleRent.address.text);
        }

    }
}
