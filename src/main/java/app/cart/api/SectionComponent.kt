/*
 * Maps a section node to a SwimlaneComponent whose children come from componentList. Only uuid is
 * required, and the title may be null.
 */
package app.cart.api

import com.bribenor.domain.model.component.Component as DomainComponent
import com.bribenor.domain.model.component.SwimlaneComponent

class SectionComponent : Component() {

    private var attributes: SectionAttributes? = null

    override fun toDomainComponent(): DomainComponent? {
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

            SwimlaneComponent(id, domainEvents, domainList, title)
        } else null
    }

    class SectionAttributes : BaseAttributes() {
        val title: String? = null
    }
}
