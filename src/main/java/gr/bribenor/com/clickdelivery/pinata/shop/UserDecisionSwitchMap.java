package gr.bribenor.com.clickdelivery.pinata.shop;

import gr.bribenor.com.clickdelivery.presentation.ui.base.dialog.decision.UserDecision;

/** Maps {@link UserDecision} constants to switch case indices. */
public final class UserDecisionSwitchMap {
  /**
   * Indexed by ordinal; constants not set below stay 0, which matches no case.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[UserDecision.values().length];

  static {
    $EnumSwitchMapping$0[UserDecision.ACCEPT.ordinal()] = 1;
    $EnumSwitchMapping$0[UserDecision.REJECT.ordinal()] = 2;
  }
}
