/*
 * Base for components, each with a uuid, optional events and optional child components that
 * subclasses override.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

abstract class Component(
        @Transient open val uuid: String,
        @Transient open val events: Events? = null,
        @Transient open val componentList: List<Component>? = null
) {
    fun getActualEvents(): Events? {
        // Example: a click that is empty and an init that is null give null.
        if (events?.click.isNullOrEmpty() && events?.init.isNullOrEmpty()) {
            return null
        }

        return events
    }
}
