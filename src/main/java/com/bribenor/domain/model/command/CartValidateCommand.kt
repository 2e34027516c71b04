/*
 * Cart validation command holding only nullable success and failure lists of nested commands.
 */
package com.bribenor.domain.model.command

data class CartValidateCommand(
    val success: List<Command>?,
    val failure: List<Command>?
) : Command
