/*
 * Shows one of several kinds of content on a single screen: a zoomable photo, a map location with
 * a route, a web page, or a QR code for a share URL. Each static builder puts a single extra in
 * the intent. onCreate reads all four extras and passes them to MediaPresenter, which calls back
 * whichever show methods apply. Map readiness and taps on the navigator button are also handed to
 * the presenter, which places the marker, draws directions and opens navigation.
 */
package bhv.and.test.bonbon.features.common.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.map.BBMapActivity;
import bhv.and.test.bonbon.features.common.others.MapTypeSelectView;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;

import javax.inject.Inject;

import net.glxn.qrgen.android.QRCode;

public class MediaActivity extends BBMapActivity implements MediaMvpView {

    /**
     * Intent extra keys. Each builder sets just one of them, so the presenter gets null for the
     * other three and skips them.
     */
    private static final String EXTRA_PHOTO_URL = "EXTRA_PHOTO_URL";
    private static final String EXTRA_LOCATION = "EXTRA_LOCATION";
    private static final String EXTRA_WEB_URL = "EXTRA_WEB_URL";
    private static final String EXTRA_VEHICLE_SHARE_URL = "EXTRA_VEHICLE_SHARE_URL";

    @BindView(R.id.map_type_select_view) MapTypeSelectView mMapTypeSelectView;
    @BindView(R.id.view_map) View mViewMap;
    @BindView(R.id.photo_view) PhotoView mPhotoView;
    @BindView(R.id.web_view) WebView mWebView;

    @Inject MediaPresenter mPresenter;

    public static Intent getPhotoIntent(Context context, String photoUrl) {
        Intent intent = new Intent(context, MediaActivity.class);
        intent.putExtra(EXTRA_PHOTO_URL, photoUrl);
        return intent;
    }

    public static Intent getLocationIntent(Context context, LatLng location) {
        Intent intent = new Intent(context, MediaActivity.class);
        intent.putExtra(EXTRA_LOCATION, location);
        return intent;
    }

    public static Intent getWebIntent(Context context, String url) {
        Intent intent = new Intent(context, MediaActivity.class);
        intent.putExtra(EXTRA_WEB_URL, url);
        return intent;
    }

    public static Intent getVehicleQrCodeIntent(Context context, String url) {
        Intent intent = new Intent(context, MediaActivity.class);
        intent.putExtra(EXTRA_VEHICLE_SHARE_URL, url);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_media;
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void attachView() {
        mPresenter.attachView(this);
    }

    @Override
    protected void setupMap() {
    }

    @Override
    protected void detachPresenter() {
        mPresenter.detachView();
    }

    /**
     * Extras that were never set come back as null. The location is read as a Parcelable, and the
     * presenter casts it to LatLng.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setup();

        mPresenter.onCreate(getIntent().getStringExtra(EXTRA_PHOTO_URL),
                getIntent().getStringExtra(EXTRA_WEB_URL),
                getIntent().getParcelableExtra(EXTRA_LOCATION),
                getIntent().getStringExtra(EXTRA_VEHICLE_SHARE_URL));
    }

    @Override
    public void onLocationPermissionGranted() {

    }

    @Override
    public void onLocationSettingsEnabled() {
    }

    /**
     * Makes the map container visible, registers this activity for map type changes and starts map
     * setup. When the map is ready, onGoogleMapReady is called, and the presenter then places the
     * marker and route.
     */
    public void showLocation(LatLng location) {
        mViewMap.setVisibility(View.VISIBLE);
        mMapTypeSelectView.setMapTypeListener(this);
        initMap();
    }

    /**
     * Glide loads the URL in the background and puts the image into the zoomable PhotoView once it
     * is ready.
     */
    @Override public void showPhoto(String photoUrl) {
        mPhotoView.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(photoUrl)
                .into(mPhotoView);
    }

    @Override
    public void showWeb(String webUrl) {
        mWebView.setVisibility(View.VISIBLE);
        // With a plain WebViewClient attached, links the user taps load inside this WebView
        // instead of going to another browser app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(webUrl);
    }

    @Override public void showVehicleQrCode(String url) {
        mPhotoView.setVisibility(View.VISIBLE);
        // FIT_CENTER scales the QR image so the whole code fits inside the view.
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Writes the share URL as a square QR image file, with the same dpToPx(250) value for
        // width and height, and then loads that file with Glide like a photo.
        File myFile = QRCode.from(url)
                .withSize(ViewUtil.dpToPx(250), ViewUtil.dpToPx(250))
                .file();
        Glide.with(this)
                .load(myFile)
                .into(mPhotoView);
    }

    /**
     * The presenter needs a working map before it can add the destination marker and draw
     * directions.
     */
    @Override public void onGoogleMapReady() {
        mPresenter.onMapReady();
    }

    @OnClick(R.id.button_navigator)
    public void onClick(View v) {
        // Only the navigator button is bound to this handler, and its click goes to the presenter.
        if (v.getId() == R.id.button_navigator) {
            mPresenter.onClickButtonNavigator();
        }
    }

    /**
     * Clears the title and turns on the up arrow in the action bar.
     */
    private void setup() {
        setTitle("");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
}
