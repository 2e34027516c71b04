/*
 * Parses one offer tier from JSON and converts it to OfferTier, mapping each listed product
 * through its own conversion.
 */
package app.api.offer

import app.badge.ApiProduct
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.shop.offer.OfferTier

data class ApiOfferTier(
    @SerializedName("offer_line") val offerLine: Long?,
    @SerializedName("title") val title: String?,
    @SerializedName("quantity") val quantity: Int?,
    @SerializedName("items") val items: List<ApiProduct?>?
) {
    fun toDomainModel(): OfferTier? {
        // A tier needs offerLine and title, while quantity may stay null. Null items and products
        // that convert to null are skipped, and the result is a mutable list that is empty when
        // items is absent.
        return if (offerLine == null || title == null) {
            null
        } else {
            OfferTier(
                offerLine,
                title ?: "",
                quantity,
                items?.mapNotNull { it?.toDomainModel() }?.toMutableList() ?: mutableListOf()
            )
        }
    }
}
