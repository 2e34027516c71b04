/*
 * Maps an icon row node to a NotificationComponent carrying a title, a subtitle and an icon. Only
 * uuid is required. All three attributes pass through as they are, null included, so the domain
 * side receives missing text or a missing icon as null.
 */
package app.cart.api

import com.bribenor.domain.model.component.Component as DomainComponent
import com.bribenor.domain.model.component.NotificationComponent

class IconRowComponent : Component() {

    private var attributes: IconRowAttributes? = null

    override fun toDomainComponent(): DomainComponent? {
        return if (uuid != null) {
            val domainEvents = events?.toDomainEvents()

            val domainList = componentList?.let { list ->
                ArrayList<DomainComponent>().apply {
                    list.forEach { component ->
                        component?.toDomainComponent()?.let(::add)
                    }
                }
            }

            val title = attributes?.title
            val subtitle = attributes?.subtitle

            // The icon is passed on as a raw string, with no lookup or validation here.
            val icon = attributes?.icon

            NotificationComponent(uuid, domainEvents, domainList, title, subtitle, icon)
        } else null
    }

    class IconRowAttributes : BaseAttributes() {
        val title: String? = null
        val subtitle: String? = null

        val icon: String? = null
    }
}
