/*
 * Supplies VehicleRentActivity's presenter: injectMembers takes one presenter from the provider on
 * each call and assigns it through injectMPresenter.
 */
package bhv.and.test.bonbon.features.vehicle.rent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleRentActivity_MembersInjector implements MembersInjector<VehicleRentActivity> {
  private final Provider<VehicleRentPresenter> mPresenterProvider;

  public VehicleRentActivity_MembersInjector(Provider<VehicleRentPresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VehicleRentActivity> create(Provider<VehicleRentPresenter> mPresenterProvider) {  
      return new VehicleRentActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VehicleRentActivity instance) {  
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, so the activity's mPresenter must stay non-private and in this
   * package.
   */
  public static void injectMPresenter(VehicleRentActivity instance, VehicleRentPresenter mPresenter) {  
    instance.mPresenter = mPresenter;
  }
}
