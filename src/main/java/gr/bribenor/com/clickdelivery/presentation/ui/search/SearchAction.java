/*
 * Declares three named search actions as plain constants with no fields or behaviour.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.search;

public enum SearchAction {
  ACTION_TABS, ACTION_AUTOCOMPLETE, ACTION_CLICK_RESTAURANT
}
