/*
 * Enumerates product attributes, each paired with a lowercase string value.
 */
package com.bribenor.domain.model.shop.product

enum class ProductAttribute(val value: String) {
    BIO("bio"),
    WEIGH("weigh"),
    GLUTEN_FREE("gluten-free")
}
