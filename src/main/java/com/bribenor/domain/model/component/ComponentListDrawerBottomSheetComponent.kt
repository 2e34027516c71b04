/*
 * Component holding an optional title alongside the shared uuid, events and child componentList
 * passed to Component.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class ComponentListDrawerBottomSheetComponent(
        override val uuid: String,
        override val events: Events?,
        override val componentList: List<Component>?,
        val title: String?
) : Component(uuid, events, componentList)
