/*
 * Fills VehicleActivity's injected fields from two providers. injectMembers asks each provider for
 * a value on every call, presenter first and adapter second, and writes each one straight into the
 * package-visible field.
 */
package bhv.and.test.bonbon.features.vehicle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleActivity_MembersInjector implements MembersInjector<VehicleActivity> {
  private final Provider<VehiclePresenter> mPresenterProvider;

  private final Provider<VehicleAdapter> mAdapterProvider;

  public VehicleActivity_MembersInjector(
      Provider<VehiclePresenter> mPresenterProvider, Provider<VehicleAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<VehicleActivity> create(
      Provider<VehiclePresenter> mPresenterProvider, Provider<VehicleAdapter> mAdapterProvider) {
    return new VehicleActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(VehicleActivity instance) {
    // Whether repeated calls hand out the same instances depends on how the providers are scoped.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  /**
   * These static setters allow one field to be set without building an injector instance.
   */
  public static void injectMPresenter(VehicleActivity instance, VehiclePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMAdapter(VehicleActivity instance, VehicleAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
