/*
 * Maps the catalog show-offers API command onto the shared offers-visibility domain command, with
 * success and failure follow-ups converted recursively.
 */
package app.api.command

import com.bribenor.domain.model.command.Command
import com.bribenor.domain.model.command.UpdateOffersVisibilityCommand

data class ApiCatalogShowOffersCommand(
    private val success: List<ApiCommand>?,
    private val failure: List<ApiCommand>?
) : ApiCommand() {
    override fun toDomainCommand(): Command? {
        // The flag is false here, the opposite of the hide variant; nested entries that convert to
        // null are dropped.
        return UpdateOffersVisibilityCommand(
            false,
            success?.mapNotNull { it.toDomainCommand() },
            failure?.mapNotNull { it.toDomainCommand() }
        )
    }
}
