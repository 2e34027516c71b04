package gr.bribenor.com.clickdelivery.addresslist;

// Ordinal lookup table for switches over the address actions.
public final class AddressActionSwitchMappings
{
	/**
	 * Indexed by ordinal. Actions not listed stay 0 and match no case.
	 */
	public static final int[] $EnumSwitchMapping$0 = new int[AddressAction.values().length];

	static
	{
		$EnumSwitchMapping$0[AddressAction.ACTION_DELETE.ordinal()] = 1;
		$EnumSwitchMapping$0[AddressAction.ACTION_EDIT.ordinal()] = 2;
	}
}
