/*
 * Gson response model for a shop list: the payload sits under data, and ShopsData maps the JSON
 * key shops.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.SerializedName
import gr.bribenor.com.clickdelivery.data.api.ApiShopInfoModel
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse

class ShopsResponse(var data: ShopsData? = null) : ApiResponse() {


    class ShopsData {
        /**
         * Stays null when the key is absent.
         */
        @SerializedName("shops")
        var shops: List<ApiShopInfoModel>? = null

    }

}
