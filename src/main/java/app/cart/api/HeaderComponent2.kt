/*
 * Converts a header node into a ComponentListDrawerBottomSheetComponent, whose title is mandatory.
 * Children are converted first and handed to the drawer, so the sheet's content comes from
 * componentList.
 */
package app.cart.api

import com.bribenor.domain.model.component.ComponentListDrawerBottomSheetComponent
import com.bribenor.domain.model.component.Component as DomainComponent

class HeaderComponent2 : Component() {

    private var attributes: HeaderAttributes? = null

    override fun toDomainComponent(): ComponentListDrawerBottomSheetComponent? {

        val title = attributes?.title

        return if (uuid != null && title != null) {
            val domainEvents = events?.toDomainEvents()
            // Children that convert to null are filtered out here. A drawer can therefore hold
            // fewer items than the JSON listed, or an empty list.
            val domainList = componentList?.let { list ->
                ArrayList<DomainComponent>().apply {
                    list.forEach { component ->
                        component?.toDomainComponent()?.let(::add)
                    }
                }
            }
            ComponentListDrawerBottomSheetComponent(uuid, domainEvents, domainList, title)
        } else null
    }

    class HeaderAttributes : BaseAttributes() {
        val title: String? = null
    }
}
