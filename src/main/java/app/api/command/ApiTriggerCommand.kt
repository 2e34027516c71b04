/*
 * Converts a trigger payload with a session action and success and failure command lists into a
 * TriggerCommand, or returns null when any of the three is missing.
 */
package app.api.command

import com.bribenor.domain.model.command.Command
import com.bribenor.domain.model.command.SessionAction
import com.bribenor.domain.model.command.TriggerCommand
import org.json.JSONException

data class ApiTriggerCommand(private val action: String?, private val success: List<ApiCommand>?, private val failure: List<ApiCommand>?) : ApiCommand() {
    @Throws(JSONException::class)
    override fun toDomainCommand(): Command? {
        return if (action != null && success != null && failure != null) {
            // An action string that matches no SessionAction value gives a null action.
            val sessionAction = SessionAction.values().firstOrNull { it.value == action }
            // Nested commands that convert to null are dropped, and a JSONException from any of
            // them propagates.
            TriggerCommand(
                action = sessionAction,
                success = success.mapNotNull { it.toDomainCommand() },
                failure = failure.mapNotNull { it.toDomainCommand() }
            )
        } else null
    }

    override fun toString(): String {
        return "ApiTriggerCommand(action=$action, success=$success, failure=$failure)"
    }
}
