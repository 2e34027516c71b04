/*
 * Converts the API dismiss command into its domain command, along with its nested success and
 * failure follow-up commands.
 */
package app.api.command

import com.bribenor.domain.model.command.Command
import com.bribenor.domain.model.command.DismissCommand

data class ApiDismissCommand(
    private val success: List<ApiCommand>?,
    private val failure: List<ApiCommand>?
) : ApiCommand() {
    override fun toDomainCommand(): Command? {
        // A null list is passed on as null, and entries whose conversion returns null are filtered
        // out.
        return DismissCommand(
            success?.mapNotNull { it.toDomainCommand() },
            failure?.mapNotNull { it.toDomainCommand() }
        )
    }
}
