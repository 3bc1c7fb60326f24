/*
 * Fills a NotiFragment's injected fields from two providers. injectMembers asks each provider for
 * a value on every call, presenter first and then adapter, and passes the values to the static
 * setters. Those setters can also be called on their own to set a single field.
 */
package bhv.and.test.bonbon.features.inbox.noti;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotiFragment_MembersInjector implements MembersInjector<NotiFragment> {
  private final Provider<NotiPresenter> mPresenterProvider;
  private final Provider<NotiAdapter> mAdapterProvider;

  public NotiFragment_MembersInjector(
      Provider<NotiPresenter> mPresenterProvider, Provider<NotiAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<NotiFragment> create(
      Provider<NotiPresenter> mPresenterProvider, Provider<NotiAdapter> mAdapterProvider) {
    return new NotiFragment_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(NotiFragment instance) {
    // Whether each get returns a new object or a shared one depends on how that provider was
    // built.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMPresenter(NotiFragment instance, NotiPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMAdapter(NotiFragment instance, NotiAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
