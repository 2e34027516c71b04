/*
 * Converts a checkbox node into a RadioOptionComponent, which needs both a uuid and a text label.
 * If either is missing, the result is null, and the recursive child conversion used throughout
 * these classes then skips this node.
 */
package app.cart.api

import com.bribenor.domain.model.component.Component as DomainComponent
import com.bribenor.domain.model.component.RadioOptionComponent

class CheckboxComponent : Component() {

    private var attributes: CheckboxAttributes? = null

    override fun toDomainComponent(): RadioOptionComponent? {
        val text = attributes?.text

        return if (uuid != null && text != null) {
            val domainEvents = events?.toDomainEvents()

            val domainList = componentList?.let { list ->
                ArrayList<DomainComponent>().apply {
                    list.forEach { component ->
                        component?.toDomainComponent()?.let(::add)
                    }
                }
            }

            // A missing selected flag counts as unchecked, so a payload without it shows as
            // unselected.
            val selected = attributes?.selected ?: false

            RadioOptionComponent(uuid, domainEvents, domainList, selected, text)
        } else null
    }

    class CheckboxAttributes : BaseAttributes() {
        val text: String? = null
        val selected: Boolean? = null
    }
}
