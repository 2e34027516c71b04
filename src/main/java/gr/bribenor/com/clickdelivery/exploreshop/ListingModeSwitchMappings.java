package gr.bribenor.com.clickdelivery.exploreshop;

import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout;

// Ordinal lookup table for switches over the listing modes.
public final class ListingModeSwitchMappings
{
	/**
	 * GRID maps to case 1 and LIST to 2. The length follows the enum, so added modes stay 0.
	 */
	public static final int[] $EnumSwitchMapping$0 = new int[ShopListLayout.values().length];

	static
	{
		$EnumSwitchMapping$0[ShopListLayout.GRID.ordinal()] = 1;
		$EnumSwitchMapping$0[ShopListLayout.LIST.ordinal()] = 2;
	}
}
