/*
 * Shows routes whose rows, count and tab state live in RoutePresenter; the activity only wires
 * views and passes clicks, search text and form results to it. The presenter answers through the
 * RouteMvpView methods here: it refreshes the adapter, sets which tab looks selected, enables
 * sharing, opens the route form or returns a picker result. Each form opens for a result, and its
 * request code records whether it was an add or an edit. That code later decides which results are
 * accepted.
 */
package bhv.and.test.bonbon.features.route;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.others.BBSearchView;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.route.form.RouteFormActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.DialogFactory;
import bhv.and.test.bonbon.util.SearchViewListener;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

/**
 * Route list with an All tab (by popularity) and a My tab (newest first). In picker mode it lets
 * the user pick routes and returns the choice to the caller instead of managing them.
 */
public class RouteActivity extends BaseActivity implements RouteMvpView {

    /**
     * Public so the caller can read the picked routes from the result intent.
     */
    public static final String KEY_ROUTE_PICKER = "KEY_ROUTE_PICKER";

    /**
     * Boolean extra read once in onCreate. It defaults to false, so an intent without it opens the
     * screen for managing routes.
     */
    private static final String EXTRA_FROM_PICKER = "EXTRA_FROM_PICKER";
    /**
     * Only REQUEST_ROUTE_UPDATE also accepts the removal result.
     */
    private static final int REQUEST_ROUTE_ADD = 1;
    private static final int REQUEST_ROUTE_UPDATE = 2;

    @Inject
    RoutePresenter mPresenter;
    @Inject
    RouteAdapter mAdapter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.search_view)
    BBSearchView mSearchView;
    @BindView(R.id.button_route_all)
    Button mButtonRouteAll;
    @BindView(R.id.button_route_my)
    Button mButtonRouteMy;
    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.button_add_route)
    FloatingActionButton mButtonAddRoute;
    @BindView(R.id.button_share)
    Button mButtonShare;

    /**
     * Same as passing false: the screen manages routes instead of returning a choice.
     */
    public static Intent getStartIntent(Context context) {
        return getStartIntent(context, false);
    }

    public static Intent getStartIntent(Context context, boolean fromPicker) {
        Intent intent = new Intent(context, RouteActivity.class);
        // Kept in the intent, so getIntent in a recreated activity still carries the mode.
        intent.putExtra(EXTRA_FROM_PICKER, fromPicker);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter reads its rows from the presenter, so it is wired before the first fetch.
        setup();
        // The flag reaches the presenter only after setup, so any refresh the presenter triggers
        // already has an adapter and list to update.
        mPresenter.onCreate(getIntent().getBooleanExtra(EXTRA_FROM_PICKER, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, after any onActivityResult from a closed form, so
        // the presenter sees the add, update or remove first.
        mPresenter.onResume();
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
    protected void detachPresenter() {
        mPresenter.detachView();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_route;
    }

    @Override
    public void showLoading(boolean loading) {
        handleLoading(loading);
    }

    @Override
    public void showError(Throwable error) {
        handleError(error);
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void enableButtonShare(boolean isEnabled) {
        // lockViews takes a lock flag, so the value is inverted: enableButtonShare(true) unlocks
        // the share button.
        ViewUtil.lockViews(!isEnabled, mButtonShare);
    }

    @Override
    public void selectButtonRouteAll(boolean isSelected) {
        selectTabButton(mButtonRouteAll, isSelected);
    }

    @Override
    public void selectButtonRouteMy(boolean isSelected) {
        selectTabButton(mButtonRouteMy, isSelected);
    }

    @Override
    public void showPicker() {
        // In picker mode the add button gives way to share, which is how the user confirms the
        // choice.
        mButtonAddRoute.hide();
        mButtonShare.setVisibility(View.VISIBLE);
    }

    /**
     * Hands the picker back under KEY_ROUTE_PICKER with RESULT_OK and closes this screen.
     */
    @Override
    public void finishPicker(RoutePicker routePicker) {
        Intent intent = new Intent();
        intent.putExtra(KEY_ROUTE_PICKER, routePicker);
        // The result must be set before finish, or the caller receives RESULT_CANCELED instead of
        // the picker.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showConfirmDialog(int msgId, DialogInterface.OnClickListener listener) {
        DialogFactory.createConfirmDialog(this, msgId, listener).show();
    }

    @Override
    public void openRouteDetailActivity(Route route, boolean isEditMode) {
        // Example: adding a new route passes false and uses REQUEST_ROUTE_ADD, so a RESULT_REMOVE
        // coming back under that code is ignored.
        int requestCode = isEditMode ? REQUEST_ROUTE_UPDATE : REQUEST_ROUTE_ADD;
        startActivityForResult(RouteFormActivity.getStartIntent(this, route), requestCode);
    }

    @OnClick({R.id.button_close, R.id.button_route_all, R.id.button_route_my, R.id.button_add_route,
            R.id.button_share})
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing without setResult leaves the default RESULT_CANCELED, so a picker caller
            // gets no routes.
            case R.id.button_close: finish(); break;
            case R.id.button_route_all: mPresenter.onTabAllClick(); break;
            case R.id.button_route_my: mPresenter.onTabMyClick(); break;
            case R.id.button_add_route: mPresenter.onAddRouteClick(); break;
            case R.id.button_share: mPresenter.onRouteShareClick(); break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled form leaves the list unchanged. Saved routes also arrive through the
        // presenter's update subscription; the presenter skips routes it already has.
        switch (requestCode) {
            case REQUEST_ROUTE_ADD:
                if (resultCode == RESULT_OK) {
                    // data is read only on RESULT_OK, when the form has put the saved route under
                    // KEY_ROUTE.
                    Route route = (Route) data.getSerializableExtra(RouteFormActivity.KEY_ROUTE);
                    mPresenter.onRouteAdd(route);
                }
                break;
            case REQUEST_ROUTE_UPDATE:
                if (resultCode == RESULT_OK) {
                    Route route = (Route) data.getSerializableExtra(RouteFormActivity.KEY_ROUTE);
                    mPresenter.onRouteUpdate(route);
                } else if (resultCode == RouteFormActivity.RESULT_REMOVE) {
                    // A removal result carries the removed route under the same key, so the
                    // presenter can drop it from the list.
                    Route route = (Route) data.getSerializableExtra(RouteFormActivity.KEY_ROUTE);
                    mPresenter.onRouteRemove(route);
                }
                break;
        }
    }

    private void selectTabButton(Button button, boolean isSelected) {
        // The unselected tab is dimmed, so the active filter shows at a glance.
        button.setSelected(isSelected);
        button.setAlpha(isSelected ? 1f : 0.5f);
    }

    private void setup() {
        // The toolbar serves as the action bar before the list is set up.
        setSupportActionBar(mToolbar);
        // The adapter reads its rows and count from the same presenter this activity drives.
        mAdapter.setPresenter(mPresenter);
        // Rows are stacked vertically, which is the orientation the divider added below draws for.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.enableDivider();

        mSearchView.setListener(new SearchViewListener() {
            @Override
            public void onSubmit(String keyword) {
                // The keyword goes to the presenter as typed; filtering and the choice of tab are
                // left to it.
                mPresenter.searchRoutes(keyword);
            }

            @Override
            public void onCancel() {
                // An empty keyword reloads the current tab.
                mPresenter.searchRoutes("");
            }
        });
    }
}
