/*
 * Component data adding only a title, which may be null, to the shared uuid, events and child
 * list.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class SwimlaneComponent(
    override val uuid: String,
    override val events: Events?,
    override val componentList: List<Component>?,
    val title: String?
): Component(uuid, events, componentList)
