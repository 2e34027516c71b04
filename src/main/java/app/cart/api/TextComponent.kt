/*
 * Maps a text node to a ModalRadioComponent with a required title and an optional subtitle.
 * Without a uuid or a title it returns null.
 */
package app.cart.api

import com.bribenor.domain.model.component.Component as DomainComponent
import com.bribenor.domain.model.component.ModalRadioComponent

class TextComponent : Component() {

    private var attributes: TextAttributes? = null

    override fun toDomainComponent(): ModalRadioComponent? {
        val title = attributes?.title

        return if (uuid != null && title != null) {
            val domainEvents = events?.toDomainEvents()

            val domainList = componentList?.let { list ->
                ArrayList<DomainComponent>().apply {
                    list.forEach { component ->
                        component?.toDomainComponent()?.let(::add)
                    }
                }
            }

            // The subtitle gets no default, so null reaches the domain model when the payload
            // leaves it out.
            val subtitle = attributes?.subtitle

            ModalRadioComponent(uuid, domainEvents, domainList, title, subtitle)
        } else null
    }


    /**
     * Neither field has a SerializedName, so the JSON keys must be exactly title and subtitle.
     */
    class TextAttributes : BaseAttributes() {
        val title: String? = null
        val subtitle: String? = null
    }
}
