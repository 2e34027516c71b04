/*
 * Turns one raw JSON event element into a domain Command. Gson parses the element against each API
 * command wrapper in a fixed order, and the first one whose inner payload maps to a domain model
 * wins.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.Gson
import com.google.gson.JsonElement
import org.json.JSONException

// Tries each known command shape in turn and returns the first one that maps to a domain command.
@Throws(JSONException::class)
fun JsonElement.toCommand(): Command? {
    val gson = Gson()

    // Gson leaves a wrapper's field null when its key is absent, so a non-matching shape falls
    // through. An element carrying both set and trigger keys becomes a SetCommand.
    gson.fromJson(this, ApiSetCommand::class.java)?.set?.toDomainModel()
        ?.let { return Command.SetCommand(it) }
    gson.fromJson(this, ApiTriggerCommand::class.java)?.trigger?.toDomainModel()
        ?.let { return Command.TriggerCommand(it) }
    gson.fromJson(this, ApiInvokeComponentCommand::class.java)?.invokeComponent?.component?.toDomainModel()
        ?.let { return Command.InvokeCommand(InvokeComponentCommand(component = it)) }
    gson.fromJson(this, ApiUrlFetchCommand::class.java)?.urlFetch?.toDomainModel()
        ?.let { return Command.UrlFetchCommand(it) }
    gson.fromJson(this, ApiTrackCommand::class.java)?.track?.toDomainModel()
        ?.let { return Command.TrackCommand(it) }
    // Null means no shape matched; ApiEvents drops such elements.
    return null
}
