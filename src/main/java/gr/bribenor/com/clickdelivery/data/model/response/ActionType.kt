/*
 * Enumerates the three action kinds that Gson maps from the JSON strings "url", "deeplink" and
 * "action".
 */
package gr.bribenor.com.clickdelivery.data.model.response

import com.google.gson.annotations.SerializedName

enum class ActionType {
    @SerializedName("url")
    URL,
    @SerializedName("deeplink")
    DEEP_LINK,
    @SerializedName("action")
    ACTION
}
