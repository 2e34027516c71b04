/*
 * Session actions that a TriggerCommand can request, each paired with a fixed string value.
 */
package com.bribenor.domain.model.command

enum class SessionAction(val value: String) {
    REFRESH("refresh"),
    AUTHENTICATION("user_authentication"),
    USER_ADDRESSES("user_addresses"),
    RESET_ADDRESS("reset_selected_address")
}
