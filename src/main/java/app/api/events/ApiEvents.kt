/*
 * Builds a domain Events from the parsed init and click command lists, dropping commands whose
 * conversion returns null; an absent list stays null.
 */
package app.api.events

import app.api.command.ApiCommand
import com.bribenor.domain.model.component.event.Events
import org.json.JSONException

class ApiEvents {

    val init: List<ApiCommand>? = null

    val click: List<ApiCommand>? = null

    @Throws(JSONException::class)
    fun toDomainEvents() = Events(
        click = click?.mapNotNull(ApiCommand::toDomainCommand),
        init = init?.mapNotNull(ApiCommand::toDomainCommand)
    )
}
