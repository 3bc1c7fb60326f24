/*
 * Puts the presenter into a route direction activity: each injectMembers call takes one presenter
 * from the provider and writes it into the activity's mPresenter field, which therefore cannot be
 * private.
 */
package bhv.and.test.bonbon.features.route.direction;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouteDirectionActivity_MembersInjector
    implements MembersInjector<RouteDirectionActivity> {
  private final Provider<RouteDirectionPresenter> mPresenterProvider;

  public RouteDirectionActivity_MembersInjector(Provider<RouteDirectionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RouteDirectionActivity> create(Provider<RouteDirectionPresenter> mPresenterProvider) {
    return new RouteDirectionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RouteDirectionActivity instance) {
    // The provider is asked again on every call, so whether the instances repeat depends on the
    // provider.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(RouteDirectionActivity instance,
      RouteDirectionPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
