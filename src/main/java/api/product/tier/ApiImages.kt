/*
 * Holds three optional image references parsed from JSON, each left null when absent.
 */
package api.product.tier

import com.google.gson.annotations.SerializedName

data class ApiImages(
    @SerializedName("original") val original: String? = null,
    @SerializedName("menu") val menu: String? = null,
    @SerializedName("popular") val popular: String? = null
)
