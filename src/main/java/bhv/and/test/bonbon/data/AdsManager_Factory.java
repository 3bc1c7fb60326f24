/*
 * Dagger Factory that builds an AdsManager from a Context and an AdsFS taken from their providers.
 * create only stores the providers, while newInstance builds directly from values that are already
 * resolved.
 */
package bhv.and.test.bonbon.data;

import android.content.Context;

import bhv.and.test.bonbon.data.remote.firebase.AdsFS;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsManager_Factory implements Factory<AdsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AdsFS> adsFSProvider;

  public AdsManager_Factory(Provider<Context> contextProvider, Provider<AdsFS> adsFSProvider) {
    this.contextProvider = contextProvider;
    this.adsFSProvider = adsFSProvider;
  }

  /**
   * Asks both providers again on each call, so every call returns a new AdsManager.
   */
  @Override
  public AdsManager get() {
    return new AdsManager(contextProvider.get(), adsFSProvider.get());
  }

  public static AdsManager_Factory create(Provider<Context> contextProvider,
      Provider<AdsFS> adsFSProvider) {
    return new AdsManager_Factory(contextProvider, adsFSProvider);
  }

  public static AdsManager newInstance(Context context, AdsFS adsFS) {
    return new AdsManager(context, adsFS);
  }
}
