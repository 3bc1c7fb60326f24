/*
 * Builds VerifyPresenter instances from three providers. get() asks each provider for a value on
 * every call and constructs a new presenter; create wraps the given providers, and newInstance
 * takes the dependencies directly without any provider.
 */
package bhv.and.test.bonbon.features.verify;

import android.content.Context;

import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyPresenter_Factory implements Factory<VerifyPresenter> {
  /**
   * Providers are kept instead of values, so each dependency is fetched when a presenter is built,
   * not when the factory is.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  public VerifyPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.authManagerProvider = authManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Each call yields a distinct presenter, so sharing one instance is up to whoever calls get().
   */
  @Override
  public VerifyPresenter get() {
    return new VerifyPresenter(
        contextProvider.get(), authManagerProvider.get(), dataManagerProvider.get());
  }

  public static VerifyPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new VerifyPresenter_Factory(contextProvider, authManagerProvider, dataManagerProvider);
  }

  /** Proxies {@link VerifyPresenter#VerifyPresenter} */
  public static VerifyPresenter newInstance(
      Context mContext, AuthManager mAuthManager, DataManager mDataManager) {
    return new VerifyPresenter(mContext, mAuthManager, mDataManager);
  }
}
