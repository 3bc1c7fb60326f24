/*
 * Dagger members injector that fills the activity's two @Inject fields, the presenter and the type
 * adapter, from the providers it is built with.
 */
package bhv.and.test.bonbon.features.vehicle.form;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleFormActivity_MembersInjector implements MembersInjector<VehicleFormActivity> {
  private final Provider<VehicleFormPresenter> mPresenterProvider;

  private final Provider<VehicleTypeAdapter> mVehicleTypeAdapterProvider;

  public VehicleFormActivity_MembersInjector(
      Provider<VehicleFormPresenter> mPresenterProvider,
      Provider<VehicleTypeAdapter> mVehicleTypeAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mVehicleTypeAdapterProvider = mVehicleTypeAdapterProvider;
  }

  public static MembersInjector<VehicleFormActivity> create(
      Provider<VehicleFormPresenter> mPresenterProvider,
      Provider<VehicleTypeAdapter> mVehicleTypeAdapterProvider) {
    return new VehicleFormActivity_MembersInjector(
        mPresenterProvider, mVehicleTypeAdapterProvider);
  }

  @Override
  public void injectMembers(VehicleFormActivity instance) {
    // Each call asks both providers for a value; whether that value is a new instance depends on
    // the providers' scope.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMVehicleTypeAdapter(instance, mVehicleTypeAdapterProvider.get());
  }

  /**
   * These static setters write the activity's package-private fields directly, so those fields
   * cannot be private.
   */
  public static void injectMPresenter(
      VehicleFormActivity instance, VehicleFormPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMVehicleTypeAdapter(
      VehicleFormActivity instance, VehicleTypeAdapter mVehicleTypeAdapter) {
    instance.mVehicleTypeAdapter = mVehicleTypeAdapter;
  }
}
