/*
 * Lists the selection kinds a tier can declare through its type.
 */
package com.bribenor.domain.model.shop.product

enum class TierType {
    RADIO,
    CHECKBOX
}
