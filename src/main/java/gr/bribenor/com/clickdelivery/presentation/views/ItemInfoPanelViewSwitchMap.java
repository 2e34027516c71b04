/*
 * Maps each ItemInfoPanelView.ClickAction ordinal to a case number: OPEN_ADDRESSES gives 1, BACK
 * gives 2, and any other constant stays 0.
 */
package gr.bribenor.com.clickdelivery.presentation.views;

public final class ItemInfoPanelViewSwitchMap {
    public static final int[] clickActionOrdinals = new int[ItemInfoPanelView.ClickAction.values().length];

    static {
        clickActionOrdinals[ItemInfoPanelView.ClickAction.OPEN_ADDRESSES.ordinal()] = 1;
        clickActionOrdinals[ItemInfoPanelView.ClickAction.BACK.ordinal()] = 2;
    }
}
