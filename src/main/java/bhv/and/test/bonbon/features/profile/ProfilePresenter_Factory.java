/*
 * Dagger Factory for ProfilePresenter: it holds one Provider per constructor argument and builds a
 * new presenter from them on each get call.
 */
package bhv.and.test.bonbon.features.profile;

import android.content.Context;

import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  public ProfilePresenter_Factory(
      Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.authManagerProvider = authManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ProfilePresenter get() {
    // All three providers are called when get runs, so each presenter receives whatever instances
    // they return at that moment.
    return new ProfilePresenter(contextProvider.get(), authManagerProvider.get(), dataManagerProvider.get());
  }

  public static ProfilePresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ProfilePresenter_Factory(contextProvider, authManagerProvider, dataManagerProvider);
  }

  /**
   * Builds a presenter from ready instances, without going through providers.
   */
  public static ProfilePresenter newInstance(
      Context context, AuthManager authManager, DataManager dataManager) {
    return new ProfilePresenter(context, authManager, dataManager);
  }
}
