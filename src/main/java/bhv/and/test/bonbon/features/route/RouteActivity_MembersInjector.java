/*
 * Injects RouteActivity's presenter and adapter: injectMembers resolves one instance from each
 * provider and writes it through the matching static setter, which needs both fields to be
 * reachable from this package. Each setter can also be called on its own with an instance the
 * caller already has.
 */
package bhv.and.test.bonbon.features.route;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter and adapter fields of RouteActivity.
 */
public final class RouteActivity_MembersInjector implements MembersInjector<RouteActivity> {
  /**
   * Each provider is asked once per injectMembers call, so a new activity gets whatever instance
   * the provider's scope hands out.
   */
  private final Provider<RoutePresenter> mPresenterProvider;

  private final Provider<RouteAdapter> mAdapterProvider;

  public RouteActivity_MembersInjector(
      Provider<RoutePresenter> mPresenterProvider, Provider<RouteAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<RouteActivity> create(
      Provider<RoutePresenter> mPresenterProvider, Provider<RouteAdapter> mAdapterProvider) {
    return new RouteActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(RouteActivity instance) {
    // The presenter is set before the adapter.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMPresenter(RouteActivity instance, RoutePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMAdapter(RouteActivity instance, RouteAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
