package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.Gson
import com.google.gson.j_2
import org.json.JSONException

// Tries each known command shape in turn and returns the first one that maps to a domain command.
@Throws(JSONException::class)
fun j_2.toCommand(): Command? {
    val gson = Gson()

    // Order sets priority: a payload fitting several shapes maps to the earliest one, so
    // reordering changes results.
    gson.g(this, ApiSetCommand::class.java)?.set?.toDomainModel()
        ?.let { return Command.SetCommand(it) }
    gson.g(this, TriggerCommandWrapper::class.java)?.trigger?.toDomainModel()
        ?.let { return Command.TriggerCommand(it) }
    gson.g(this, ApiInvokeComponentCommand::class.java)?.invokeComponent?.component?.toDomainModel()
        ?.let { return Command.InvokeCommand(InvokeComponentCommand(component = it)) }
    gson.g(this, UrlFetchCommandWrapper::class.java)?.urlFetch?.toDomainModel()
        ?.let { return Command.UrlFetchCommand(it) }
    gson.g(this, TrackCommandWrapper::class.java)?.track?.toDomainModel()
        ?.let { return Command.TrackCommand(it) }
    // No shape matched; ApiEvents skips such entries through mapNotNull.
    return null
}
