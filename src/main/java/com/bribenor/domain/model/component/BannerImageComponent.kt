/*
 * Component holding one image URL alongside the shared uuid, events and child components passed to
 * Component.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class BannerImageComponent(
        override val uuid: String,
        override val events: Events?,
        override val componentList: List<Component>?,
        val imageUrl: String
) : Component(uuid, events, componentList)
