/*
 * Holds integer count and cycle values as a Component; the code sets no range for either and no
 * link between them.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class RubyCounterComponent(
    override val uuid: String,
    override val events: Events?,
    override val componentList: List<Component>?,
    val count: Int,
    val cycle: Int
) : Component(uuid, events, componentList)
