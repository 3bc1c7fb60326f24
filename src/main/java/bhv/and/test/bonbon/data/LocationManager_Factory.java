/*
 * Supplies LocationManager instances for Dagger. It holds one provider per constructor dependency
 * and, on each get, resolves them all and passes them to the constructor in parameter order.
 * create wraps a set of providers into a factory, while newInstance calls the constructor directly
 * with values that are already resolved.
 */
package bhv.and.test.bonbon.data;

import android.content.Context;

import bhv.and.test.bonbon.data.remote.firebase.GeoHelpFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoSingleFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoStatusFS;
import bhv.and.test.bonbon.data.remote.firebase.UserFS;
import bhv.and.test.bonbon.data.remote.web.LocationWS;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationManager_Factory implements Factory<LocationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<LocationWS> locationWSProvider;

  private final Provider<UserFS> userFSProvider;

  private final Provider<GeoHelpFS> geoHelpFSProvider;

  private final Provider<GeoStatusFS> geoStatusFSProvider;

  private final Provider<GeoSingleFS> geoSingleFSProvider;

  public LocationManager_Factory(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<LocationWS> locationWSProvider,
      Provider<UserFS> userFSProvider,
      Provider<GeoHelpFS> geoHelpFSProvider,
      Provider<GeoStatusFS> geoStatusFSProvider,
      Provider<GeoSingleFS> geoSingleFSProvider) {
    // Only the providers are stored here; nothing is resolved until get, so building the factory
    // has no side effects.
    this.contextProvider = contextProvider;
    this.appManagerProvider = appManagerProvider;
    this.locationWSProvider = locationWSProvider;
    this.userFSProvider = userFSProvider;
    this.geoHelpFSProvider = geoHelpFSProvider;
    this.geoStatusFSProvider = geoStatusFSProvider;
    this.geoSingleFSProvider = geoSingleFSProvider;
  }

  @Override
  public LocationManager get() {
    // Every call builds a new LocationManager. Its constructor creates an RxLocation, reads the
    // AppManager intervals and seeds locations from the current user, so each call repeats that
    // work. The @Singleton on LocationManager is not enforced by this method.
    return new LocationManager(
        contextProvider.get(),
        appManagerProvider.get(),
        locationWSProvider.get(),
        userFSProvider.get(),
        geoHelpFSProvider.get(),
        geoStatusFSProvider.get(),
        geoSingleFSProvider.get());
  }

  /**
   * The arguments are the same seven providers, in the same order as the constructor's.
   */
  public static LocationManager_Factory create(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<LocationWS> locationWSProvider,
      Provider<UserFS> userFSProvider,
      Provider<GeoHelpFS> geoHelpFSProvider,
      Provider<GeoStatusFS> geoStatusFSProvider,
      Provider<GeoSingleFS> geoSingleFSProvider) {
    return new LocationManager_Factory(
        contextProvider,
        appManagerProvider,
        locationWSProvider,
        userFSProvider,
        geoHelpFSProvider,
        geoStatusFSProvider,
        geoSingleFSProvider);
  }

  public static LocationManager newInstance(
      Context context,
      AppManager appManager,
      LocationWS locationWS,
      UserFS userFS,
      GeoHelpFS geoHelpFS,
      GeoStatusFS geoStatusFS,
      GeoSingleFS geoSingleFS) {
    // Bypasses the providers, so callers must pass every dependency themselves in constructor
    // order.
    return new LocationManager(
        context,
        appManager,
        locationWS,
        userFS,
        geoHelpFS,
        geoStatusFS,
        geoSingleFS);
  }
}
