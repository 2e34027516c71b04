/*
 * Tier kinds as they appear in JSON, with Gson matching the lowercase strings "radio" and
 * "checkbox".
 */
package api.product.tier

import com.google.gson.annotations.SerializedName

enum class ApiProductTierType {
    @SerializedName("radio")
    RADIO,

    @SerializedName("checkbox")
    CHECKBOX
}
