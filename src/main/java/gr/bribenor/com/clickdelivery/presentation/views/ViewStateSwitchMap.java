/*
 * Maps ViewState ordinals to small numbers, EMPTY_STATE to 1 and ERROR_STATE to 2; any other
 * constant stays 0.
 */
package gr.bribenor.com.clickdelivery.presentation.views;

import gr.bribenor.com.clickdelivery.auth.ViewState;

public final class ViewStateSwitchMap {
  public static final int[] $EnumSwitchMapping$0;

  static {
    $EnumSwitchMapping$0 = new int[ViewState.values().length];
    $EnumSwitchMapping$0[ViewState.EMPTY_STATE.ordinal()] = 1;
    $EnumSwitchMapping$0[ViewState.ERROR_STATE.ordinal()] = 2;
  }
}
