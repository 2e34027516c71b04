/*
 * Holds display data for one coupon choice: it passes uuid, events and children to Component, and
 * adds texts, a coupon code, a logo URL and selected and enabled flags.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class ShopCouponSelectionComponent(
    override val uuid: String,
    override val events: Events?,
    override val componentList: List<Component>?,
    val title: String,
    val subtitle: String,
    val description: String,
    val couponCode: String,
    val logoUrl: String,
    val isSelected: Boolean,
    val isEnabled: Boolean
) : Component(
    uuid,
    events,
    componentList
)
