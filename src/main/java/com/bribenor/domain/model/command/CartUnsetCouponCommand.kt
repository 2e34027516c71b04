/*
 * Carries a nullable coupon code to unset, plus nullable success and failure lists of nested
 * commands.
 */
package com.bribenor.domain.model.command

data class CartUnsetCouponCommand(
    val code: String?,
    val success: List<Command>?,
    val failure: List<Command>?
) : Command
