/*
 * Maps driving-license class codes to localized labels and to list positions. getStringRes turns a
 * code into a string resource, and getType and getTypes wrap codes with their resolved text for
 * display. getSelectedIndex and getTypeByIndex convert between a code and its position. Both lists
 * use the same A1-to-F order, so a position picked from the displayed list converts back to the
 * same code.
 */
package bhv.and.test.bonbon.data.model.type;

import android.content.Context;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.util.StringUtil;

import java.util.Arrays;
import java.util.List;

public class VehicleLicenseType {
  /**
   * The stored code, one of the constants below.
   */
  public String type;
  /**
   * Localized label, which toString also returns, so a list that renders items with toString shows
   * it.
   */
  public String text;
  
  public static final String A1 = "a1";
  public static final String A2 = "a2";
  public static final String A3 = "a3";
  public static final String A4 = "a4";
  public static final String B1_AUTO = "b1_auto";
  public static final String B1 = "b1";
  public static final String B2 = "b2";
  public static final String C = "c";
  public static final String D = "d";
  public static final String E = "e";
  public static final String F = "f";
  
  /**
   * Unknown codes fall back to the A1 label, and a null code throws NullPointerException at the
   * switch.
   */
  @StringRes
  public static int getStringRes(String type) {
    switch (type) {
      case A1:
        return R.string.carlicensetype_a1;
      case A2:
        return R.string.carlicensetype_a2;
      case A3:
        return R.string.carlicensetype_a3;
      case A4:
        return R.string.carlicensetype_a4;
      case B1_AUTO:
        return R.string.carlicensetype_b1_auto;
      case B1:
        return R.string.carlicensetype_b1;
      case B2:
        return R.string.carlicensetype_b2;
      case C:
        return R.string.carlicensetype_c;
      case D:
        return R.string.carlicensetype_d;
      case E:
        return R.string.carlicensetype_e;
      case F:
        return R.string.carlicensetype_f;
      default:
        return R.string.carlicensetype_a1;
    }
  }
  
  /**
   * The label comes from getStringRes, so an unknown code gets the A1 label but keeps its own code
   * in type.
   */
  public static VehicleLicenseType getType(Context context, String type) {
    return new VehicleLicenseType(type, context.getString(getStringRes(type)));
  }
  
  /**
   * Labels are resolved at call time, and the returned list is fixed-size.
   */
  public static List<VehicleLicenseType> getTypes(Context context) {
    return Arrays.asList(
        getType(context, A1),
        getType(context, A2),
        getType(context, A3),
        getType(context, A4),
        getType(context, B1_AUTO),
        getType(context, B1),
        getType(context, B2),
        getType(context, C),
        getType(context, D),
        getType(context, E),
        getType(context, F)
    );
  }
  
  private static List<String> getTypes() {
    return Arrays.asList(
        A1,
        A2,
        A3,
        A4,
        B1_AUTO,
        B1,
        B2,
        C,
        D,
        E,
        F
    );
  }
  
  /**
   * Returns -1 both for an empty code and for a code not in the list; for example, "b1" gives 5.
   */
  public static int getSelectedIndex(String type) {
    if (StringUtil.isEmpty(type)) {
      return -1;
    }
    return VehicleLicenseType.getTypes().indexOf(type);
  }
  
  /**
   * An index outside 0..10, such as -1 from getSelectedIndex, makes get throw, and the empty
   * string is returned instead.
   */
  public static String getTypeByIndex(int index) {
    try {
      return VehicleLicenseType.getTypes().get(index);
    } catch (Exception e) {
      return "";
    }
  }
  
  public VehicleLicenseType(String type, String text) {
    this.type = type;
    this.text = text;
  }
  
  @Override
  public String toString() {
    return text;
  }
}
