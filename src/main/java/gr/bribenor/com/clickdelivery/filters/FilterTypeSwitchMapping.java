/*
 * Builds a table indexed by FilterTagType ordinal: MYLTI_SELECT maps to 1, SORTING maps to 2, and
 * every other constant stays 0.
 */
package gr.bribenor.com.clickdelivery.filters;

import gr.bribenor.com.clickdelivery.remote.model.filter.FilterTagType;

public final class FilterTypeSwitchMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[FilterTagType.values().length];

    static {
        $EnumSwitchMapping$0[FilterTagType.MYLTI_SELECT.ordinal()] = 1;
        $EnumSwitchMapping$0[FilterTagType.SORTING.ordinal()] = 2;
    }
}
