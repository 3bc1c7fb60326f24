/*
 * Shows the current user's bookmarks in a swipeable list with a search box and a close button, and
 * acts as the view for BookmarkPresenter. The presenter owns the bookmark list and all loading.
 * The adapter asks the presenter for the count and for each row. The presenter calls back here to
 * show loading, errors and confirm dialogs, to refresh the list, or to open a vehicle or route
 * screen. Search submits and cancels go to the presenter, which replaces its list and asks for a
 * refresh.
 */
package bhv.and.test.bonbon.features.bookmark;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.others.BBSearchView;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.route.form.RouteFormActivity;
import bhv.and.test.bonbon.features.vehicle.rent.VehicleRentActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.DialogFactory;
import bhv.and.test.bonbon.util.SearchViewListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.malinskiy.superrecyclerview.swipe.SwipeItemManagerInterface;

import javax.inject.Inject;

public class BookmarkActivity extends BaseActivity implements BookmarkMvpView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.search_view)
    BBSearchView mSearchView;

    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;

    @Inject
    BookmarkPresenter mPresenter;

    @Inject
    BookmarkAdapter mAdapter;

    /**
     * Builds a plain explicit intent with no extras, because the screen loads its own data.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, BookmarkActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setup must run before mPresenter.onCreate(). It hands the presenter to the adapter,
        // whose getItemCount and onBindViewHolder call it, and it attaches the adapter before any
        // refresh arrives.
        setup();

        mPresenter.onCreate();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bookmark;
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
    public void showLoading(boolean show) {
        handleLoading(show);
    }

    @Override
    public void showError(Throwable throwable) {
        handleError(throwable);
    }

    @Override
    public void showConfirmDialog(int messageResId, DialogInterface.OnClickListener listener) {
        DialogFactory.createConfirmDialog(this, messageResId, listener).show();
    }

    @Override
    public void refreshAdapter() {
        // Redraws every row. The adapter rereads the count and the items from the presenter, so no
        // data is passed here.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void openVehicleRentActivity(Vehicle vehicle, int rentType) {
        // rentType is passed through as the presenter gave it.
        startActivity(VehicleRentActivity.getStartIntent(this, vehicle, rentType, false));
    }

    @Override
    public void openRouteDetailActivity(Route route) {
        startActivity(RouteFormActivity.getStartIntent(this, route));
    }

    @OnClick(R.id.button_close)
    public void onClick(View view) {
        // Closes the screen only for the close button, the one view bound to this handler.
        if (view.getId() == R.id.button_close) {
            finish();
        }
    }

    private void setup() {
        setSupportActionBar(mToolbar);
        mAdapter.setPresenter(mPresenter);
        // Single mode lets only one row stay swiped open at a time.
        mAdapter.setMode(SwipeItemManagerInterface.Mode.Single);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mSearchView.setListener(new SearchViewListener() {
            @Override
            public void onSubmit(String keyword) {
                mPresenter.searchBookmarks(keyword);
            }

            @Override
            public void onCancel() {
                // Cancelling reruns the search with an empty keyword instead of calling the
                // initial fetch.
                mPresenter.searchBookmarks("");
            }
        });
    }
}
