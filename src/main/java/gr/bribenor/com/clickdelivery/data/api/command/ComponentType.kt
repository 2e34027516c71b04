/*
 * Ties each component kind to a colon-separated type string, for example RADIO_DRAWER to
 * modal:1.0:radio.
 */
package gr.bribenor.com.clickdelivery.data.api.command

enum class ComponentType(val type: String) {
    CONSENT("label:1.0:text"),
    RADIO_DRAWER("modal:1.0:radio"),
    RADIO_DRAWER_OPTION("radio:1.0:option"),
    SWIMLANE("swimlane:1.0:component"),
    SWIMLANE_ITEM("banner:1.0:image")
}
