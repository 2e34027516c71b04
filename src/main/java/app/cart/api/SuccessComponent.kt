/*
 * Maps a success node to a SnackViewComponent fixed to ResultStatus.SUCCESS, with the title as its
 * text. It mirrors ErrorComponent apart from the status.
 */
package app.cart.api

import com.bribenor.domain.model.component.Component as DomainComponent
import com.bribenor.domain.model.component.ResultStatus
import com.bribenor.domain.model.component.SnackViewComponent

class SuccessComponent : Component() {

    private var attributes: SuccessAttributes? = null

    override fun toDomainComponent(): DomainComponent? {
        val title = attributes?.title

        // A null title makes the whole node null, so no snack without text is built, and the
        // parent's child list skips it.
        return if (uuid != null && title != null) {
            val domainList = componentList?.let { list ->
                ArrayList<DomainComponent>().apply {
                    list.forEach { component ->
                        component?.toDomainComponent()?.let(::add)
                    }
                }
            }

            val domainEvents = events?.toDomainEvents()

            return SnackViewComponent(uuid, domainEvents, domainList, ResultStatus.SUCCESS, title)
        } else null
    }

    class SuccessAttributes : BaseAttributes() {
        val title: String? = null
    }

}
