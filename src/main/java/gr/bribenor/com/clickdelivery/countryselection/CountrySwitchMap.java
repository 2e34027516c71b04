/*
 * Builds two ordinal-indexed lookup tables when the class loads. In both tables, SERBIA, BOSNIA
 * and MONTENEGRO get case numbers 1, 2 and 3, and any other Country keeps the default 0.
 */
package gr.bribenor.com.clickdelivery.countryselection;

import gr.bribenor.com.clickdelivery.Country;

/** Maps {@link Country} constants to switch case indices for two separate switches. */
public final class CountrySwitchMap {
  /**
   * The table is sized from Country.values(), so every ordinal has a slot.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[Country.values().length];
  public static final int[] $EnumSwitchMapping$1;

  static {
    $EnumSwitchMapping$0[Country.SERBIA.ordinal()] = 1;
    $EnumSwitchMapping$0[Country.BOSNIA.ordinal()] = 2;
    $EnumSwitchMapping$0[Country.MONTENEGRO.ordinal()] = 3;
    $EnumSwitchMapping$1 = new int[Country.values().length];
    $EnumSwitchMapping$1[Country.SERBIA.ordinal()] = 1;
    $EnumSwitchMapping$1[Country.BOSNIA.ordinal()] = 2;
    $EnumSwitchMapping$1[Country.MONTENEGRO.ordinal()] = 3;
  }
}
