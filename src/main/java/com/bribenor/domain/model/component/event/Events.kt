/*
 * Maps click and init events to optional command lists, both null by default.
 */
package com.bribenor.domain.model.component.event

import com.bribenor.domain.model.command.Command

data class Events(
    val click: List<Command>? = null,
    val init: List<Command>? = null
)
