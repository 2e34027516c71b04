/*
 * Swimlane data; components is empty when the JSON has no children.
 */
package gr.bribenor.com.clickdelivery.data.api.command

data class Swimlane (
    var title: String?,
    var components: List<SwimlaneItem>
)
