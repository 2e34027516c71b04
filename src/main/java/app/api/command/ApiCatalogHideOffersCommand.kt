/*
 * Maps the catalog hide-offers API command onto the shared offers-visibility domain command, with
 * success and failure follow-ups converted recursively.
 */
package app.api.command

import com.bribenor.domain.model.command.Command
import com.bribenor.domain.model.command.UpdateOffersVisibilityCommand

data class ApiCatalogHideOffersCommand(
    private val success: List<ApiCommand>?,
    private val failure: List<ApiCommand>?
) : ApiCommand() {
    override fun toDomainCommand(): Command? {
        // The first argument is true here and false in the show variant, so the two API commands
        // differ only in this flag.
        return UpdateOffersVisibilityCommand(
            true,
            success?.mapNotNull { it.toDomainCommand() },
            failure?.mapNotNull { it.toDomainCommand() }
        )
    }
}
