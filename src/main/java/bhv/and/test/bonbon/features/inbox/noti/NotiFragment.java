/*
 * Screen that lists notifications and opens the matching chat or media page when one is tapped.
 * The presenter starts in onCreate, the list is wired in onActivityCreated, and each onResume asks
 * the presenter to reload. The presenter answers through the NotiMvpView methods, which either
 * pass data to the adapter or start an activity. Adapter taps flow into the presenter's
 * onNotiItemClick through a subscription that the presenter holds.
 */
package bhv.and.test.bonbon.features.inbox.noti;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.BaseFragment;
import bhv.and.test.bonbon.features.common.media.MediaActivity;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.group.chat.GroupChatActivity;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.injection.component.FragmentComponent;

import butterknife.BindView;

import java.util.List;

import javax.inject.Inject;

public class NotiFragment extends BaseFragment implements NotiMvpView {

  @Inject NotiPresenter mPresenter;
  @Inject NotiAdapter mAdapter;

  @BindView(R.id.recycler_view) SuperRecyclerView mRecyclerView;

  public static NotiFragment newInstance() {
    return new NotiFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Starts the presenter's badge listener, which reloads the list whenever the badge count is
    // above zero. mPresenter must already be injected at this point.
    mPresenter.onCreate();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setup();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every return to the screen, so the list refreshes even when the badge has not
    // changed.
    mPresenter.onResume();
  }

  @Override
  protected int getLayout() {
    return R.layout.fragment_inbox_message;
  }

  @Override
  protected void inject(FragmentComponent fragmentComponent) {
    fragmentComponent.inject(this);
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
  public void showLoading(boolean isShow) {
    handleLoading(isShow);
  }

  @Override
  public void showError(Throwable throwable) {
    handleError(throwable);
  }

  @Override
  public void showNotiLoading(boolean isShow) {
    // Uses the list's own loading indicator, which is separate from the screen-wide one driven by
    // showLoading.
    mRecyclerView.showLoading(isShow);
  }

  @Override
  public void showNoties(List<Noti> noties) {
    mAdapter.setNoties(noties);
  }

  @Override
  public void openGroupChatActivity(Group group) {
    startActivity(GroupChatActivity.getStartIntent(getContext(), group));
  }

  @Override
  public void openSingleChatActivity(User user) {
    startActivity(SingleChatActivity.getStartIntent(getContext(), user));
  }

  @Override
  public void openMediaActivity(String url) {
    startActivity(MediaActivity.getWebIntent(getContext(), url));
  }

  private void setup() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // The tap subscription is handed to the presenter so it is disposed along with the presenter's
    // other work. Errors on the tap stream are only printed.
    mRecyclerView.setAdapter(mAdapter);

    // bindings
    mPresenter.addDisposable(mAdapter.getNotiClick()
        .subscribe(mPresenter::onNotiItemClick, Throwable::printStackTrace));
  }
}
