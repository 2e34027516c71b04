/*
 * Wraps a nullable Component together with nullable success and failure lists of nested commands.
 */
package com.bribenor.domain.model.command

import com.bribenor.domain.model.component.Component

data class InvokeComponentCommand(
    val component: Component?,
    val success: List<Command>?,
    val failure: List<Command>?
) : Command
