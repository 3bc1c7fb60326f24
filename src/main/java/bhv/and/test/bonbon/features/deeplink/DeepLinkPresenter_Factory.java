/*
 * Dagger factory that builds DeepLinkPresenter from six providers. get() reads each provider and
 * calls the constructor, create wraps the providers into a factory, and newInstance calls the
 * constructor with ready objects. Each get() or newInstance call makes a new presenter, and that
 * constructor also starts a remote config fetch.
 */
package bhv.and.test.bonbon.features.deeplink;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;
import bhv.and.test.bonbon.data.local.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkPresenter_Factory implements Factory<DeepLinkPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public DeepLinkPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.appManagerProvider = appManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Providers are read in constructor-argument order on every call, and no instance is kept here,
   * so repeated calls give separate presenters.
   */
  @Override
  public DeepLinkPresenter get() {
    return new DeepLinkPresenter(
        contextProvider.get(),
        appManagerProvider.get(),
        authManagerProvider.get(),
        dataManagerProvider.get(),
        locationManagerProvider.get(),
        preferencesHelperProvider.get());
  }

  /**
   * Stores the providers without calling them, so nothing is built until get() is called.
   */
  public static DeepLinkPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new DeepLinkPresenter_Factory(
        contextProvider,
        appManagerProvider,
        authManagerProvider,
        dataManagerProvider,
        locationManagerProvider,
        preferencesHelperProvider);
  }

  /**
   * Builds from already supplied objects, bypassing the providers entirely; argument order must
   * match the presenter constructor.
   */
  public static DeepLinkPresenter newInstance(
      Context context,
      AppManager appManager,
      AuthManager authManager,
      DataManager dataManager,
      LocationManager locationManager,
      PreferencesHelper preferencesHelper) {
    return new DeepLinkPresenter(
        context,
        appManager,
        authManager,
        dataManager,
        locationManager,
        preferencesHelper);
  }
}
