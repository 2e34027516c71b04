package gr.bribenor.com.clickdelivery.addressdetails;

// Ordinal lookup table for switches over the address fields.
public final class EntranceSwitchMappings
{
	/**
	 * Indexed by ordinal. Any field other than FLOOR and DOORBELL stays 0 and matches no case.
	 */
	public static final int[] $EnumSwitchMapping$0 = new int[AddressField.values().length];

	static
	{
		$EnumSwitchMapping$0[AddressField.FLOOR.ordinal()] = 1;
		$EnumSwitchMapping$0[AddressField.DOORBELL.ordinal()] = 2;
	}
}
