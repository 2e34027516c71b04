/*
 * Parameters for NavigateCommand.ShopProfile: shop id, slug and item code, all nullable.
 */
package com.bribenor.domain.model.command

data class ShopProfileParameters(
    val shopId: Long?,
    val slug: String?,
    val itemCode: String?
)
