/*
 * A fixed set of weight values paired with a unit label, used as selectable options.
 * getTypes(Context) builds one display item per value. getSelectedIndex and getTypeByIndex convert
 * between a value and its position in the same order.
 */
package bhv.and.test.bonbon.data.model.type;

import android.content.Context;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WeightNumber {
  public static final double W0_7 = 0.7;
  public static final double W1 = 1;
  public static final double W1_25 = 1.25;
  public static final double W3 = 3;
  public static final double W5 = 5;
  public static final double W10 = 10;
  
  public double type;
  public String text;
  
  /**
   * Uses exact double equality, so only 0.7 itself picks R.string.ta; every other value, listed or
   * not, picks R.string.ton.
   */
  @StringRes
  public static int getStringRes(double number) {
    if (number == W0_7) {
      return R.string.ta;
    }
    return R.string.ton;
  }
  
  public static WeightNumber getType(Context context, double number) {
    return new WeightNumber(number, context.getString(getStringRes(number)));
  }
  
  public static List<WeightNumber> getTypes(Context context) {
    List<WeightNumber> types = new ArrayList<>();
    for (Double number : getTypes()) {
      types.add(getType(context, number));
    }
    return types;
  }
  
  private static List<Double> getTypes() {
    return Arrays.asList(
        W0_7,
        W1,
        W1_25,
        W3,
        W5,
        W10
    );
  }
  
  /**
   * indexOf compares boxed Doubles with equals, so 1.25 gives 2 and a value not in the list gives
   * -1.
   */
  public static int getSelectedIndex(double type) {
    return WeightNumber.getTypes().indexOf(type);
  }
  
  /**
   * An out-of-range index, such as -1 from getSelectedIndex, falls back to W0_7 instead of
   * failing.
   */
  public static double getTypeByIndex(int index) {
    try {
      return WeightNumber.getTypes().get(index);
    } catch (Exception e) {
      return W0_7;
    }
  }
  
  public static WeightNumber getTypeByIndex(Context context, int index) {
    double type = getTypeByIndex(index);
    return getType(context, type);
  }
  
  public WeightNumber(double type, String unit) {
    this.type = type;
    // Concatenating a double prints whole numbers with a decimal part, so W1 becomes "1.0 "
    // followed by the unit string.
    this.text = type + " " + unit;
  }
  
  @Override
  public String toString() {
    return text;
  }
}
