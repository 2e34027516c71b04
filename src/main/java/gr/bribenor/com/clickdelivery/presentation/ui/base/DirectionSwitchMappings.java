/*
 * Holds three int tables indexed by TransitionDirection ordinal, each filled once in the static
 * initializer so a switch can turn a direction into a fixed case number.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base;

import gr.bribenor.com.clickdelivery.auth.TransitionDirection;

// Ordinal lookup tables for switches over TransitionDirection.
public final class DirectionSwitchMappings {
    /**
     * Each table is sized to the enum's value count, so every ordinal has a slot; an ordinal not
     * assigned in the static block keeps the default 0, which matches no case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[TransitionDirection.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // All three tables use the same numbering: LEFT_TO_RIGHT 1, RIGHT_TO_LEFT 2, TOP_TO_BOTTOM
        // 3, BOTTOM_TO_TOP 4, OPEN 5, NONE 6. For example, $EnumSwitchMapping$1[OPEN.ordinal()]
        // yields 5 whatever that ordinal is.
        $EnumSwitchMapping$0[TransitionDirection.LEFT_TO_RIGHT.ordinal()] = 1;
        $EnumSwitchMapping$0[TransitionDirection.RIGHT_TO_LEFT.ordinal()] = 2;
        $EnumSwitchMapping$0[TransitionDirection.TOP_TO_BOTTOM.ordinal()] = 3;
        $EnumSwitchMapping$0[TransitionDirection.BOTTOM_TO_TOP.ordinal()] = 4;
        $EnumSwitchMapping$0[TransitionDirection.OPEN.ordinal()] = 5;
        $EnumSwitchMapping$0[TransitionDirection.NONE.ordinal()] = 6;
        $EnumSwitchMapping$1 = new int[TransitionDirection.values().length];
        $EnumSwitchMapping$1[TransitionDirection.LEFT_TO_RIGHT.ordinal()] = 1;
        $EnumSwitchMapping$1[TransitionDirection.RIGHT_TO_LEFT.ordinal()] = 2;
        $EnumSwitchMapping$1[TransitionDirection.TOP_TO_BOTTOM.ordinal()] = 3;
        $EnumSwitchMapping$1[TransitionDirection.BOTTOM_TO_TOP.ordinal()] = 4;
        $EnumSwitchMapping$1[TransitionDirection.OPEN.ordinal()] = 5;
        $EnumSwitchMapping$1[TransitionDirection.NONE.ordinal()] = 6;
        $EnumSwitchMapping$2 = new int[TransitionDirection.values().length];
        $EnumSwitchMapping$2[TransitionDirection.LEFT_TO_RIGHT.ordinal()] = 1;
        $EnumSwitchMapping$2[TransitionDirection.RIGHT_TO_LEFT.ordinal()] = 2;
        $EnumSwitchMapping$2[TransitionDirection.TOP_TO_BOTTOM.ordinal()] = 3;
        $EnumSwitchMapping$2[TransitionDirection.BOTTOM_TO_TOP.ordinal()] = 4;
        $EnumSwitchMapping$2[TransitionDirection.OPEN.ordinal()] = 5;
        $EnumSwitchMapping$2[TransitionDirection.NONE.ordinal()] = 6;
    }
}
