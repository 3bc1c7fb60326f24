/*
 * Fills FinderActivity's two injected fields from Dagger providers. injectMembers pulls one
 * presenter and one adapter from their providers on each call and stores them. Each static inject
 * method sets a single field and can be called on its own.
 */
package bhv.and.test.bonbon.features.finder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinderActivity_MembersInjector implements MembersInjector<FinderActivity> {
  private final Provider<FinderPresenter> mPresenterProvider;

  private final Provider<FilterVehicleAdapter> mFilterVehicleAdapterProvider;

  public FinderActivity_MembersInjector(
      Provider<FinderPresenter> mPresenterProvider,
      Provider<FilterVehicleAdapter> mFilterVehicleAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mFilterVehicleAdapterProvider = mFilterVehicleAdapterProvider;
  }

  public static MembersInjector<FinderActivity> create(
      Provider<FinderPresenter> mPresenterProvider,
      Provider<FilterVehicleAdapter> mFilterVehicleAdapterProvider) {
    return new FinderActivity_MembersInjector(mPresenterProvider, mFilterVehicleAdapterProvider);
  }

  @Override
  public void injectMembers(FinderActivity instance) {
    // Each call does a fresh get, so whether two injections share a presenter depends on the
    // provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMFilterVehicleAdapter(instance, mFilterVehicleAdapterProvider.get());
  }

  public static void injectMPresenter(FinderActivity instance, FinderPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMFilterVehicleAdapter(FinderActivity instance,
      FilterVehicleAdapter mFilterVehicleAdapter) {
    instance.mFilterVehicleAdapter = mFilterVehicleAdapter;
  }
}
