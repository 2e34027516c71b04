/*
 * Component adding just a nullable title to the shared id, events and optional child list.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class ListComponent(
    override val uuid: String,
    override val events: Events?,
    override val componentList: List<Component>?,
    val title: String?
) : Component(uuid, events, componentList)
