/*
 * Maps the two versioned button style strings in JSON onto enum constants through Gson.
 */
package gr.bribenor.com.clickdelivery.data.model.response

import com.google.gson.annotations.SerializedName

enum class ButtonStyle {
    @SerializedName("button:1.0:primary")
    PRIMARY,
    @SerializedName("button:1.0:secondary")
    SECONDARY
}
