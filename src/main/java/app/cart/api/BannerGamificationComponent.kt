/*
 * Turns a parsed gamification banner into the domain banner, and only the uuid is required. A
 * missing title or cover becomes an empty string, while points and the tint colour are passed on
 * as they are, possibly null. Child components are converted recursively, and children that map to
 * null are dropped.
 */
package app.cart.api

import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.component.Component as DomainComponent
import com.bribenor.domain.model.component.GamificationBannerComponent as DomainGamificationBannerComponent
import org.json.JSONException

class BannerGamificationComponent : Component() {
    private var attributes: GamificationAttributes? = null

    @Throws(JSONException::class)
    override fun toDomainComponent(): DomainComponent? {
        // Without a uuid the whole banner maps to null, so a parent's mapNotNull leaves it out.
        return uuid?.let {
            DomainGamificationBannerComponent(
                it,
                events?.toDomainEvents(),
                componentList?.mapNotNull { it?.toDomainComponent() },
                attributes?.title.orEmpty(),
                attributes?.coverUrl.orEmpty(),
                attributes?.points,
                attributes?.pointsTintColor
            )
        }
    }

    class GamificationAttributes : BaseAttributes() {
        @SerializedName("title") val title: String? = null
        @SerializedName("cover") val coverUrl: String? = null
        @SerializedName("points") val points: Int? = null
        @SerializedName("points_tint_color") val pointsTintColor: String? = null
    }
}
