/*
 * Turns a parsed image banner into the domain image banner, converting its events and child
 * components along the way.
 */
package app.cart.api

import app.util.safeLet
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.component.BannerImageComponent as DomainBannerImageComponent
import com.bribenor.domain.model.component.Component as DomainComponent
import org.json.JSONException

class BannerImageComponent : Component() {
    private var attributes: ImageAttributes? = null

    @Throws(JSONException::class)
    override fun toDomainComponent(): DomainComponent? {
        val uuid = uuid
        val imageUrl = attributes?.imageUrl
        // Both uuid and image URL must be non-null, or null is returned. For example, banner JSON
        // with no "image" key produces no domain component.
        return safeLet(uuid, imageUrl) { uuidSafe, imageUrlSafe ->
            DomainBannerImageComponent(
                uuidSafe,
                events?.toDomainEvents(),
                componentList?.mapNotNull { it?.toDomainComponent() },
                imageUrlSafe
            )
        }
    }

    class ImageAttributes : BaseAttributes() {
        @SerializedName("image")
        val imageUrl: String? = null
    }
}
