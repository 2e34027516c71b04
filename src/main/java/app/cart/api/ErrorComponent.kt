/*
 * Maps an error node to a SnackViewComponent fixed to ResultStatus.ERROR, with the title as its
 * text. Without a uuid or a title it yields null. SuccessComponent follows the same shape but uses
 * SUCCESS.
 */
package app.cart.api

import com.bribenor.domain.model.component.Component as DomainComponent
import com.bribenor.domain.model.component.ResultStatus
import com.bribenor.domain.model.component.SnackViewComponent

class ErrorComponent : Component() {

    private var attributes: ErrorAttributes? = null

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

            // The explicit return leaves the function from inside the if branch, and gives the
            // same value the if expression would.
            return SnackViewComponent(uuid, domainEvents, domainList, ResultStatus.ERROR, title)
        } else null
    }

    class ErrorAttributes : BaseAttributes() {
        val title: String? = null
    }

}
