/*
 * Dagger Factory for AppManager. It holds one provider per constructor dependency and, in get(),
 * takes a value from each provider and passes them in constructor order: context, preferences
 * helper, UserFS, NotiFS. Both construction paths run the same AppManager constructor work.
 */
package bhv.and.test.bonbon.data;

import android.content.Context;

import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.data.remote.firebase.NotiFS;
import bhv.and.test.bonbon.data.remote.firebase.UserFS;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppManager_Factory implements Factory<AppManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<UserFS> userFSProvider;

  private final Provider<NotiFS> notiFSProvider;

  public AppManager_Factory(
      Provider<Context> contextProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<UserFS> userFSProvider,
      Provider<NotiFS> notiFSProvider) {
    this.contextProvider = contextProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.userFSProvider = userFSProvider;
    this.notiFSProvider = notiFSProvider;
  }

  /**
   * Each call builds a new AppManager and so repeats the constructor's side effects: Remote Config
   * settings and defaults are applied and a config fetch starts.
   */
  @Override
  public AppManager get() {
    return new AppManager(
        contextProvider.get(),
        preferencesHelperProvider.get(),
        userFSProvider.get(),
        notiFSProvider.get());
  }

  /**
   * Only stores the providers; no dependency is resolved until get() is called.
   */
  public static AppManager_Factory create(
      Provider<Context> contextProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<UserFS> userFSProvider,
      Provider<NotiFS> notiFSProvider) {
    return new AppManager_Factory(
        contextProvider, preferencesHelperProvider, userFSProvider, notiFSProvider);
  }

  /**
   * Bypasses the providers and builds from values that are already resolved, still running the
   * full constructor.
   */
  public static AppManager newInstance(
      Context context, PreferencesHelper preferencesHelper, UserFS userFS, NotiFS notiFS) {
    return new AppManager(context, preferencesHelper, userFS, notiFS);
  }
}
