/*
 * Holds the ApiComponent carried inside "$invoke_component", read by Gson from the "component"
 * key.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiInvokeComponentCommandData(
    @Expose @SerializedName("component") var component: ApiComponent?
)
