/*
 * Gson response model for one category: the payload sits under data, and CategoryData maps the
 * JSON key category.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.SerializedName
import gr.bribenor.com.clickdelivery.data.api.ApiCategoryLandingModel
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse

class CategoryResponse(var data: CategoryData? = null) : ApiResponse() {


    class CategoryData {
        /**
         * Stays null when the key is absent.
         */
        @SerializedName("category")
        var category: ApiCategoryLandingModel? = null

    }

}
