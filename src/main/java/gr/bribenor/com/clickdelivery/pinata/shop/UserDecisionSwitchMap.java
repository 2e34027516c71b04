/*
 * Fills a table indexed by ConfirmationAnswer ordinal when the class loads. ACCEPT gets case 1,
 * REJECT gets case 2, and any other answer stays 0.
 */
package gr.bribenor.com.clickdelivery.pinata.shop;

import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer;

/** Maps {@link ConfirmationAnswer} constants to switch case indices. */
public final class UserDecisionSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[ConfirmationAnswer.values().length];

  static {
    $EnumSwitchMapping$0[ConfirmationAnswer.ACCEPT.ordinal()] = 1;
    $EnumSwitchMapping$0[ConfirmationAnswer.REJECT.ordinal()] = 2;
  }
}
