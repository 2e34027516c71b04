/*
 * Parses an offer from JSON and converts it into the domain Offer, together with its badge, tiers
 * and images. Each tier converts through ApiOfferTier, and any tier that is null or returns null
 * from that conversion is dropped without rejecting the whole offer.
 */
package app.api.offer

import api.product.tier.ApiImages
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.models_from_main_project.Badge
import com.bribenor.domain.model.shop.offer.Offer

data class ApiOffer(
    @SerializedName("id") val id: Long?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("price") val price: Double?,
    @SerializedName("transport_methods") val transportMethods: List<String>?,
    @SerializedName("badges") val badges: List<Badge>?,
    @SerializedName("tiers") val tiers: List<ApiOfferTier?>?,
    @SerializedName("images") val images: ApiImages?,
    @SerializedName("requires_consent") val requiresConsent: Boolean? = false,
    @SerializedName("metric_unit_description") val metricUnitDescription: String?
) {

    fun toDomainModel(): Offer? {
        // Only id and title are required. Without either, the offer is discarded. Other missing
        // values get defaults: an empty description, a price of 0.0, no transport methods or
        // tiers, and consent false.
        return if (id == null || title == null) {
            null
        } else {
            // Of the three images, only original and menu are passed on. Given badges with titles
            // "" and "New", the second badge is chosen.
            Offer(
                id,
                title,
                description ?: "",
                price ?: 0.0,
                transportMethods ?: emptyList(),
                // first badge that carries a non-empty title
                badges?.firstOrNull { !it.title.isNullOrEmpty() },
                tiers?.mapNotNull { it?.toDomainModel() } ?: emptyList(),
                images?.original,
                images?.menu,
                requiresConsent ?: false,
                metricUnitDescription
            )
        }
    }
}
