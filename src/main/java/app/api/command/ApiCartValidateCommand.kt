/*
 * Converts the API cart-validate command into its domain command by converting its nested success
 * and failure follow-up commands.
 */
package app.api.command

import com.bribenor.domain.model.command.CartValidateCommand
import com.bribenor.domain.model.command.Command

data class ApiCartValidateCommand(
    private val success: List<ApiCommand>?,
    private val failure: List<ApiCommand>?
) : ApiCommand() {
    override fun toDomainCommand(): Command? {
        // A missing list stays null, while an empty list stays empty; entries whose conversion
        // gives null are removed.
        return CartValidateCommand(
            success?.mapNotNull { it.toDomainCommand() },
            failure?.mapNotNull { it.toDomainCommand() }
        )
    }
}
