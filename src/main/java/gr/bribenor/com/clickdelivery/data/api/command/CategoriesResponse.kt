/*
 * Gson response model for a category list: the payload sits under data, and CategoriesData maps
 * the JSON key categories.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.SerializedName
import gr.bribenor.com.clickdelivery.data.api.ApiCategoryLandingModel
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse

class CategoriesResponse(var data: CategoriesData? = null) : ApiResponse() {


    class CategoriesData {
        /**
         * Stays null when the JSON omits this key.
         */
        @SerializedName("categories")
        var categories: List<ApiCategoryLandingModel>? = null

    }

}
