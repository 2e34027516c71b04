/*
 * Carries food labelling markup read from the JSON field named render.
 */
package api.product.tier

import com.google.gson.annotations.SerializedName

data class ApiFoodLabelling(
    @SerializedName("render") val html: String? = null
)
