/*
 * Gson response model for a menu request: data holds MenuPayload, which pairs the menu with
 * optional banner metadata.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.SerializedName
import gr.bribenor.com.clickdelivery.data.api.ApiMenu
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse

class MenuResponse(var data: MenuPayload? = null) : ApiResponse() {


    /**
     * Both fields stay null when the meta object omits them.
     */
    class BannerMeta {
        @SerializedName("banner_view")
        var bannerView: String? = null

        /**
         * A nullable Boolean, so false and missing are different values.
         */
        @SerializedName("business_discounts")
        var businessDiscounts: Boolean? = null

    }


    class MenuPayload {
        @SerializedName("menu")
        var menu: ApiMenu? = null

        @SerializedName("meta")
        var meta: BannerMeta? = null
    }
}
