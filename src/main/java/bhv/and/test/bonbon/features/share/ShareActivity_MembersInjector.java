/*
 * Fills the two @Inject fields of a ShareActivity from providers, asking each provider once per
 * injectMembers call, the presenter first and then the adapter. The static inject methods write
 * the fields directly from another class, so those fields must stay at least package-visible.
 */
package bhv.and.test.bonbon.features.share;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareActivity_MembersInjector
    implements MembersInjector<ShareActivity> {
  private final Provider<SharePresenter> mPresenterProvider;

  private final Provider<ShareAdapter> mAdapterProvider;

  public ShareActivity_MembersInjector(
      Provider<SharePresenter> mPresenterProvider,
      Provider<ShareAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<ShareActivity> create(
      Provider<SharePresenter> mPresenterProvider,
      Provider<ShareAdapter> mAdapterProvider) {
    return new ShareActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(ShareActivity instance) {
    // Each call asks the providers again, so whether an activity gets a shared or a fresh
    // presenter depends on the provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMPresenter(ShareActivity instance, SharePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMAdapter(ShareActivity instance, ShareAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
