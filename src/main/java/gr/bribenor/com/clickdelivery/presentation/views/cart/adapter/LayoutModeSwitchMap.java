/*
 * Maps each ShopListLayout ordinal to a case number: LIST gives 1, GRID gives 2, and any other
 * layout reads 0.
 */
package gr.bribenor.com.clickdelivery.presentation.views.cart.adapter;

import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout;

public final class LayoutModeSwitchMap {
    public static final int[] shopListLayoutOrdinals = new int[ShopListLayout.values().length];

    static {
        shopListLayoutOrdinals[ShopListLayout.LIST.ordinal()] = 1;
        shopListLayoutOrdinals[ShopListLayout.GRID.ordinal()] = 2;
    }
}
