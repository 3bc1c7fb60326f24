package bhv.and.test.bonbon.features.inbox.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.BaseFragment;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.injection.component.FragmentComponent;

import butterknife.BindView;

import javax.inject.Inject;

/**
 * The inbox tab listing the user's one-to-one chats with their unread counts.
 */
public class MessageFragment extends BaseFragment implements MessageMvpView {

  @Inject MessagePresenter mPresenter;
  @Inject MessageAdapter mAdapter;

  @BindView(R.id.recycler_view) SuperRecyclerView mRecyclerView;

  public static MessageFragment newInstance() {
    return new MessageFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Starts the presenter's unread-message subscription once for each fragment creation.
    mPresenter.onCreate();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Views are bound by this point, so the recycler view and adapter can be wired.
    setup();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refetches on every resume, so the list is current after returning from a chat.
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
  public void showMessageLoading(boolean isShow) {
    mRecyclerView.showLoading(isShow);
  }

  @Override
  public void refreshMessages() {
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void openSingleChatActivity(User user) {
    startActivity(SingleChatActivity.getStartIntent(getContext(), user));
  }

  private void setup() {
    // The adapter reads its rows from the same presenter this fragment drives.
    mAdapter.setPresenter(mPresenter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerView.setAdapter(mAdapter);
  }
}
