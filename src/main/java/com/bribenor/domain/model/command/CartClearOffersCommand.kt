/*
 * Cart command that clears offers, with nullable success and failure lists of nested commands.
 */
package com.bribenor.domain.model.command

data class CartClearOffersCommand(
    val success: List<Command>?,
    val failure: List<Command>?
) : Command
