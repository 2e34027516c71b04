/*
 * Gson-mapped payload of a URL fetch command that converts into a UrlFetchCommand holding the URL
 * plus success and failure command lists.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

import org.json.JSONException

data class ApiUrlFetch(
    @SerializedName("url")
    @Expose
    var url: String?,
    @SerializedName("success")
    @Expose
    var success: List<JsonElement>?,
    @SerializedName("failure")
    @Expose
    var failure: List<JsonElement>?
) {

    @Throws(JSONException::class)
    fun toDomainModel(): UrlFetchCommand? {
        // A null url makes the whole result null. A null success or failure list stays null, while
        // entries whose toCommand() gives null are dropped, so three entries with one
        // unconvertible yield two.
        return url?.let { url ->
            val success: List<Command>? = success?.mapNotNull { jsonCommand ->
                jsonCommand.toCommand()
            }
            val failure = failure?.mapNotNull { jsonCommand ->
                jsonCommand.toCommand()
            }
            UrlFetchCommand(url, success, failure)
        }
    }

    override fun toString() = "ApiUrlFetchCommandData(url=$url, success=$success, failure=$failure)"

}
