/*
 * Restaurant list response whose "data" key carries the filters, sorting and verticals model.
 */
package gr.bribenor.com.clickdelivery.data.api.list

import com.google.gson.annotations.SerializedName

import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse

data class ApiRestaurantListResponseV3(
    @SerializedName("data")
    val data: ApiDataModel
) : ApiResponse()
