/*
 * Gson-mapped event name and free-form parameters that can be turned into a TrackCommand.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class ApiTrackCommandData(
    @Expose
    @SerializedName("event_name")
    var eventName: String?,
    @Expose
    @SerializedName("event_params")
    var parameters: JsonElement?
) {
    /**
     * Returns null when there is no event name. Otherwise the parameters are re-parsed from their
     * JSON text into a JSONObject, and missing parameters become an empty object.
     */
    fun toDomainModel() = eventName?.let { TrackCommand(it, JSONObject(parameters?.toString() ?: "{}")) }
}
