/*
 * Fills a table indexed by MobileStep ordinal when the class loads. SAVE_MOBILE, TRY_AGAIN and
 * VERIFY_MOBILE get 1, 2 and 3, and any step not listed keeps 0.
 */
package gr.bribenor.com.clickdelivery.phoneverification;

/** Maps {@link AddMobileNumberFragment.MobileStep} constants to switch case indices. */
public final class MobileActionSwitchMap {
  public static final int[] $EnumSwitchMapping$0 =
      new int[AddMobileNumberFragment.MobileStep.values().length];

  static {
    $EnumSwitchMapping$0[AddMobileNumberFragment.MobileStep.SAVE_MOBILE.ordinal()] = 1;
    $EnumSwitchMapping$0[AddMobileNumberFragment.MobileStep.TRY_AGAIN.ordinal()] = 2;
    $EnumSwitchMapping$0[AddMobileNumberFragment.MobileStep.VERIFY_MOBILE.ordinal()] = 3;
  }
}
