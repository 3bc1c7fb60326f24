/*
 * Integer vehicle type codes with lookups to list icons, map marker icons and labels. getTypes
 * gives the six codes offered for selection, and each lookup has a case for exactly those six.
 * NONE, SMALL_BUS, BIG_BUS and REMOTE fall through to each lookup's default branch.
 */
package bhv.and.test.bonbon.data.model.type;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.R;

import java.util.Arrays;
import java.util.List;

public final class VehicleType {
  public static final int NONE = 0;
  public static final int CAR = 1; // Ô tô
  public static final int SMALL_BUS = 2; // Xe khách nhỏ
  public static final int BIG_BUS = 3; // Xe khách lớn
  public static final int TRUCK = 4; // Xe tải
  /**
   * REMOTE is not in getTypes and has no icon or label mapping of its own.
   */
  public static final int REMOTE = 5;
  public static final int MOTO = 6; // Xe máy
  public static final int BIKE = 7; // Xe đạp
  public static final int TRICYCLE = 8; // Xe 3 bánh
  public static final int SHIP = 9; // Thuyền
  
  /**
   * The list is in display order (CAR, MOTO, TRUCK, BIKE, TRICYCLE, SHIP), not the numeric order
   * of the codes, and it is fixed-size.
   */
  public static List<Integer> getTypes() {
    return Arrays.asList(CAR, MOTO, TRUCK, BIKE, TRICYCLE, SHIP);
  }
  
  /**
   * Codes outside getTypes, including NONE, return 0, which is not a drawable id, so callers need
   * to check for it before loading an image.
   */
  @DrawableRes
  public static int getDrawableResource(int vehicleType) {
    switch (vehicleType) {
      case CAR:
        return R.drawable.ic_vehicle_car;
      case MOTO:
        return R.drawable.ic_vehicle_moto;
      case TRUCK:
        return R.drawable.ic_vehicle_truck;
      case BIKE:
        return R.drawable.ic_vehicle_bike;
      case TRICYCLE:
        return R.drawable.ic_vehicle_tricycle;
      case SHIP:
        return R.drawable.ic_vehicle_ship;
      default:
        return 0;
    }
  }
  
  /**
   * Covers the same codes as getDrawableResource, but for map marker icons; unmatched codes also
   * return 0.
   */
  @DrawableRes
  public static int getMarkerDrawableResource(int vehicleType) {
    switch (vehicleType) {
      case CAR:
        return R.drawable.ic_marker_vehicle_car;
      case MOTO:
        return R.drawable.ic_marker_vehicle_moto;
      case TRUCK:
        return R.drawable.ic_marker_vehicle_truck;
      case BIKE:
        return R.drawable.ic_marker_vehicle_bike;
      case TRICYCLE:
        return R.drawable.ic_marker_vehicle_tricycle;
      case SHIP:
        return R.drawable.ic_marker_vehicle_ship;
      default:
        return 0;
    }
  }

  /**
   * Unlike the two drawable lookups, unmatched codes get a usable fallback label, vehicle_none,
   * rather than 0.
   */
  @StringRes
  public static int getStringResource(int vehicleType) {
    switch (vehicleType) {
      case CAR:
        return R.string.vehicle_car;
      case MOTO:
        return R.string.vehicle_moto;
      case TRUCK:
        return R.string.vehicle_truck;
      case BIKE:
        return R.string.vehicle_bike;
      case TRICYCLE:
        return R.string.vehicle_tricycle;
      case SHIP:
        return R.string.vehicle_ship;
      default:
        return R.string.vehicle_none;
    }
  }
}
