/*
 * Builds a table indexed by ShopViewHolder.ShopAction ordinal: VIEW_RATINGS maps to 1, VIEW_SEARCH
 * to 2, VIEW_INFORMATION to 3, and any other action keeps 0. Sizing it by values().length lets
 * every ordinal index it.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop;

import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.ShopViewHolder;

public final class RestaurantViewSwitchMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[ShopViewHolder.ShopAction.values().length];

    static {
        $EnumSwitchMapping$0[ShopViewHolder.ShopAction.VIEW_RATINGS.ordinal()] = 1;
        $EnumSwitchMapping$0[ShopViewHolder.ShopAction.VIEW_SEARCH.ordinal()] = 2;
        $EnumSwitchMapping$0[ShopViewHolder.ShopAction.VIEW_INFORMATION.ordinal()] = 3;
    }
}
