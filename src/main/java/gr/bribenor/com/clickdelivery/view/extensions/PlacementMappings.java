/*
 * Five lookup tables indexed by Placement ordinal turn a constant into a 1-based case number. A
 * constant not written into a table reads 0, because every array is sized to all values. Tables 0,
 * 2 and 3 each map TOP to 1, BOTTOM to 2 and FLOATING to 3.
 */
package gr.bribenor.com.clickdelivery.view.extensions;

// Ordinal lookup tables for switches over Placement.
public final class PlacementMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[Placement.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;

    static {
        $EnumSwitchMapping$0[Placement.TOP.ordinal()] = 1;
        $EnumSwitchMapping$0[Placement.BOTTOM.ordinal()] = 2;
        $EnumSwitchMapping$0[Placement.FLOATING.ordinal()] = 3;
        $EnumSwitchMapping$1 = new int[Placement.values().length];
        // Only FLOATING is set in this table, so TOP and BOTTOM both read 0.
        $EnumSwitchMapping$1[Placement.FLOATING.ordinal()] = 1;
        $EnumSwitchMapping$2 = new int[Placement.values().length];
        $EnumSwitchMapping$2[Placement.TOP.ordinal()] = 1;
        $EnumSwitchMapping$2[Placement.BOTTOM.ordinal()] = 2;
        $EnumSwitchMapping$2[Placement.FLOATING.ordinal()] = 3;
        $EnumSwitchMapping$3 = new int[Placement.values().length];
        $EnumSwitchMapping$3[Placement.TOP.ordinal()] = 1;
        $EnumSwitchMapping$3[Placement.BOTTOM.ordinal()] = 2;
        $EnumSwitchMapping$3[Placement.FLOATING.ordinal()] = 3;
        $EnumSwitchMapping$4 = new int[Placement.values().length];
        // FLOATING is left out of this table and reads 0, like any unlisted constant.
        $EnumSwitchMapping$4[Placement.TOP.ordinal()] = 1;
        $EnumSwitchMapping$4[Placement.BOTTOM.ordinal()] = 2;
    }
}
