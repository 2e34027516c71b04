/*
 * Component with no fields beyond the shared id, events and optional child list.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class GridComponent(
    override val uuid: String,
    override val events: Events?,
    override val componentList: List<Component>?
) : Component(uuid, events, componentList)
