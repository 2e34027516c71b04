/*
 * A table indexed by PlaceholderType ordinal: SHOP_LIST maps to 1, and every other constant keeps
 * the default 0.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.quickfilter;

public final class ShopListSwitchMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[QuickFilterLandingFragment.PlaceholderType.values().length];

    static {
        $EnumSwitchMapping$0[QuickFilterLandingFragment.PlaceholderType.SHOP_LIST.ordinal()] = 1;
    }
}
