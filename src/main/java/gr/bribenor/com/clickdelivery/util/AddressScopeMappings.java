/*
 * Two lookup tables indexed by Address.Scope ordinal, each mapping PLACE to 1, BUSINESS to 2 and
 * PERSONAL to 3. Any other constant reads 0, because each array is sized to all values.
 */
package gr.bribenor.com.clickdelivery.util;

import gr.bribenor.com.clickdelivery.data.model.Address;

// Ordinal lookup tables for switches over Address.Scope.
public final class AddressScopeMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[Address.Scope.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[Address.Scope.PLACE.ordinal()] = 1;
        $EnumSwitchMapping$0[Address.Scope.BUSINESS.ordinal()] = 2;
        $EnumSwitchMapping$0[Address.Scope.PERSONAL.ordinal()] = 3;
        // Both tables get identical entries, so a change to one must be repeated in the other to
        // keep them giving the same result.
        $EnumSwitchMapping$1 = new int[Address.Scope.values().length];
        $EnumSwitchMapping$1[Address.Scope.PLACE.ordinal()] = 1;
        $EnumSwitchMapping$1[Address.Scope.BUSINESS.ordinal()] = 2;
        $EnumSwitchMapping$1[Address.Scope.PERSONAL.ordinal()] = 3;
    }
}
