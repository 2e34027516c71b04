/*
 * Maps a banner node from the JSON response into a ModalInfoComponent, which carries a title, a
 * subtitle, an image, a Lottie animation and a button label. Only the inherited uuid is required.
 * Every attribute may be null and is passed through unchanged.
 */
package app.cart.api

import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.component.Component as DomainComponent
import com.bribenor.domain.model.component.ModalInfoComponent

class BannerComponent : Component() {

    /**
     * Filled in by Gson during deserialization. When the payload has no attributes object, this
     * stays null and so does every optional value read from it below.
     */
    private var attributes: BannerAttributes? = null

    override fun toDomainComponent(): ModalInfoComponent? {
        return if (uuid != null) {
            val domainEvents = events?.toDomainEvents()

            // Children are converted recursively, and any child that maps to null is dropped, so
            // children [a, null, b], where b fails to convert, give [a]. A null componentList
            // stays null rather than becoming an empty list.
            val domainList = componentList?.let { list ->
                ArrayList<DomainComponent>().apply {
                    list.forEach { component ->
                        component?.toDomainComponent()?.let(::add)
                    }
                }
            }

            val title = attributes?.title
            val subtitle = attributes?.subtitle

            val imageUrl = attributes?.imageUrl
            val lottieUrl = attributes?.lottieUrl

            val buttonLabel = attributes?.buttonLabel

            ModalInfoComponent(uuid, domainEvents, domainList, lottieUrl, imageUrl, title, subtitle, buttonLabel)
        } else null
    }

    class BannerAttributes : BaseAttributes() {
        val title: String? = null
        val subtitle: String? = null

        @SerializedName("image")
        val imageUrl: String? = null

        @SerializedName("lottie")
        val lottieUrl: String? = null

        @SerializedName("button_label")
        val buttonLabel: String? = null
    }
}
