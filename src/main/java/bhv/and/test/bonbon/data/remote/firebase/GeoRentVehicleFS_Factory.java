/*
 * Dagger Factory for GeoRentVehicleFS, which needs no dependencies: create returns one shared
 * factory, while get and newInstance each build a new instance.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import dagger.internal.Factory;

public final class GeoRentVehicleFS_Factory implements Factory<GeoRentVehicleFS> {
  private static final GeoRentVehicleFS_Factory INSTANCE = new GeoRentVehicleFS_Factory();

  @Override
  public GeoRentVehicleFS get() {
    return new GeoRentVehicleFS();
  }

  public static GeoRentVehicleFS_Factory create() {
    return INSTANCE;
  }

  public static GeoRentVehicleFS newInstance() {
    return new GeoRentVehicleFS();
  }
}
