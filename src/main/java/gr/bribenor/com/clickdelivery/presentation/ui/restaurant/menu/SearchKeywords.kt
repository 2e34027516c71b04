/*
 * Holds a fixed table of lowercase spellings and the menu terms they stand for. Several keys share
 * one term, so "pitsa" and "pitses" both give "pizza".
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu

/** Maps transliterated spellings to the terms used in menus. */
object SearchKeywords {
    /**
     * Public and mutable, so any caller can add or change entries. The init block fills it once,
     * on first access to the object.
     */
    val KEYWORDS: MutableMap<String, String> = hashMapOf()
    init {
        KEYWORDS["kapoutsino"] = "cappuccino"
        KEYWORDS["pitsa"] = "pizza"
        KEYWORDS["pitses"] = "pizza"
        KEYWORDS["spesial"] = "special"
        KEYWORDS["frento"] = "freddo"
        KEYWORDS["amerikano"] = "americano"
        KEYWORDS["mparmpekiou"] = "barbeque"
        KEYWORDS["bbq"] = "barbeque"
        KEYWORDS["mpergker"] = "burger"
        KEYWORDS["mpergger"] = "burger"
        KEYWORDS["teksas"] = "texas"
        KEYWORDS["mpegkel"] = "bagel"
        KEYWORDS["mpeggel"] = "bagel"
    }
}
