/*
 * Builds a TrackCommand from an event name and its raw JSON params, or returns null when the name
 * is absent.
 */
package app.api.command

import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.command.Command
import com.bribenor.domain.model.command.TrackCommand
import org.json.JSONException
import org.json.JSONObject

class ApiTrackEventCommand(
    @SerializedName("event_name")
    private val eventName: String?,
    @SerializedName("event_params")
    private val parameters: com.google.gson.JsonElement?
) : ApiCommand() {

    @Throws(JSONException::class)
    override fun toDomainCommand(): Command? {
        // Missing params become "{}", and a params element that is not an object, such as an
        // array, makes the JSONObject constructor throw JSONException.
        return if (eventName != null) TrackCommand(eventName, JSONObject(parameters?.toString() ?: "{}")) else null
    }

}
