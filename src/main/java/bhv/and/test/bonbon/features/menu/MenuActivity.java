/*
 * Full-screen menu that shows MenuPresenter's items in a three-column grid through the injected
 * MenuAdapter and opens the screen that the presenter picks for an item. onCreate sets up the grid
 * and the click listener before calling mPresenter.onCreate, so items the presenter pushes through
 * showMenu land in an adapter that is already attached to the list. onResume gives the presenter a
 * chance to refresh. Back and the close button both go to the presenter, which decides when to
 * call doFinish.
 */
package bhv.and.test.bonbon.features.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageButton;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.menu.MenuItem;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.bookmark.BookmarkActivity;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.driver.DriverActivity;
import bhv.and.test.bonbon.features.finder.FinderActivity;
import bhv.and.test.bonbon.features.groupcontact.GroupContactActivity;
import bhv.and.test.bonbon.features.inbox.InboxActivity;
import bhv.and.test.bonbon.features.profile.ProfileActivity;
import bhv.and.test.bonbon.features.route.RouteActivity;
import bhv.and.test.bonbon.features.vehicle.VehicleActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

public class MenuActivity extends BaseActivity implements MenuMvpView {

  @BindView(R.id.button_close) ImageButton mButtonClose;
  @BindView(R.id.recycler_view) SuperRecyclerView mRecyclerView;

  @Inject MenuPresenter mPresenter;
  @Inject MenuAdapter mAdapter;

  public static Intent getStartIntent(Context context) {
    return new Intent(context, MenuActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs right after super.onCreate so the slide-up pair applies to this screen's entry.
    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    setup();
    mPresenter.onCreate();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mPresenter.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The slide-down pair is set each time the screen stops, not only when it closes.
    overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
  }

  @Override
  public void onBackPressed() {
    // Back does not finish the screen directly; the presenter's close handler decides, as it does
    // for the close button.
    mPresenter.onClickClose();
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
  public void showMenu(List<MenuItem> menuItems) {
    mAdapter.setMenuItems(menuItems);
  }

  @Override
  public void openInboxActivity() {
    Intent intent = InboxActivity.getStartIntent(this);
    startActivity(intent);
  }

  @Override
  public void openBookmarkActivity() {
    Intent intent = BookmarkActivity.getStartIntent(this);
    startActivity(intent);
  }

  @Override
  public void openGroupContactActivity() {
    Intent intent = GroupContactActivity.getStartIntent(this);
    startActivity(intent);
  }

  @Override
  public void openRouteActivity() {
    Intent intent = RouteActivity.getStartIntent(this);
    startActivity(intent);
  }

  @Override
  public void openProfileActivity() {
    Intent intent = ProfileActivity.getStartIntent(this);
    startActivity(intent);
  }

  @Override
  public void openVehicleActivity() {
    Intent intent = VehicleActivity.getStartIntent(this);
    startActivity(intent);
  }

  @Override
  public void openGaraActivity() {
  }

  @Override
  public void openFinderActivity() {
    Intent intent = FinderActivity.getStartIntent(this);
    startActivity(intent);
  }

  @Override
  public void openDriverActivity() {
    Intent intent = DriverActivity.getStartIntent(this);
    // Unlike the other targets, the driver home clears the task, so the menu leaves the back
    // stack; the finder screen opens on top of the menu with no flags.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  @Override
  public void openRadioActivity() {
  }

  @Override
  public void openQrcodeActivity() {
  }

  @Override
  public void showInboxBadge(int badge) {
    mAdapter.setInboxBadge(badge);
  }

  @Override
  public void showLoading(boolean pullToRefresh) {
    // do nothing
  }

  @Override
  public void showError(Throwable e) {
    // do nothing
  }

  @Override
  public void doFinish() {
    finish();
  }

  @OnClick(R.id.button_close)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.button_close:
        mPresenter.onClickClose();
        break;
    }
  }

  private void setup() {
    // Tints the close icon black using getColor(int), the overload without a theme.
    mButtonClose.setColorFilter(getResources().getColor(R.color.black));
    // Three columns, so a list of 7 items fills rows of 3, 3 and 1.
    mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    mRecyclerView.setAdapter(mAdapter);
    // A click on any grid cell reaches the presenter with the MenuItem bound to that cell.
    mAdapter.setOnMenuItemClickListener(menuItem -> mPresenter.onClickMenuItem(menuItem));
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_menu;
  }
}
