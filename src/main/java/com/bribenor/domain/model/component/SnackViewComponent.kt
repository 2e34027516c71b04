/*
 * Component data pairing a title with a ResultStatus, so each instance is marked as either success
 * or error.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class SnackViewComponent(
    override val uuid: String,
    override val events: Events?,
    override val componentList: List<Component>?,
    val type: ResultStatus,
    val title: String
) : Component(uuid, events, componentList)
