/*
 * Supplies VehicleTypeAdapter objects to Dagger. The adapter needs no arguments, so create always
 * returns one shared factory instance, while get and newInstance each build a new adapter.
 */
package bhv.and.test.bonbon.features.vehicle.form;

import dagger.internal.Factory;

public final class VehicleTypeAdapter_Factory implements Factory<VehicleTypeAdapter> {
  private static final VehicleTypeAdapter_Factory INSTANCE = new VehicleTypeAdapter_Factory();

  @Override
  public VehicleTypeAdapter get() {
    return new VehicleTypeAdapter();
  }

  public static VehicleTypeAdapter_Factory create() {
    return INSTANCE;
  }

  public static VehicleTypeAdapter newInstance() {
    return new VehicleTypeAdapter();
  }
}
