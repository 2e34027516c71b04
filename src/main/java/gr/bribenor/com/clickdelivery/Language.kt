/*
 * Lists the supported app languages by their stored code and derives three strings from each: a
 * brand language code, an HTTP header value and a locale language. The lookup and all three
 * getters send any unmatched case to English.
 */
package gr.bribenor.com.clickdelivery

enum class Language(var value: String){
    ENGLISH("en"),
    GREEK("el"),
    CROATIAN("hr"),
    SERBIA_ENGLISH("en_RS"),
    SERBIA_LATIN("la_RS"),
    SERBIA_CYRILLIC("sla_RS"),
    BOSNIA_ENGLISH("en_BA"),
    BOSNIA_LATIN("la_BA"),
    MONTENEGRO_ENGLISH("en_ME"),
    MONTENEGRO_LATIN("la_ME"),
    MONTENEGRO_CYRILLIC("sla_ME");

    companion object {
        /**
         * Matching on value is exact and case-sensitive. Null, or an unlisted code such as "sr",
         * yields ENGLISH.
         */
        fun getEnumByString(languageString:String?):Language{
            return when(languageString){
                ENGLISH.value -> ENGLISH
                GREEK.value -> GREEK
                CROATIAN.value -> CROATIAN
                SERBIA_ENGLISH.value -> SERBIA_ENGLISH
                SERBIA_LATIN.value -> SERBIA_LATIN
                SERBIA_CYRILLIC.value -> SERBIA_CYRILLIC
                BOSNIA_ENGLISH.value -> BOSNIA_ENGLISH
                BOSNIA_LATIN.value -> BOSNIA_LATIN
                MONTENEGRO_ENGLISH.value -> MONTENEGRO_ENGLISH
                MONTENEGRO_LATIN.value -> MONTENEGRO_LATIN
                MONTENEGRO_CYRILLIC.value -> MONTENEGRO_CYRILLIC
                else -> ENGLISH
            }
        }
    }

    val brandLanguageCode: String get() {
        return when(this){
            GREEK -> "el_GR"
            CROATIAN -> "hr_HR"
            SERBIA_LATIN -> "sr_RS@latin"
            MONTENEGRO_LATIN -> "sr_ME@latin"
            SERBIA_CYRILLIC -> "sr_RS"
            MONTENEGRO_CYRILLIC -> "sr_ME"
            BOSNIA_LATIN -> "bs_BA"
            else -> "en_US"
        }
    }

    /**
     * The Latin variants of Serbia and Montenegro share "sr_latin", and both Cyrillic variants
     * share "sr", so a header value cannot be mapped back to one constant.
     */
    val httpHeaderLanguage: String get() {
        return when(this){
            GREEK -> "el"
            CROATIAN -> "hr"
            SERBIA_LATIN -> "sr_latin"
            MONTENEGRO_LATIN -> "sr_latin"
            SERBIA_CYRILLIC -> "sr"
            MONTENEGRO_CYRILLIC -> "sr"
            BOSNIA_LATIN -> "bs_latin"
            else -> "en"
        }
    }

    /**
     * All four Serbian and Montenegrin script variants collapse to "sr" here. For example,
     * MONTENEGRO_LATIN sends "sr_latin" as its header but has the locale value "sr".
     */
    val localeValue: String get() {
        return when(this){
            GREEK -> "el"
            CROATIAN -> "hr"
            SERBIA_LATIN -> "sr"
            MONTENEGRO_LATIN -> "sr"
            SERBIA_CYRILLIC -> "sr"
            MONTENEGRO_CYRILLIC -> "sr"
            BOSNIA_LATIN -> "bs"
            else -> "en"
        }
    }
}
