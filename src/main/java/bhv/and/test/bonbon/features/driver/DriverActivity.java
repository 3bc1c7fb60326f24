/*
 * Hosts the driver map screen and relays its input to DriverPresenter, which answers through
 * DriverMvpView. Place search runs as a loop: typed text is debounced and sent to fetchPlaces, the
 * presenter replies with showPlaces, and picking a suggestion hands that Address back to the
 * presenter, which scans for statuses around it. Dialog callbacks for chat, addresses, SOS and
 * status go straight to presenter methods. The toolbar buttons either open the menu or inbox
 * screens or call the presenter.
 */
package bhv.and.test.bonbon.features.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.features.common.map.MainMapActivity;
import bhv.and.test.bonbon.features.common.others.MapTypeSelectView;
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.features.inbox.InboxActivity;
import bhv.and.test.bonbon.features.menu.MenuActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.ViewUtil;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DriverActivity extends MainMapActivity implements DriverMvpView {

    @Inject
    DriverPresenter mPresenter;

    @BindView(R.id.view_menu)
    View mViewMenu;

    @BindView(R.id.autocomplete_text_view)
    AutoCompleteTextView mAutoCompleteTextView;

    @BindView(R.id.progress_autocomplete)
    ProgressBar mProgressAutocomplete;

    @BindView(R.id.map_type_select_view)
    MapTypeSelectView mMapTypeSelectView;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, DriverActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setup() reads the bound view fields and mPresenter, so it must run after they are set;
        // mPresenter.onCreate() comes after setup().
        super.onCreate(savedInstanceState);
        setup();
        mPresenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the presenter refresh the notification badge each time the screen returns to the
        // front.
        mPresenter.onResume();
    }

    @Override
    public void onLocationPermissionGranted() {
        mPresenter.onLocationPermissionGranted();
    }

    @Override
    public void onLocationSettingsEnabled() {
        mPresenter.onLocationSettingsEnabled();
    }

    @Override
    public void onGoogleMapReady() {
        mPresenter.onMapReady();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void attachView() {
        mPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        mPresenter.detachView();
    }

    @Override
    public void showLoading(boolean loading) {
        handleLoading(loading);
    }

    @Override
    public void showError(Throwable e) {
        handleError(e);
    }

    @Override
    public void showProgressAutocomplete(boolean show) {
        // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
        mProgressAutocomplete.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickChat(User user) {
        mPresenter.onClickChat(user);
    }

    @Override
    public void onClickUserAddress(User user) {
        // Routes from the current location to the geo attached to the user's status.
        mPresenter.drawDirectionFromCurrentLocationTo(user.getStatusGeo());
    }

    @Override
    public void onClickEventAddress(Event event) {
        mPresenter.drawDirectionFromCurrentLocationTo(event.getGeo());
    }

    @Override
    public void onUpdateSos(Address address, String message) {
        mPresenter.updateSos(address, message);
    }

    @Override
    public void onCancelSos() {
        mPresenter.cancelSos();
    }

    @Override
    public void onShareSos(UserStatus sos, ContactPicker contactPicker) {
        mPresenter.shareSos(sos, contactPicker);
    }

    @Override
    public void onUpdateStatus(UserStatus status) {
        mPresenter.updateStatus(status);
    }

    @Override
    public void onCancelStatus() {
        mPresenter.cancelStatus();
    }

    @Override
    public void showPlaces(List<Address> places) {
        // ArrayAdapter renders each row with Address.toString(), and each result list gets a fresh
        // adapter that replaces the old one.
        ArrayAdapter<Address> adapter = new ArrayAdapter<Address>(this, android.R.layout.simple_list_item_1, places);
        mAutoCompleteTextView.setAdapter(adapter);

        // Hide the drop-down when the typed text already matches the top suggestion
        String current = mAutoCompleteTextView.getText().toString();
        // The isEmpty check keeps get(0) from throwing; an empty list falls through to
        // showDropDown. Example: typed "park" and a first result whose text is "Park" compare
        // equal ignoring case, so the list is dismissed.
        if (!places.isEmpty() && current.equalsIgnoreCase(places.get(0).text)) {
            mAutoCompleteTextView.dismissDropDown();
        } else {
            mAutoCompleteTextView.showDropDown();
        }
    }

    /**
     * Only these five ids are bound, and the switch has no default, so any other view does
     * nothing. Menu and inbox open directly; the other three buttons go through the presenter.
     */
    @OnClick({R.id.button_menu, R.id.button_noti, R.id.button_location, R.id.button_sos, R.id.button_update_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_menu:
                startActivity(MenuActivity.getStartIntent(this));
                break;
            case R.id.button_noti:
                startActivity(InboxActivity.getStartIntent(this));
                break;
            case R.id.button_location:
                mPresenter.onLocationClick();
                break;
            case R.id.button_update_status:
                mPresenter.onUpdateStatusClick();
                break;
            case R.id.button_sos:
                mPresenter.onUpdateSosClick();
                break;
        }
    }

    private void setup() {
        mViewMenu.setVisibility(View.VISIBLE);
        // Each change waits for a 250 ms pause on the io scheduler, so typing "cafe" quickly gives
        // one fetch for "cafe" rather than four. The length filter drops empty text, including the
        // initial value RxBinding emits on subscribe, so clearing the field keeps the last
        // adapter. fetchPlaces runs on the main thread after ioToMain. An error is only printed,
        // and it ends the stream.
        mPresenter.addDisposable(RxTextView.textChangeEvents(mAutoCompleteTextView)
                .debounce(250, TimeUnit.MILLISECONDS, Schedulers.io())
                .map(event -> event.getText().toString())
                .filter(txt -> txt.length() >= 1)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(mPresenter::fetchPlaces, Throwable::printStackTrace));

        mAutoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter is the one set in showPlaces, so the item at position is an Address.
            // Focus is cleared and the keyboard hidden after the presenter is told.
            Address place = (Address) mAutoCompleteTextView.getAdapter().getItem(position);
            mPresenter.onPlaceItemClick(place);
            mAutoCompleteTextView.clearFocus();
            ViewUtil.hideKeyboard(this);
        });

        mMapTypeSelectView.setMapTypeListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_driver;
    }
}
