/*
 * Requests a nullable SessionAction, with nullable success and failure lists of nested commands.
 */
package com.bribenor.domain.model.command

data class TriggerCommand(
    val action: SessionAction?,
    val success: List<Command>?,
    val failure: List<Command>?
) : Command
