/*
 * Supplies RouteAdapter instances to dependency injection. A single shared, stateless factory
 * instance is kept, and each get or newInstance call builds a new adapter.
 */
package bhv.and.test.bonbon.features.route;

import dagger.internal.Factory;

public final class RouteAdapter_Factory implements Factory<RouteAdapter> {
  private static final RouteAdapter_Factory INSTANCE = new RouteAdapter_Factory();

  @Override
  public RouteAdapter get() {
    return new RouteAdapter();
  }

  public static RouteAdapter_Factory create() {
    return INSTANCE;
  }

  public static RouteAdapter newInstance() {
    return new RouteAdapter();
  }
}
