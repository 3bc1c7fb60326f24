/*
 * Hosts the map screen that shows a route's points and the directions between them, and acts as
 * the view for RouteDirectionPresenter. A caller builds the launch intent with getStartIntent.
 * Once the map is ready, the intent's route, point list and optional starting point go to the
 * presenter, which drives the screen back through the view methods here. Taps on the navigator
 * button and choices made in the marker dialog are forwarded to that same presenter.
 */
package bhv.and.test.bonbon.features.route.direction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.RoutePoint;
import bhv.and.test.bonbon.features.common.dialogs.MarkerRoutePointDialog;
import bhv.and.test.bonbon.features.common.map.BBMapActivity;
import bhv.and.test.bonbon.features.common.media.MediaActivity;
import bhv.and.test.bonbon.features.common.others.MapTypeSelectView;
import bhv.and.test.bonbon.injection.component.ActivityComponent;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RouteDirectionActivity extends BBMapActivity implements RouteDirectionMvpView {

    /**
     * getStartIntent writes these keys and onGoogleMapReady reads them, so both sides must use
     * these constants.
     */
    private static final String EXTRA_ROUTE_POINTS = "EXTRA_ROUTE_POINTS";
    private static final String EXTRA_ROUTE = "EXTRA_ROUTE";
    private static final String EXTRA_SELECTED_ROUTE_POINT = "EXTRA_SELECTED_ROUTE_POINT";

    /**
     * Assigned by inject(), and every view callback and click here forwards to it.
     */
    @Inject RouteDirectionPresenter mPresenter;

    @BindView(R.id.button_navigator) ImageButton mButtonNavigator;
    @BindView(R.id.map_type_select_view) MapTypeSelectView mMapTypeSelectView;

    @BindView(R.id.toolbar) Toolbar mToolbar;

    /**
     * prepare reads mToolbar, so the views must already be bound when super.onCreate returns.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepare();
        mMapTypeSelectView.setMapTypeListener(this);
    }

    @Override protected int getLayout() {
        return R.layout.activity_route_direction;
    }

    /**
     * The point list comes back as a raw ArrayList because getStartIntent stored a copy of that
     * class. A null selected point means the presenter opens no point at start.
     */
    @Override public void onGoogleMapReady() {
        RoutePoint startAtRoutePoint = (RoutePoint) getIntent().getSerializableExtra(EXTRA_SELECTED_ROUTE_POINT);
        mPresenter.onMapReady(
                (Route) getIntent().getSerializableExtra(EXTRA_ROUTE),
                (ArrayList) getIntent().getSerializableExtra(EXTRA_ROUTE_POINTS),
                startAtRoutePoint
        );
    }

    /**
     * The points are copied into an ArrayList because an intent extra must be Serializable and a
     * List reference is not. A null list throws from that copy, while startAtRoutePoint may be
     * null.
     */
    public static Intent getStartIntent(Context context,
                                        Route route,
                                        List<RoutePoint> routePoints,
                                        RoutePoint startAtRoutePoint) {
        Intent intent = new Intent(context, RouteDirectionActivity.class);
        intent.putExtra(EXTRA_ROUTE, route);
        intent.putExtra(EXTRA_ROUTE_POINTS, new ArrayList<>(routePoints));
        intent.putExtra(EXTRA_SELECTED_ROUTE_POINT, startAtRoutePoint);
        return intent;
    }

    @Override protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override protected void attachView() {
        mPresenter.attachView(this);
    }

    @Override protected void detachPresenter() {
        mPresenter.detachView();
    }

    @Override public void showLoading(boolean show) {
        handleLoading(show);
    }

    @Override public void showError(Throwable e) {
        handleError(e);
    }

    /**
     * The presenter is set as the dialog's listener, so the dialog's address and image choices
     * reach its onClickAddress and onClickImage.
     */
    @Override public void showMarkerRoutePointDialog(RoutePoint routePoint) {
        MarkerRoutePointDialog dialog = MarkerRoutePointDialog.newInstance(routePoint);
        dialog.setListener(mPresenter);
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    /**
     * GONE takes the button out of the layout entirely instead of leaving an empty gap.
     */
    @Override public void showGoogleMapNavigationButton(boolean show) {
        mButtonNavigator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override public void openMediaActivity(String photoUrl) {
        startActivity(MediaActivity.getPhotoIntent(this, photoUrl));
    }

    /**
     * Only the navigator button is wired here; any other id falls through the switch with no
     * effect.
     */
    @OnClick({R.id.button_navigator})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_navigator:
                mPresenter.onClickNavigator();
                break;
        }
    }

    @Override public void onLocationPermissionGranted() {

    }

    @Override public void onLocationSettingsEnabled() {

    }

    /**
     * setSupportActionBar must run first, because getSupportActionBar returns the toolbar only
     * after it has been installed.
     */
    private void prepare() {
        setSupportActionBar(mToolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
}
