/*
 * Wraps component-invocation data under the JSON key "$invoke_component"; the backslash only stops
 * Kotlin string templating.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiInvokeComponentCommand (
    @Expose @SerializedName("\$invoke_component") var invokeComponent: ApiInvokeComponentCommandData?
)
