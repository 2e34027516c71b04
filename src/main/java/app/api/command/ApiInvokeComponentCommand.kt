/*
 * Converts the API command that invokes a component into its domain command. Unlike the other
 * commands, it requires the component and both follow-up lists to be present. If any of the three
 * is missing, the whole command becomes null, so a parent list built with mapNotNull silently
 * drops it.
 */
package app.api.command

import app.cart.api.Component
import com.bribenor.domain.model.command.Command
import com.bribenor.domain.model.command.InvokeComponentCommand

data class ApiInvokeComponentCommand(
    private val component: Component?,
    private val success: List<ApiCommand>?,
    private val failure: List<ApiCommand>?
) : ApiCommand() {
    override fun toDomainCommand(): Command? {
        val safeComponent = component
        val safeSuccess = success
        val safeFailure = failure

        // The properties are captured in locals and checked together; for example, an empty
        // success list passes this check, while a null one does not.
        return if (safeComponent != null && safeSuccess != null && safeFailure != null) {
            InvokeComponentCommand(
                safeComponent.toDomainComponent(),
                safeSuccess.mapNotNull { it.toDomainCommand() },
                safeFailure.mapNotNull { it.toDomainCommand() }
            )
        } else {
            // Returning null, rather than throwing, lets callers that use mapNotNull skip the
            // invalid command.
            null
        }
    }
}
