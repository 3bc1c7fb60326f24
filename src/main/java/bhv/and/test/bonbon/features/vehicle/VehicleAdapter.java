/*
 * RecyclerView adapter for the vehicle list that holds no data of its own: the item count and each
 * row's content come from VehiclePresenter, which receives the row holder itself. The holder
 * implements VehicleItemView, remembers the vehicle and listener given to showVehicle, and reports
 * taps on the row, its share buttons and its rent switches to that listener. Rows are reused, so
 * showVehicle resets each view it touches on every bind.
 */
package bhv.and.test.bonbon.features.vehicle;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.common.others.ImageNumberView;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.ViewHolder> {

    @Inject
    VehiclePresenter mPresenter;

    @Inject
    public VehicleAdapter() {

    }

    public void setPresenter(VehiclePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView adds the row to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All row content is left to the presenter, which gets the holder and the position.
        mPresenter.onBindVehicleItemViewAtPosition(holder, position);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the presenter, so any change to its list needs a
        // refreshAdapter call to reach the screen.
        return mPresenter.getVehiclesSize();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements VehicleItemView {

        @BindView(R.id.image_photo)
        ImageNumberView imagePhoto;
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_renting)
        TextView textRenting;
        @BindView(R.id.button_address)
        Button buttonAddress;
        @BindView(R.id.view_share)
        View viewShare;
        @BindView(R.id.view_switch_rent_self_drive)
        View viewSwitchRentSelfDrive;
        @BindView(R.id.view_switch_rent_has_drive)
        View viewSwitchRentHasDrive;
        @BindView(R.id.switch_rent_self_drive)
        Switch switchRentSelfDrive;
        @BindView(R.id.switch_rent_has_drive)
        Switch switchRentHasDrive;
        @BindView(R.id.check_box)
        CheckBox checkBox;

        /**
         * vehicle and listener stay null until the first showVehicle, so earlier clicks are
         * dropped by the null checks.
         */
        private Vehicle vehicle;
        private VehicleItemViewListener listener;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A tap on the row outside its clickable children reports this holder and its vehicle
            // to the listener.
            itemView.setOnClickListener(view -> {
                if (listener != null && vehicle != null) {
                    listener.onVehicleItemClick(this, vehicle);
                }
            });
            // Both switches are passed to ViewUtil.disableSwitch. In this class their checked
            // state is set only in showVehicle and onClick.
            ViewUtil.disableSwitch(switchRentHasDrive);
            ViewUtil.disableSwitch(switchRentSelfDrive);
        }

        @Override
        public void showVehicle(Vehicle vehicle, VehicleItemViewListener listener) {
            this.vehicle = vehicle;
            this.listener = listener;
            // The photo is requested at 150 by 150, and the photo count is shown on the image.
            imagePhoto.setImageUrl(vehicle.getPhotoUrl(), 150, 150);
            imagePhoto.setImageCount(vehicle.getPhotoNumber());
            textName.setText(vehicle.getDisplayName());
            // Visibility is set both ways because rows are reused. A row that showed a renting
            // vehicle must hide the address when it is rebound to a vehicle that is not renting.
            buttonAddress.setVisibility(vehicle.isRenting() ? View.VISIBLE : View.GONE);
            // getPreferRent is read only for renting vehicles, so the address chain is reached
            // only when the vehicle is renting.
            if (vehicle.isRenting()) {
                buttonAddress.setText(vehicle.getPreferRent().address.text);
            }
            textRenting.setText(vehicle.isRenting() ? R.string.text_renting_on : R.string.text_renting_off);
            // The switch states come from the vehicle fields on every bind, so a toggle made in
            // onClick lasts on screen only until the row is rebound.
            switchRentSelfDrive.setChecked(vehicle.isRentSelfDrive);
            switchRentHasDrive.setChecked(vehicle.isRentHasDrive);
        }

        @Override
        public void showRentSelfDrive(boolean visible) {
            viewSwitchRentSelfDrive.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showRentHasDrive(boolean visible) {
            viewSwitchRentHasDrive.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showPicker() {
            // Picker mode hides both rent switches and the share area and shows the check box,
            // whose state pickVehicle sets.
            viewSwitchRentHasDrive.setVisibility(View.GONE);
            viewSwitchRentSelfDrive.setVisibility(View.GONE);
            viewShare.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
        }

        @Override
        public void pickVehicle(boolean picked) {
            checkBox.setChecked(picked);
        }

        @OnClick({R.id.button_share, R.id.button_share_facebook, R.id.switch_rent_self_drive,
                R.id.switch_rent_has_drive})
        public void onClick(View view) {
            // Clicks that arrive before showVehicle has stored a vehicle and listener are ignored.
            if (listener == null || vehicle == null) return;
            switch (view.getId()) {
                case R.id.button_share:
                    listener.onVehicleShareClick(vehicle);
                    break;
                case R.id.button_share_facebook:
                    listener.onVehicleShareFacebookClick(vehicle);
                    break;
                case R.id.switch_rent_self_drive:
                    // The switch is flipped by hand before the listener is told, so the row shows
                    // the new state at once. For example, self-drive on, then a tap, gives off,
                    // then onVehicleSelfDriveClick(vehicle).
                    switchRentSelfDrive.setChecked(!switchRentSelfDrive.isChecked());
                    listener.onVehicleSelfDriveClick(vehicle);
                    break;
                case R.id.switch_rent_has_drive:
                    switchRentHasDrive.setChecked(!switchRentHasDrive.isChecked());
                    listener.onVehicleHasDriveClick(vehicle);
                    break;
            }
        }
    }
}
