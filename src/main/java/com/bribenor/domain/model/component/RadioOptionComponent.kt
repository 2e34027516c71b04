/*
 * Models one radio option with its label text and selected flag; as a data class, two options
 * differ if only selected differs.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class RadioOptionComponent(
    override val uuid: String,
    override val events: Events?,
    override val componentList: List<Component>?,
    val selected: Boolean,
    val text: String
) : Component(uuid, events, componentList)
