/*
 * Carries a nullable coupon code to set, plus nullable success and failure lists of nested
 * commands.
 */
package com.bribenor.domain.model.command

data class CartSetCouponCommand(
    val code: String?,
    val success: List<Command>?,
    val failure: List<Command>?
) : Command
