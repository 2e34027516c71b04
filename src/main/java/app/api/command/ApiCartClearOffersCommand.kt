/*
 * Converts the API command for clearing cart offers into its domain command, and converts the
 * nested success and failure follow-up commands along with it.
 */
package app.api.command

import com.bribenor.domain.model.command.CartClearOffersCommand as ClearCartOffersCommand
import com.bribenor.domain.model.command.Command

data class ApiCartClearOffersCommand(
    private val success: List<ApiCommand>?,
    private val failure: List<ApiCommand>?
) : ApiCommand() {
    override fun toDomainCommand(): Command? {
        // A null list stays null, and any entry whose conversion gives null is dropped, so three
        // entries with one null result become two.
        return ClearCartOffersCommand(
            success?.mapNotNull { it.toDomainCommand() },
            failure?.mapNotNull { it.toDomainCommand() }
        )
    }
}
