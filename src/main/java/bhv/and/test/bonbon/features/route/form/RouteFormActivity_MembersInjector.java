/*
 * Fills the activity's presenter and adapter fields from two Dagger providers. The constructor or
 * create stores the providers, and each injectMembers call asks each provider once and assigns the
 * results. The static inject methods set one field directly, which works only because the fields
 * are package-private and this class shares their package.
 */
package bhv.and.test.bonbon.features.route.form;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouteFormActivity_MembersInjector
    implements MembersInjector<RouteFormActivity> {
  private final Provider<RouteFormPresenter> mPresenterProvider;

  private final Provider<RouteFormAdapter> mAdapterProvider;

  public RouteFormActivity_MembersInjector(
      Provider<RouteFormPresenter> mPresenterProvider,
      Provider<RouteFormAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<RouteFormActivity> create(
      Provider<RouteFormPresenter> mPresenterProvider,
      Provider<RouteFormAdapter> mAdapterProvider) {
    return new RouteFormActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(RouteFormActivity instance) {
    // The presenter is assigned first, then the adapter; both must be set before the activity's
    // setup runs.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMPresenter(RouteFormActivity instance, RouteFormPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMAdapter(RouteFormActivity instance, RouteFormAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
