/*
 * Component data with no fields of its own; it only forwards uuid, events and child list to
 * Component.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class ViewComponent(
    override val uuid: String,
    override val events: Events?,
    override val componentList: List<Component>?
) : Component(uuid, events, componentList)
