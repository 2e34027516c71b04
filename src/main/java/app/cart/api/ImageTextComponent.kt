/*
 * Turns a parsed image-with-text component into the domain captioned image, with uuid, text and
 * image URL all required.
 */
package app.cart.api

import app.util.safeLet
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.component.Component as DomainComponent
import com.bribenor.domain.model.component.ImageCaptionedComponent as DomainImageCaptionedComponent
import org.json.JSONException

class ImageTextComponent : Component() {
    private var attributes: ImageTextAttributes? = null

    @Throws(JSONException::class)
    override fun toDomainComponent(): DomainComponent? {
        val text = attributes?.text
        val uuid = uuid
        val imageUrl = attributes?.imageUrl
        // The safeLet arguments come in the order uuid, text, image, but the constructor takes the
        // image before the text. Keep these positions matched when editing.
        return safeLet(uuid, text, imageUrl) { uuidSafe, textSafe, imageUrlSafe ->
            DomainImageCaptionedComponent(
                uuidSafe,
                events?.toDomainEvents(),
                componentList?.mapNotNull { it?.toDomainComponent() },
                imageUrlSafe,
                textSafe
            )
        }
    }

    class ImageTextAttributes : BaseAttributes() {
        /**
         * The JSON key is "image", while text is read from a key of the same name.
         */
        @SerializedName("image")
        val imageUrl: String? = null
        val text: String? = null
    }
}
