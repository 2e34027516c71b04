/*
 * Holds consent attributes; the JSON "text" key fills title, which ApiComponent requires.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiConsentData(
    @Expose
    @SerializedName("text")
    var title: String?,
    @Expose
    @SerializedName("mode")
    var mode: String?
)
