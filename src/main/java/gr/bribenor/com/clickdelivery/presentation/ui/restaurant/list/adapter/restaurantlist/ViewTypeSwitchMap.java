package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist;

import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter2.DataType;

/**
 * Switch table mapping item view types to branch indices.
 */
public final class ViewTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[DataType.values().length];

    static {
        // Only HEADER gets branch 1; every other view type keeps the array default of 0.
        $EnumSwitchMapping$0[DataType.HEADER.ordinal()] = 1;
    }
}
