/*
 * Gson model for one radio option: the JSON key "text" fills the title property, and selected may
 * be null.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiRadioOptionData(
    @Expose @SerializedName("text") var title: String?,
    @Expose @SerializedName("selected") var selected: Boolean?
)
