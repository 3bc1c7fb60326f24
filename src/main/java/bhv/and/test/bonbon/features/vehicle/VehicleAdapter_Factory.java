/*
 * Builds VehicleAdapter instances for injection. get creates an adapter and sets its presenter
 * from the provider. newInstance returns one with no presenter, which then needs setPresenter
 * before the list uses it.
 */
package bhv.and.test.bonbon.features.vehicle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleAdapter_Factory implements Factory<VehicleAdapter> {
  private final Provider<VehiclePresenter> mPresenterProvider;

  public VehicleAdapter_Factory(Provider<VehiclePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public VehicleAdapter get() {
    VehicleAdapter instance = new VehicleAdapter();
    VehicleAdapter_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    return instance;
  }

  public static VehicleAdapter_Factory create(Provider<VehiclePresenter> mPresenterProvider) {
    return new VehicleAdapter_Factory(mPresenterProvider);
  }

  public static VehicleAdapter newInstance() {
    return new VehicleAdapter();
  }
}
