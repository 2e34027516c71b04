/*
 * Component pairing an image URL with a text string, alongside the shared id, events and optional
 * child list.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class ImageCaptionedComponent(
    override val uuid: String,
    override val events: Events?,
    override val componentList: List<Component>?,
    val imageUrl: String,
    val text: String
) : Component(uuid, events, componentList)
