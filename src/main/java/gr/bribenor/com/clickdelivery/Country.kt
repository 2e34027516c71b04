/*
 * Models the supported countries and maps each one to its display name, three-letter code,
 * currency, two-letter region code, optional payment icon address and flag string. Two companion
 * lookups turn a name or a code back into a constant. Anything they cannot match, including null,
 * falls back to the country configured in the build.
 */
package gr.bribenor.com.clickdelivery

import gr.bribenor.com.clickdelivery.auth.Currency2

enum class Country(val value: String) {
    GREECE("Greece"),
    CROATIA("Croatia"),
    SERBIA("Serbia"),
    BOSNIA("Bosnia"),
    MONTENEGRO("Montenegro");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "greece" and null both return the build default
         * rather than GREECE.
         */
        fun getEnumByString(param:String?):Country{
            return when(param){
                GREECE.value -> GREECE
                CROATIA.value -> CROATIA
                SERBIA.value -> SERBIA
                BOSNIA.value -> BOSNIA
                MONTENEGRO.value -> MONTENEGRO
                else -> BuildConfig.BRAND_COUNTRY_E
            }
        }
        /**
         * This is the inverse of getAbbreviation for all five constants: "SRB" gives SERBIA, whose
         * getAbbreviation() gives back "SRB". Any other code, or null, falls back to the build
         * default.
         */
        fun getCountryByAbbreviation(abreviation: String?): Country{
            return when(abreviation){
                "GRC" -> GREECE
                "HRV" -> CROATIA
                "SRB" -> SERBIA
                "BIH" -> BOSNIA
                "MNE" -> MONTENEGRO
                else -> BuildConfig.BRAND_COUNTRY_E
            }
        }
    }

    /**
     * This when and the getters below have no else branch, so adding a constant fails compilation
     * until each of them covers it. The companion lookups, by contrast, would silently send the
     * new constant's strings to the default.
     */
    fun getAbbreviation():String{
        return when(this){
            GREECE -> "GRC"
            CROATIA -> "HRV"
            SERBIA -> "SRB"
            BOSNIA -> "BIH"
            MONTENEGRO -> "MNE"
        }
    }

    /**
     * GREECE and MONTENEGRO both map to EURO, so a currency does not identify a single country.
     */
    val currency: Currency2 get() {
        return when(this){
            GREECE -> Currency2.EURO
            CROATIA -> Currency2.KUNA
            SERBIA -> Currency2.SERBIAN_DINAR
            BOSNIA -> Currency2.BAM
            MONTENEGRO -> Currency2.EURO
        }
    }

    val localeValue: String get() {
        return when(this){
            GREECE -> "GR"
            CROATIA -> "HR"
            SERBIA -> "RS"
            BOSNIA -> "BA"
            MONTENEGRO -> "ME"
        }
    }

    /**
     * The value is null for GREECE and CROATIA, so callers must handle a missing icon.
     */
    val bankIconsUrl: String? get() {
        return when(this){
            GREECE -> null
            CROATIA -> null
            SERBIA -> "https://assets.shop.example/payments/allsecure_rs.png"
            BOSNIA -> "https://assets.shop.example/payments/allsecure_ba.png"
            MONTENEGRO -> "https://assets.shop.example/payments/allsecure_me.png"
        }
    }

    val unicodeFlag: String get() {
        return when(this){
            GREECE -> "\uD83C\uDDEC\uD83C\uDDF7"
            CROATIA -> "\uD83C\uDDED\uD83C\uDDF7"
            SERBIA -> "\uD83C\uDDF7\uD83C\uDDF8"
            BOSNIA -> "\uD83C\uDDE7\uD83C\uDDE6"
            MONTENEGRO -> "\uD83C\uDDF2\uD83C\uDDEA"
        }
    }

}
