/*
 * Supplies FilterVehicleAdapter instances to Dagger. get and newInstance each build a fresh
 * adapter, while create always returns the one shared factory.
 */
package bhv.and.test.bonbon.features.finder;

import dagger.internal.Factory;

public final class FilterVehicleAdapter_Factory implements Factory<FilterVehicleAdapter> {
  private static final FilterVehicleAdapter_Factory INSTANCE = new FilterVehicleAdapter_Factory();

  @Override
  public FilterVehicleAdapter get() {
    return new FilterVehicleAdapter();
  }

  public static FilterVehicleAdapter_Factory create() {
    return INSTANCE;
  }

  public static FilterVehicleAdapter newInstance() {
    return new FilterVehicleAdapter();
  }
}
