/*
 * Fills a VehicleFragment's presenter field. injectMembers takes a fresh value from the provider
 * on each call and writes it straight into the field. The static injectMPresenter does the same
 * with a presenter the caller already has, so either path replaces whatever presenter the field
 * held before.
 */
package bhv.and.test.bonbon.features.inbox.vehicle;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the inbox VehiclePresenter by direct field access, so that field cannot be private.
 */
public final class VehicleFragment_MembersInjector implements MembersInjector<VehicleFragment> {
  private final Provider<VehiclePresenter> mPresenterProvider;

  public VehicleFragment_MembersInjector(Provider<VehiclePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VehicleFragment> create(
      Provider<VehiclePresenter> mPresenterProvider) {
    return new VehicleFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VehicleFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(VehicleFragment instance, VehiclePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
