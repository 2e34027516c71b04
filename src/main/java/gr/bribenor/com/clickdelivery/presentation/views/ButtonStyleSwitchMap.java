/*
 * Builds a fixed lookup table from each ButtonCenterFullWidthView.ButtonStyle constant's ordinal
 * to a small number, from AVAILABLE as 1 to SECONDARY as 5. The array is sized to the enum's
 * constant count, so any constant not listed here reads 0.
 */
package gr.bribenor.com.clickdelivery.presentation.views;

public final class ButtonStyleSwitchMap {
  public static final int[] $EnumSwitchMapping$0;

  static {
    $EnumSwitchMapping$0 = new int[ButtonCenterFullWidthView.ButtonStyle.values().length];
    $EnumSwitchMapping$0[ButtonCenterFullWidthView.ButtonStyle.AVAILABLE.ordinal()] = 1;
    $EnumSwitchMapping$0[ButtonCenterFullWidthView.ButtonStyle.DISABLE.ordinal()] = 2;
    $EnumSwitchMapping$0[ButtonCenterFullWidthView.ButtonStyle.DARK.ordinal()] = 3;
    $EnumSwitchMapping$0[ButtonCenterFullWidthView.ButtonStyle.PRIMARY.ordinal()] = 4;
    $EnumSwitchMapping$0[ButtonCenterFullWidthView.ButtonStyle.SECONDARY.ordinal()] = 5;
  }
}
