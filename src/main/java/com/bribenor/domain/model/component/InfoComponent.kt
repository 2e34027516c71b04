/*
 * Component with a required title, description and mode string and an optional Badge, besides the
 * shared id, events and children.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events
import com.bribenor.domain.model.models_from_main_project.Badge

data class InfoComponent(
    override val uuid: String,
    override val events: Events?,
    override val componentList: List<Component>?,
    val title: String,
    val description: String,
    val badge: Badge?,
    val mode: String
) : Component(uuid, events, componentList)
