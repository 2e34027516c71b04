/*
 * Gson-mapped holder for a swimlane item's image string, possibly absent.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiSwimlaneItemData (
    @Expose
    @SerializedName("image")
    var image: String?
)
