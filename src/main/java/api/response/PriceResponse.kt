/*
 * Reads a single nullable price nested under data.
 */
package api.response

import api.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class PriceResponse(var data: PriceData? = null) : BaseResponse() {
    class PriceData {
        /**
         * The JSON key is price_without_discount, so this field holds the undiscounted price.
         */
        @SerializedName("price_without_discount")
        var price: Double? = null
    }
}
