/*
 * Carries a product's cover, name, shop name and price as a Component.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class ProductComponent(
    override val uuid: String,
    override val events: Events?,
    override val componentList: List<Component>?,
    val cover: String,
    val name: String,
    var shopName: String,
    val price: Double
) : Component(uuid, events, componentList)
