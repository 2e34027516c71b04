/*
 * Turns a parsed shop card into the domain shop card. Only uuid, title and category decide whether
 * a card exists at all. Every other attribute gets a default: false for the flags, empty lists for
 * info, badges and cover tags, and null for logo, cover and ratings. Badges and cover tags are
 * converted one by one.
 */
package app.cart.api

import app.badge.ApiBadge
import app.badge.ApiCoverTag
import app.badge.ApiRatingsInfo
import app.util.safeLet
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.component.Component as DomainComponent
import com.bribenor.domain.model.component.CardShopComponent as DomainShopCardComponent
import org.json.JSONException

class ShopCardComponent : Component() {
    private var attributes: CardAttributes? = null

    @Throws(JSONException::class)
    override fun toDomainComponent(): DomainComponent? {
        val uuid = uuid
        val title = attributes?.title
        val category = attributes?.category
        // If any of the three is null, the card maps to null. For example, a card with no
        // "category" disappears from its parent's child list.
        return safeLet(uuid, title, category) { uuidSafe, titleSafe, categorySafe ->
            DomainShopCardComponent(
                uuidSafe,
                events?.toDomainEvents(),
                componentList?.mapNotNull { it?.toDomainComponent() },
                titleSafe,
                categorySafe,
                attributes?.logoUrl,
                attributes?.coverUrl,
                attributes?.favorite ?: false,
                attributes?.shopInfo ?: listOf(),
                attributes?.ratings?.toDomainModel(),
                attributes?.badges?.mapNotNull { it.toDomainModel() } ?: listOf(),
                attributes?.open ?: false,
                attributes?.coverTags?.mapNotNull { it.toDomainModel() } ?: listOf()
            )
        }
    }

    /**
     * Several fields read JSON keys that differ from their names, such as "info", "is_favorite",
     * "logo", "cover", "is_open" and "cover_tags".
     */
    class CardAttributes : BaseAttributes() {
        val title: String? = null
        @SerializedName("info") val shopInfo: List<String>? = null
        @SerializedName("is_favorite") val favorite: Boolean? = null
        val category: String? = null
        @SerializedName("logo") val logoUrl: String? = null
        @SerializedName("cover") val coverUrl: String? = null
        val badges: List<ApiBadge>? = null
        @SerializedName("is_open") val open: Boolean? = null
        val ratings: ApiRatingsInfo? = null
        @SerializedName("cover_tags") val coverTags: List<ApiCoverTag>? = null
    }
}
