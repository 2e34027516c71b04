/*
 * Gson-mapped trigger action with raw success and failure command lists, which are converted into
 * a TriggerCommand.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiTriggerCommandData(
    @Expose
    @SerializedName("action")
    var action: String?,
    @Expose
    @SerializedName("success")
    var success: List<JsonElement>?,
    @Expose
    @SerializedName("failure")
    var failure: List<JsonElement>?
) {
    /**
     * Without an action this returns null. Each element is passed through toCommand and null
     * results are dropped. A list that is null stays null rather than becoming empty.
     */
    fun toDomainModel() = action?.let {
        TriggerCommand(it,
            success?.mapNotNull { element -> element.toCommand() },
            failure?.mapNotNull { element -> element.toCommand() })
    }
}
