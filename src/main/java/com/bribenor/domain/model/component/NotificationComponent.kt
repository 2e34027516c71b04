/*
 * Describes a notification component in which every field past the children has a default, so a
 * caller must give only uuid, events and children.
 */
package com.bribenor.domain.model.component

import com.bribenor.domain.model.component.event.Events

data class NotificationComponent(
    override val uuid: String,
    override val events: Events?,
    override val componentList: List<Component>?,
    val title: String? = null,
    val subtitle: String? = null,
    val icon: String? = null,
    val isDismissible: Boolean = false,
    val dismissibleTimeout: Long = 0L,
    val placement: Placement = Placement.UNDEFINED
) : Component(uuid, events, componentList) {

    /**
     * Each case carries a string value, separate from its Kotlin name.
     */
    enum class Placement(val value: String) {
        TOP("page-top"),
        MIDDLE("page-middle"),
        POPUP("popup"),
        UNDEFINED("undefined")
    }

    /**
     * Like Placement, each screen case pairs with a string value.
     */
    enum class ScreenType(val value: String) {
        HOME("home"),
        SHOP_LIST("restaurant_listing"),
        SHOP_PROFILE("shop_profile"),
        CHECKOUT("checkout"),
        THANK_YOU("thank_you")
    }

    /**
     * A two-state flag with no string value, unlike the other two enums.
     */
    enum class Dismissibility {
        DISMISSIBLE,
        NON_DISMISSIBLE
    }
}
