/*
 * Component carrying one text string and a mode string alongside the shared id, events and
 * optional child list.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class LabelTextComponent(
    override val uuid: String,
    override val events: Events?,
    override val componentList: List<Component>?,
    val text: String,
    val mode: String
) : Component(uuid, events, componentList)
