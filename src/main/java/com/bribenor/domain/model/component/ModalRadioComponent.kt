/*
 * Models a modal with a required title and optional subtitle, handing uuid, events and child
 * components to the Component base.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class ModalRadioComponent(
    override val uuid: String,
    override val events: Events?,
    override val componentList: List<Component>?,
    val title: String,
    val subtitle: String?
) : Component(uuid, events, componentList)
