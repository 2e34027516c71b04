/*
 * Component data that adds a non-null image URL and title to the shared uuid, events and child
 * list.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class ShortcutComponent(
    override val uuid: String,
    override val events: Events?,
    override val componentList: List<Component>?,
    val imageUrl: String,
    val title: String
) : Component(uuid, events, componentList)
