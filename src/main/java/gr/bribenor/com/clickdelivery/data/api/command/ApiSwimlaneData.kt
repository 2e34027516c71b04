/*
 * Gson-mapped holder for a swimlane's title, which may be absent.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiSwimlaneData(
    @Expose
    @SerializedName("title")
    var title: String?
)
