/*
 * Dagger factory that builds a VehicleRentPresenter from providers of the application context,
 * DataManager and LocationManager. get() asks each provider again and constructs a new presenter
 * on every call, so sharing a single presenter depends on the component's scope, not on this
 * class.
 */
package bhv.and.test.bonbon.features.vehicle.rent;

import android.content.Context;

import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleRentPresenter_Factory implements Factory<VehicleRentPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public VehicleRentPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Arguments follow the presenter constructor's order: context, data manager, location manager.
   */
  @Override
  public VehicleRentPresenter get() {
    return new VehicleRentPresenter(
        contextProvider.get(), dataManagerProvider.get(), locationManagerProvider.get());
  }

  public static VehicleRentPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new VehicleRentPresenter_Factory(
        contextProvider, dataManagerProvider, locationManagerProvider);
  }

  /** Proxies {@link VehicleRentPresenter#VehicleRentPresenter} */
  public static VehicleRentPresenter newInstance(
      Context context, DataManager dataManager, LocationManager locationManager) {
    return new VehicleRentPresenter(context, dataManager, locationManager);
  }
}
