package gr.bribenor.com.clickdelivery.phoneverification;

/** Maps {@link MobileVerification.MobileAction} constants to switch case indices. */
public final class MobileActionSwitchMap {
  /**
   * Sized by the enum's constant count and indexed by ordinal; unlisted constants keep 0 and match
   * no case.
   */
  public static final int[] $EnumSwitchMapping$0 =
      new int[MobileVerification.MobileAction.values().length];

  static {
    $EnumSwitchMapping$0[MobileVerification.MobileAction.SAVE_MOBILE.ordinal()] = 1;
    $EnumSwitchMapping$0[MobileVerification.MobileAction.TRY_AGAIN.ordinal()] = 2;
    $EnumSwitchMapping$0[MobileVerification.MobileAction.VERIFY_MOBILE.ordinal()] = 3;
  }
}
