/*
 * Holds a component's raw "click" and "init" event lists and converts each element to a Command
 * through toCommand.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement
import org.json.JSONException

data class ApiEvents(
    @Expose
    @SerializedName("click")
    var evtClick: List<JsonElement>?,
    @Expose
    @SerializedName("init")
    var evtInit: List<JsonElement>?
) {
    /**
     * Unmatched elements are dropped; a missing list gives an empty result.
     */
    @Throws(JSONException::class)
    fun getClickCommands(): List<Command> = evtClick?.mapNotNull { it.toCommand() } ?: emptyList()

    @Throws(JSONException::class)
    fun getInitCommands(): List<Command> = evtInit?.mapNotNull { it.toCommand() } ?: emptyList()
}
