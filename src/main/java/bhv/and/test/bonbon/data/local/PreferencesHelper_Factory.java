/*
 * Each get() reads the SharedPreferences provider again and builds a new PreferencesHelper.
 * newInstance does the same from an instance the caller already holds.
 */
package bhv.and.test.bonbon.data.local;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds PreferencesHelper from the SharedPreferences provider. It lives in data.local because the
 * PreferencesHelper constructor is package-private.
 */
public final class PreferencesHelper_Factory implements Factory<PreferencesHelper> {
  /**
   * Read only when get() is called, not in the constructor.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public PreferencesHelper_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreferencesHelper get() {
    return new PreferencesHelper(preferencesProvider.get());
  }

  /**
   * Same as the constructor; it only stores the provider.
   */
  public static PreferencesHelper_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesHelper_Factory(preferencesProvider);
  }

  /** Proxies {@link PreferencesHelper#PreferencesHelper} */
  public static PreferencesHelper newInstance(SharedPreferences preferences) {
    return new PreferencesHelper(preferences);
  }
}
