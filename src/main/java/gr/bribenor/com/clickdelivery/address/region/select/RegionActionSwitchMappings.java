package gr.bribenor.com.clickdelivery.address.region.select;

import gr.bribenor.com.clickdelivery.presentation.ui.address.verification.RegionAction;

// Ordinal lookup table for switches over the region actions.
public final class RegionActionSwitchMappings
{
	/**
	 * Case numbers by ordinal: CITY is 1 and AREA is 2. Any other region action stays 0.
	 */
	public static final int[] $EnumSwitchMapping$0 = new int[RegionAction.values().length];

	static
	{
		$EnumSwitchMapping$0[RegionAction.ACTION_CITY.ordinal()] = 1;
		$EnumSwitchMapping$0[RegionAction.ACTION_AREA.ordinal()] = 2;
	}
}
