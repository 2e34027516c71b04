/*
 * Maps enum ordinals to small case numbers so that switches over Language and AppBrand can branch
 * on a plain int. Each table is sized to its enum's constant count, so every ordinal is in range.
 * Any constant a table does not list keeps Java's default of 0.
 */
package gr.bribenor.com.clickdelivery.drawer.language;

import gr.bribenor.com.clickdelivery.AppBrand;
import gr.bribenor.com.clickdelivery.Language;

// Ordinal lookup tables for switches over the language and brand enums.
public final class SettingsSwitchMappings
{
	/**
	 * Table 0 numbers GREEK as 1 and ENGLISH as 2. Table 1 repeats these same pairs in its own
	 * array.
	 */
	public static final int[] $EnumSwitchMapping$0 = new int[Language.values().length];
	public static final int[] $EnumSwitchMapping$1;
	public static final int[] $EnumSwitchMapping$2;
	public static final int[] $EnumSwitchMapping$3;
	public static final int[] $EnumSwitchMapping$4;

	static
	{
		$EnumSwitchMapping$0[Language.GREEK.ordinal()] = 1;
		$EnumSwitchMapping$0[Language.ENGLISH.ordinal()] = 2;
		$EnumSwitchMapping$1 = new int[Language.values().length];
		$EnumSwitchMapping$1[Language.GREEK.ordinal()] = 1;
		$EnumSwitchMapping$1[Language.ENGLISH.ordinal()] = 2;
		$EnumSwitchMapping$2 = new int[Language.values().length];
		// Table 2 covers a different pair: CROATIAN is 1 and ENGLISH is 2, so GREEK reads 0 here.
		$EnumSwitchMapping$2[Language.CROATIAN.ordinal()] = 1;
		$EnumSwitchMapping$2[Language.ENGLISH.ordinal()] = 2;
		$EnumSwitchMapping$3 = new int[Language.values().length];
		// Table 3 numbers the eight regional variants 1 to 8 in the order listed. For example,
		// SERBIA_LATIN reads 4 and MONTENEGRO_CYRILLIC reads 8.
		$EnumSwitchMapping$3[Language.SERBIA_ENGLISH.ordinal()] = 1;
		$EnumSwitchMapping$3[Language.BOSNIA_ENGLISH.ordinal()] = 2;
		$EnumSwitchMapping$3[Language.MONTENEGRO_ENGLISH.ordinal()] = 3;
		$EnumSwitchMapping$3[Language.SERBIA_LATIN.ordinal()] = 4;
		$EnumSwitchMapping$3[Language.BOSNIA_LATIN.ordinal()] = 5;
		$EnumSwitchMapping$3[Language.MONTENEGRO_LATIN.ordinal()] = 6;
		$EnumSwitchMapping$3[Language.SERBIA_CYRILLIC.ordinal()] = 7;
		$EnumSwitchMapping$3[Language.MONTENEGRO_CYRILLIC.ordinal()] = 8;
		// This table is sized by AppBrand, not Language, because it serves a switch over
		// brands.
		$EnumSwitchMapping$4 = new int[AppBrand.values().length];
		$EnumSwitchMapping$4[AppBrand.CLICKDELIVERY.ordinal()] = 1;
		$EnumSwitchMapping$4[AppBrand.EFOOD.ordinal()] = 2;
		$EnumSwitchMapping$4[AppBrand.PAUZA.ordinal()] = 3;
		$EnumSwitchMapping$4[AppBrand.DONESI.ordinal()] = 4;
	}
}
