/*
 * Command with a hide flag (false by default) plus nullable success and failure command lists.
 */
package com.bribenor.domain.model.command

data class UpdateOffersVisibilityCommand(
    val shouldHide: Boolean = false,
    val success: List<Command>?,
    val failure: List<Command>?
) : Command
