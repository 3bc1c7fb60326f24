package bhv.and.test.bonbon.features.inbox;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter and adapter fields of InboxActivity.
 */
public final class InboxActivity_MembersInjector implements MembersInjector<InboxActivity> {
  private final Provider<InboxPresenter> mPresenterProvider;

  private final Provider<InboxAdapter> mAdapterProvider;

  public InboxActivity_MembersInjector(
      Provider<InboxPresenter> mPresenterProvider, Provider<InboxAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<InboxActivity> create(
      Provider<InboxPresenter> mPresenterProvider, Provider<InboxAdapter> mAdapterProvider) {
    return new InboxActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(InboxActivity instance) {
    // The presenter is set before the adapter.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMPresenter(InboxActivity instance, InboxPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMAdapter(InboxActivity instance, InboxAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
