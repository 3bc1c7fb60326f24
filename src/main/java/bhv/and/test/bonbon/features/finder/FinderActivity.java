/*
 * Map screen for finding vehicle rentals, acting as the passive view of FinderPresenter. Lifecycle
 * events, map and permission events, and button taps are handed to the presenter. The presenter
 * calls back into the FinderMvpView methods here to toggle views, draw markers, show dialogs and
 * start other screens. setup wires the filter and option panels to each other and to the
 * presenter, and gives the presenter to the list adapter so rows draw from presenter state.
 * Location picks come back through onActivityResult, where the request code decides whether the
 * pick becomes the filter area or the destination.
 */
package bhv.and.test.bonbon.features.finder;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.entity.VehicleRent;
import bhv.and.test.bonbon.data.model.type.VehicleFilter;
import bhv.and.test.bonbon.features.common.dialogs.MarkerVehicleRentDialog;
import bhv.and.test.bonbon.features.common.dialogs.MarkerVehicleRentsDialog;
import bhv.and.test.bonbon.features.common.map.MainMapActivity;
import bhv.and.test.bonbon.features.common.others.MapTypeSelectView;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.features.driver.DriverActivity;
import bhv.and.test.bonbon.features.finder.views.FilterView;
import bhv.and.test.bonbon.features.finder.views.OptionView;
import bhv.and.test.bonbon.features.inbox.InboxActivity;
import bhv.and.test.bonbon.features.menu.MenuActivity;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.features.vehicle.rent.VehicleRentActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.Helpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.share.model.ShareContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import javax.inject.Inject;

public class FinderActivity extends MainMapActivity implements FinderMvpView
{

    /**
     * Request codes for the location picker. onActivityResult tells area picks from destination
     * picks by them, so the two values must differ.
     */
    private static final int REQUEST_AREA_PICKER = 1;
    private static final int REQUEST_DESTINATION_PICKER = 2;

    public static Intent getStartIntent(Context context)
    {
        return new Intent(context, FinderActivity.class);
    }

    @BindView(R.id.view_menu)
    View mViewMenu;
    @BindView(R.id.card_view_filter)
    View mCardViewFilter;
    @BindView(R.id.card_view_option)
    View mCardViewOption;
    @BindView(R.id.filter_view)
    FilterView mFilterView;
    @BindView(R.id.option_view)
    OptionView mOptionView;
    @BindView(R.id.button_filter_vehicle_result)
    ToggleButton mButtonFilterVehicleResult;
    @BindView(R.id.view_filter_vehicle_result)
    View mViewFilterVehicleResult;
    @BindView(R.id.recycler_view_filter_vehicle)
    SuperRecyclerView mRecyclerViewFilterVehicle;
    @BindView(R.id.button_direction)
    ImageButton mButtonDirection;
    @BindView(R.id.map_type_select_view)
    MapTypeSelectView mMapTypeSelectView;

    /**
     * Both fields are read in setup, which onCreate runs right after super.onCreate, so they must
     * be injected by then.
     */
    @Inject
    FinderPresenter mPresenter;
    @Inject
    FilterVehicleAdapter mFilterVehicleAdapter;

    /**
     * The single area marker on the map. It is kept so a new area replaces the old marker instead
     * of adding a second one.
     */
    private Marker mMarkerArea;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setup runs before the presenter's onCreate, so the adapter already holds the presenter
        // and the listeners are in place when the presenter starts pushing state.
        setup();
        mPresenter.onCreate();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onLocationPermissionGranted()
    {
        mPresenter.onLocationPermissionGranted();
    }

    @Override
    public void onLocationSettingsEnabled()
    {
        mPresenter.onLocationSettingsEnabled();
    }

    @Override
    public void onGoogleMapReady()
    {
        mPresenter.onMapReady();
    }

    @Override
    protected void inject(ActivityComponent component)
    {
        component.inject(this);
    }

