/*
 * Wraps the payload under the JSON key "$track_ga"; the backslash only escapes Kotlin templating.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiTrackCommand(
    @Expose
    @SerializedName("\$track_ga")
    var track: ApiTrackCommandData?
)
