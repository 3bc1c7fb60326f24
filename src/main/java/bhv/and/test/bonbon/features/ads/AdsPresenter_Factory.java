/*
 * Reads the application context and the AdsManager from their providers on each get(), then passes
 * them in constructor order. newInstance does the same for a caller that already holds both
 * values.
 */
package bhv.and.test.bonbon.features.ads;

import android.content.Context;

import bhv.and.test.bonbon.data.AdsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AdsPresenter. Each get() builds a new presenter; scoping is applied by the
 * component, not here.
 */
public final class AdsPresenter_Factory implements Factory<AdsPresenter> {
  /**
   * Read only in get(), so each presenter takes whatever context the provider gives at that
   * moment.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AdsManager> adsManagerProvider;

  public AdsPresenter_Factory(
      Provider<Context> contextProvider, Provider<AdsManager> adsManagerProvider) {
    this.contextProvider = contextProvider;
    this.adsManagerProvider = adsManagerProvider;
  }

  @Override
  public AdsPresenter get() {
    return new AdsPresenter(contextProvider.get(), adsManagerProvider.get());
  }

  public static AdsPresenter_Factory create(
      Provider<Context> contextProvider, Provider<AdsManager> adsManagerProvider) {
    return new AdsPresenter_Factory(contextProvider, adsManagerProvider);
  }

  /**
   * Bypasses the providers and builds straight from the given values.
   */
  public static AdsPresenter newInstance(Context context, AdsManager adsManager) {
    return new AdsPresenter(context, adsManager);
  }
}