    @Override
    protected void attachView()
    {
        mPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter()
    {
        mPresenter.detachView();
    }

    @Override
    public void showLoading(boolean loading)
    {
        handleLoading(loading);
    }

    @Override
    public void showError(Throwable e)
    {
        handleError(e);
    }

    @Override
    public void onClickChat(User user)
    {
        mPresenter.onClickChat(user);
    }

    @Override
    public void onClickUserAddress(User user)
    {
        // Draws a route from the current location to the user's status position.
        mPresenter.drawDirectionFromCurrentLocationTo(user.getStatusGeo());
    }

    @Override
    public void onClickEventAddress(Event event)
    {
        // Draws a route from the current location to the event's position.
        mPresenter.drawDirectionFromCurrentLocationTo(event.getGeo());
    }

    @Override
    public void onUpdateSos(Address address, String message)
    {
        mPresenter.updateSos(address, message);
    }

    @Override
    public void onCancelSos()
    {
        mPresenter.cancelSos();
    }

    @Override
    public void onShareSos(UserStatus status, ContactPicker contactPicker)
    {
        mPresenter.shareSos(status, contactPicker);
    }

    @Override
    public void onUpdateStatus(UserStatus status)
    {
        mPresenter.updateStatus(status);
    }

    @Override
    public void onCancelStatus()
    {
        mPresenter.cancelStatus();
    }

    @Override
    public void showFacebookShareDialog(ShareContent shareContent)
    {
        ShareDialog.show(this, shareContent);
    }

    @Override
    public void showButtonDirection(boolean visible)
    {
        mButtonDirection.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDriverView()
    {
        mViewMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void showViewVehicleFilterResult(boolean visible)
    {
        // Keeps the toggle's checked state in step with the panel when the presenter, not a tap,
        // changes visibility.
        mButtonFilterVehicleResult.setChecked(visible);
        mViewFilterVehicleResult.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAreaMarker(LatLng areaLatLng)
    {
        // If the map is not ready yet, the marker request is dropped and nothing is queued for
        // later.
        if (mGoogleMap == null)
            return;
        if (mMarkerArea != null)
            mMarkerArea.remove();
        MarkerOptions options = new MarkerOptions().position(areaLatLng);
        mMarkerArea = mGoogleMap.addMarker(options);
        mMarkerArea.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_area_rent));
    }

    @Override
    public void refreshFilterVehicleAdapter()
    {
        mFilterVehicleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMarkerVehicleRentDialog(User user, Vehicle vehicle, VehicleRent vehicleRent)
    {
        MarkerVehicleRentDialog dialog = MarkerVehicleRentDialog.newInstance(user, vehicle, vehicleRent);
        // The presenter itself receives the dialog's callbacks.
        dialog.setListener(mPresenter);
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    @Override
    public void showMarkerVehicleRentsDialog(ArrayList<VehicleRent> vehicleRents)
    {
        MarkerVehicleRentsDialog dialog = MarkerVehicleRentsDialog.newInstance(vehicleRents);
        // Here too the presenter receives the dialog's callbacks.
        dialog.setListener(mPresenter);
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    @Override
    public void openVehicleRentActivity(Vehicle vehicle, VehicleRent vehicleRent)
    {
        // Passes the vehicle and only the rental's type, not the whole rental.
        startActivity(VehicleRentActivity.getStartIntent(this, vehicle, vehicleRent.type, false));
    }

    @Override
    public void openChatActivity(User user)
    {
        startActivity(SingleChatActivity.getStartIntent(this, user));
    }

    @Override
    public void openDriverActivity()
    {
        Intent intent = DriverActivity.getStartIntent(this);
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, this one
        // included, so Back on the driver screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void openMenuActivity()
    {
        startActivity(MenuActivity.getStartIntent(this));
    }

    @Override
    public void doFinish()
    {
        finish();
    }

    @OnClick({R.id.button_menu,
              R.id.button_noti,
              R.id.button_location,
              R.id.button_sos,
              R.id.button_filter_vehicle_result,
              R.id.button_direction})
    public void onClick(View view)
    {
        // Opening the inbox is the only tap handled here directly; every other button goes to the
        // presenter.
        switch (view.getId())
        {
            case R.id.button_menu:
                mPresenter.onMenuClick();
                break;
            case R.id.button_noti:
                startActivity(InboxActivity.getStartIntent(this));
                break;
            case R.id.button_location:
                mPresenter.onLocationClick();
                break;
            case R.id.button_sos:
                mPresenter.onUpdateSosClick();
                break;
            case R.id.button_filter_vehicle_result:
                mPresenter.onFilterVehicleResultClick();
                break;
            case R.id.button_direction:
                mPresenter.onDirectionClick();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the filter unchanged.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode)
        {
            // An area pick updates both the panel and the presenter. A destination pick below only
            // updates the panel.
            case REQUEST_AREA_PICKER:
                Address area = Helpers.getAddressFromLocationPickerData(data);
                mFilterView.setAreaAddress(area);
                mPresenter.onVehicleFilterAreaChange(area);
                break;
            case REQUEST_DESTINATION_PICKER:
                Address destination = Helpers.getAddressFromLocationPickerData(data);
                mFilterView.setDestinationAddress(destination);
                break;
        }
    }

    private void setup()
    {
        mFilterView.setFilterListener(mOptionView);
        mFilterView.setAddressListener(new FilterView.AddressListener()
        {
            @Override
            public void onAreaClick(Address address)
            {
                // With no address chosen yet, the picker opens at the presenter's current location
                // instead.
                Location location = address != null ? address.getLocation() : mPresenter.getCurrentLocation();
                startActivityForResult(Helpers.getLocationPickerIntent(FinderActivity.this, location), REQUEST_AREA_PICKER);
            }

            @Override
            public void onDestinationClick(Address address)
            {
                Location location = address != null ? address.getLocation() : mPresenter.getCurrentLocation();
                startActivityForResult(Helpers.getLocationPickerIntent(FinderActivity.this, location), REQUEST_DESTINATION_PICKER);
            }
        });
        // The option card is shown when an option starts changing. It is hidden when the filter
        // panel fires this listener or when a new filter is chosen.
        mFilterView.setListener(() -> mCardViewOption.setVisibility(View.GONE));
        mOptionView.setListener(new OptionView.Listener()
        {
            @Override
            public void onVehicleFilterOptionChange()
            {
                mCardViewOption.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVehicleFilterChange(VehicleFilter vehicleFilter)
            {
                mCardViewOption.setVisibility(View.GONE);
                // A chosen filter is first shown on the filter panel and then passed to the
                // presenter.
                mFilterView.setVehicleFilter(vehicleFilter);
                mPresenter.onVehicleFilterChange(vehicleFilter);
            }
        });
        // The adapter gets the presenter before it is attached to the list, since the list may ask
        // it for a count right away.
        mFilterVehicleAdapter.setPresenter(mPresenter);
        mRecyclerViewFilterVehicle.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewFilterVehicle.setAdapter(mFilterVehicleAdapter);
        mRecyclerViewFilterVehicle.enableDivider();
        // Map-type choices go to this activity rather than to the presenter.
        mMapTypeSelectView.setMapTypeListener(this);
    }

    @Override
    protected int getLayout()
    {
        return R.layout.activity_finder;
    }
}
