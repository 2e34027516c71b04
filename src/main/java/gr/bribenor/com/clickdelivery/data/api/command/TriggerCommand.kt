/*
 * Pairs an action name with optional success and failure command lists.
 */
package gr.bribenor.com.clickdelivery.data.api.command

data class TriggerCommand(
    var action: String,
    var success: List<Command>?,
    var failure: List<Command>?
)
