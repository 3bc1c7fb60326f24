/*
 * Sets VehicleAdapter's presenter field from a provider in one of two ways. injectMembers asks the
 * provider on each call, while the static injectMPresenter is used by VehicleAdapter_Factory.get
 * right after it constructs an adapter.
 */
package bhv.and.test.bonbon.features.vehicle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleAdapter_MembersInjector implements MembersInjector<VehicleAdapter> {
  private final Provider<VehiclePresenter> mPresenterProvider;

  public VehicleAdapter_MembersInjector(Provider<VehiclePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VehicleAdapter> create(
      Provider<VehiclePresenter> mPresenterProvider) {
    return new VehicleAdapter_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VehicleAdapter instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(VehicleAdapter instance, VehiclePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
