/*
 * Component describing a shop card with a title, category, optional logo and cover URLs, favorite
 * and open flags, info lines, optional ratings and badges, and cover tags.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.shop.CoverTag
import com.bribenor.domain.model.shop.RatingsInfo
import com.bribenor.domain.model.component.event.Events
import com.bribenor.domain.model.models_from_main_project.Badge

/**
 * Only coverTags is declared var, so it can be replaced after construction; as a data class
 * property it still counts in equals and copy.
 */
data class CardShopComponent(
        override val uuid: String,
        override val events: Events?,
        override val componentList: List<Component>?,
        val title: String,
        val category: String,
        val logoUrl: String?,
        val coverUrl: String?,
        val favorite: Boolean,
        val shopInfo: List<String>,
        val ratings: RatingsInfo?,
        val badges: List<Badge>,
        val open: Boolean,
        var coverTags: List<CoverTag>
) : Component(uuid, events, componentList)
