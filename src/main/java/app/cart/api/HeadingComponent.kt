/*
 * Maps a heading node to the domain ListComponent, which is imported here as RowComponent. Only
 * the uuid is required, and the title may be null.
 */
package app.cart.api

import com.bribenor.domain.model.component.Component as DomainComponent
import com.bribenor.domain.model.component.ListComponent as RowComponent

class HeadingComponent : Component() {

    private var attributes: HeadingAttributes? = null

    override fun toDomainComponent(): DomainComponent? {
        // The null check is made on this local copy, and the same copy is passed to the
        // constructor, so the value that was checked is the one used.
        val id = uuid

        return if (id != null) {
            val domainEvents = events?.toDomainEvents()

            val domainList = componentList?.let { list ->
                ArrayList<DomainComponent>().apply {
                    list.forEach { component ->
                        component?.toDomainComponent()?.let(::add)
                    }
                }
            }

            val title = attributes?.title

            RowComponent(id, domainEvents, domainList, title)
        } else null
    }

    class HeadingAttributes : BaseAttributes() {
        val title: String? = null
    }
}
