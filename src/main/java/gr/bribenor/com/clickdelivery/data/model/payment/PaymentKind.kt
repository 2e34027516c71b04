/*
 * Lists payment kinds that Gson maps from their lowercase wire names; getKey returns the same
 * string as each constant's SerializedName, so the two must be changed together.
 */
package gr.bribenor.com.clickdelivery.data.model.payment

import com.google.gson.annotations.SerializedName

/**
 * Enum representing available payment kind values.
 */
enum class PaymentKind {
    @SerializedName("cash")
    CASH,

    @SerializedName("creditcard")
    CREDIT_CARD,

    @SerializedName("piraeus.creditcard")
    PIRAEUS_CREDIT_CARD,

    @SerializedName("paypal")
    PAYPAL,

    @SerializedName("paypal.vault")
    PAYPAL_VAULT;

    fun getKey(): String = when (this) {
        CASH -> "cash"
        CREDIT_CARD -> "creditcard"
        PIRAEUS_CREDIT_CARD -> "piraeus.creditcard"
        PAYPAL -> "paypal"
        PAYPAL_VAULT -> "paypal.vault"
    }
}
