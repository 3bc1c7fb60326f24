/*
 * Dagger factory for the adapter: create returns one shared factory, while get and newInstance
 * each build a new RouteFormAdapter.
 */
package bhv.and.test.bonbon.features.route.form;

import dagger.internal.Factory;

public final class RouteFormAdapter_Factory implements Factory<RouteFormAdapter> {
  private static final RouteFormAdapter_Factory INSTANCE = new RouteFormAdapter_Factory();

  @Override
  public RouteFormAdapter get() {
    return new RouteFormAdapter();
  }

  public static RouteFormAdapter_Factory create() {
    return INSTANCE;
  }

  public static RouteFormAdapter newInstance() {
    return new RouteFormAdapter();
  }
}
