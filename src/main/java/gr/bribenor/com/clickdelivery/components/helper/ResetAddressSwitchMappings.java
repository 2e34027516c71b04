package gr.bribenor.com.clickdelivery.components.helper;

import com.bribenor.domain.model.command.SessionAction;

/**
 * Ordinal lookup table for switches over the address action types.
 */
public final class ResetAddressSwitchMappings
{
	/**
	 * Only RESET_ADDRESS gets case 1. Every other action type stays 0 and matches no case.
	 */
	public static final int[] $EnumSwitchMapping$0 = new int[SessionAction.values().length];

	static
	{
		$EnumSwitchMapping$0[SessionAction.RESET_ADDRESS.ordinal()] = 1;
	}
}
