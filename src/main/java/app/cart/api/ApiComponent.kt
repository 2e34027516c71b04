/*
 * Builds a view component from an API component, converting its events and converting its child
 * components recursively.
 */
package app.cart.api

import com.bribenor.domain.model.component.ViewComponent

class ApiComponent : Component() {
    private var attributes: Attributes? = null

    class Attributes : Component.BaseAttributes()

    override fun toDomainComponent(): ViewComponent? {
        val safeUuid = uuid
        /**
         * Without a uuid, this yields null and is dropped by a parent's mapNotNull. Children that
         * are null or convert to null are likewise dropped, at every level of the tree.
         */
        return if (safeUuid != null) {
            ViewComponent(
                uuid = safeUuid,
                events = events?.toDomainEvents(),
                componentList = componentList?.mapNotNull { it?.toDomainComponent() }
            )
        } else {
            null
        }
    }
}
