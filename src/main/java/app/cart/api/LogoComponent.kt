/*
 * Maps a logo node to a ShortcutComponent. A uuid and a title are required. The logo URL, read
 * from the logo key, falls back to an empty string instead of null.
 */
package app.cart.api

import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.component.Component as DomainComponent
import com.bribenor.domain.model.component.ShortcutComponent

class LogoComponent : Component() {

    private var attributes: LogoAttributes? = null

    override fun toDomainComponent(): DomainComponent? {
        val title = attributes?.title

        return if (uuid != null && title != null) {
            val domainList = componentList?.let { list ->
                ArrayList<DomainComponent>().apply {
                    list.forEach { component ->
                        component?.toDomainComponent()?.let(::add)
                    }
                }
            }
            val domainEvents = events?.toDomainEvents()

            // When the logo key is missing, an empty string reaches the domain model rather than
            // null, so any check downstream must test for blank, not null.
            val logoUrl = attributes?.imageUrl ?: ""

            // The arguments go URL first and then title, the reverse of the order declared in
            // LogoAttributes.
            return ShortcutComponent(uuid, domainEvents, domainList, logoUrl, title)
        } else null
    }

    class LogoAttributes : BaseAttributes() {
        val title: String? = null

        @SerializedName("logo")
        val imageUrl: String? = null
    }
}
