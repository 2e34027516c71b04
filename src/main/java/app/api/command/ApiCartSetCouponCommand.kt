/*
 * Converts the API command that sets a cart coupon into its domain command, passing the code
 * through unchanged and converting the success and failure follow-ups.
 */
package app.api.command

import com.bribenor.domain.model.command.CartSetCouponCommand
import com.bribenor.domain.model.command.Command

data class ApiCartSetCouponCommand(
    private val code: String?,
    private val success: List<ApiCommand>?,
    private val failure: List<ApiCommand>?
) : ApiCommand() {
    override fun toDomainCommand(): Command? {
        // The code may be null and is not checked here; a null follow-up list stays null, and
        // entries that convert to null are dropped.
        return CartSetCouponCommand(
            code,
            success?.mapNotNull { it.toDomainCommand() },
            failure?.mapNotNull { it.toDomainCommand() }
        )
    }
}
