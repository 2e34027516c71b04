/*
 * Maps each currency to its display symbol, three-letter code and number patterns; only
 * SERBIAN_DINAR drops the forced decimals and puts a space before its symbol.
 */
package gr.bribenor.com.clickdelivery.auth

enum class Currency2(val symbol: String) {

    EURO("€"),
    KUNA("Kn"),
    SERBIAN_DINAR("RSD"),
    BAM("KM");

    val abbreviation: String
        get() = when (this) {
            EURO -> "EUR"
            KUNA -> "HRK"
            SERBIAN_DINAR -> "RSD"
            BAM -> "BAM"
        }

    val format: String
        get() = when (this) {
            SERBIAN_DINAR -> "0.##"
            else -> "0.00"
        }

    val pattern: String
        get() = when (this) {
            // For SERBIAN_DINAR this gives "0.## RSD", while EURO gives "0.00€".
            SERBIAN_DINAR -> "$format $symbol"
            else -> "$format$symbol"
        }

    val pinataPattern: String
        get() = when (this) {
            SERBIAN_DINAR -> "0.##$symbol"
            else -> "0.##$symbol"
        }

    val pinataPatternNoSymbol: String
        get() = "0.##"
}
