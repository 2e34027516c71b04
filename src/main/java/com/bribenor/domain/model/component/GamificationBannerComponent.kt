/*
 * Component holding a title and cover URL, plus an optional points count and points tint color,
 * passing uuid, events and children to Component.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class GamificationBannerComponent(
        override val uuid: String,
        override val events: Events?,
        override val componentList: List<Component>?,
        val title: String,
        val coverUrl: String,
        val points: Int?,
        val pointsTintColor: String?
) : Component(uuid, events, componentList)
