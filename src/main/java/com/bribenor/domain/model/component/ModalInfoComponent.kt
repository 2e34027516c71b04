/*
 * Component whose own fields (Lottie URL, image URL, title, subtitle and button label) are all
 * nullable, so any of them may be absent.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class ModalInfoComponent(
    override val uuid: String,
    override val events: Events?,
    override val componentList: List<Component>?,
    val lottieUrl: String?,
    val imageUrl: String?,
    val title: String?,
    val subtitle: String?,
    val buttonLabel: String?
) : Component(uuid, events, componentList)
