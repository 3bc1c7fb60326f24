/*
 * Base screen for activities that show a Google map and need the device location. onCreate runs
 * setupMap, initMap and init in turn. These ask the map fragment for the map asynchronously and
 * connect a Play services client for the location API. Once the client connects, the location
 * permission is checked or requested, and subclasses get onLocationPermissionGranted when it is
 * held and onGoogleMapReady when the map arrives. A return from the location settings screen
 * reaches them through onLocationSettingsEnabled. mGoogleMap stays null until onMapReady, so the
 * map-type handlers check it first.
 */
package bhv.and.test.bonbon.features.common.map;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.others.MapTypeSelectView;
import bhv.and.test.bonbon.util.DialogFactory;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BBMapActivity extends BaseActivity implements BBMapMvpView,
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        MapTypeSelectView.MapTypeListener {

    /**
     * Shared by the request call and the AfterPermissionGranted annotation, so EasyPermissions
     * runs requestLocationPermission again once the user grants access.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;

    /**
     * Marks a return from the system location settings screen in onActivityResult.
     */
    private static final int REQUEST_LOCATION_SETTINGS = 2;

    protected GoogleMap mGoogleMap;

    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupMap();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before init built the client.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
            mGoogleApiClient = null;
        }
        super.onDestroy();
    }

    /**
     * Each step only forwards to the next, so a subclass that overrides setupMap or initMap
     * without calling super skips both map and client setup.
     */
    protected void setupMap() {
        initMap();
    }

    protected void initMap() {
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped, except for the settings screen, which always
        // reports a cancelled result.
        if (RESULT_OK != resultCode && REQUEST_LOCATION_SETTINGS != requestCode) {
            return;
        }
        // Only the settings request is handled, and other OK results are ignored.
        switch (requestCode) {
            case REQUEST_LOCATION_SETTINGS:
                onLocationSettingsEnabled();
                break;
        }
    }

    @AfterPermissionGranted(REQUEST_LOCATION_PERMISSION)
    @SuppressWarnings("unused")
    public void requestLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // When both permissions are already held, the grant callback is posted 100 ms later on
        // this thread's looper rather than called directly.
        if (EasyPermissions.hasPermissions(this, perms)) {
            Toast.makeText(this, "Permission already granted", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(BBMapActivity.this::onLocationPermissionGranted, 100);
        } else {
            // Otherwise EasyPermissions shows the rationale and asks. A grant brings the call back
            // here through the annotation, and this time it takes the branch above.
            EasyPermissions.requestPermissions(this, "Please grant the location permission", REQUEST_LOCATION_PERMISSION, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions lets it match the result to the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The permission flow starts only after a successful connection, so a failed connection
        // never reaches onLocationPermissionGranted.
        requestLocationPermission();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A failure is only logged to Firebase Analytics with its error message, with no retry and
        // no message to the user.
        Bundle bundle = new Bundle();
        bundle.putString("connectionResult", connectionResult.getErrorMessage());
        FirebaseAnalytics.getInstance(this).logEvent("onConnectionFailed", bundle);
    }

    public abstract void onLocationPermissionGranted();

    public abstract void onLocationSettingsEnabled();

    void init() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.google_map);
        // The layout must contain a SupportMapFragment with the google_map id, and onMapReady is
        // called on this activity once the map is ready.
        mapFragment.getMapAsync(this);

        initGoogleAPIs();
    }

    void initGoogleAPIs() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // Connecting is asynchronous, and the outcome arrives in onConnected or
        // onConnectionFailed.
        mGoogleApiClient.connect();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        // Turns off the map toolbar and the my-location button.
        this.mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        this.mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        onGoogleMapReady();
    }

    public abstract void onGoogleMapReady();

    @Override
    public void showLoading(boolean isShow) {
        handleLoading(isShow);
    }

    @Override
    public void showError(Throwable e) {
        handleError(e);
    }

    @Override
    public GoogleMap getGoogleMap() {
        return mGoogleMap;
    }

    @Override
    public void showGPSEnableDialog(DialogInterface.OnClickListener onClickListener) {
        // The caller supplies the positive-button handler, and the negative button only dismisses
        // the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.text_gps_network_not_enabled)
                .setCancelable(true)
                .setPositiveButton(R.string.text_gps_open_location_settings, onClickListener)
                .setNegativeButton(android.R.string.no, null)
                .create()
                .show();
    }

    @Override
    public void openGoogleMapNavigation(Uri navigationUri, Uri fallbackGooglePlayUri) {
        try {
            // If no app can handle the navigation URI, startActivity throws, and the user is asked
            // to confirm opening the fallback URI instead.
            startActivity(new Intent(Intent.ACTION_VIEW, navigationUri));
        } catch (Exception e) {
            e.printStackTrace();
            DialogFactory
                    .createConfirmDialog(this, R.string.error_google_map_required, (dialog, which) ->
                            startActivity(new Intent(Intent.ACTION_VIEW, fallbackGooglePlayUri)))
                    .show();
        }
    }

    @Override
    public void openLocationSettings() {
        // The result comes back to onActivityResult under REQUEST_LOCATION_SETTINGS, which is
        // handled even when it reports cancelled.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION_SETTINGS);
    }

    // MapTypeListener impl

    @Override
    public void onClickDefault() {
        if (mGoogleMap == null) {
            return;
        }

        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    @Override
    public void onClickSatellite() {
        if (mGoogleMap == null) {
            return;
        }

        // Satellite maps to the hybrid type, which shows imagery together with roads and labels.
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
    }
}
