/*
 * Wraps set-command data under the JSON key "$set" for Gson.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiSetCommand(
    @Expose @SerializedName("\$set") var set: ApiSetCommandData?
)
