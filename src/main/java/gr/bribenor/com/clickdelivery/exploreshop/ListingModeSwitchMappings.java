package gr.bribenor.com.clickdelivery.exploreshop;

import gr.bribenor.com.clickdelivery.data.domain.ListingMode;

// Ordinal lookup table for switches over the listing modes.
public final class ListingModeSwitchMappings
{
	/**
	 * GRID maps to case 1 and LIST to 2. The length follows the enum, so added modes stay 0.
	 */
	public static final int[] $EnumSwitchMapping$0 = new int[ListingMode.values().length];

	static
	{
		$EnumSwitchMapping$0[ListingMode.GRID.ordinal()] = 1;
		$EnumSwitchMapping$0[ListingMode.LIST.ordinal()] = 2;
	}
}
