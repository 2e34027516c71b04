/*
 * Gson model for a drawer's title and subtitle text; a key missing from the JSON leaves its
 * property null.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiRadioDrawerData(
    @Expose @SerializedName("subtitle") var subtitle: String?,
    @Expose @SerializedName("title") var title: String?
)
