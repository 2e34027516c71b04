/*
 * Holds a discount as Gson reads it and converts it to a `DiscountModel`, returning null when `id`
 * or `title` is missing. Otherwise a null description or type becomes "" and `mode` passes
 * through, possibly null.
 */
package gr.bribenor.com.clickdelivery.data.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gr.bribenor.com.clickdelivery.data.domain.DiscountModel
import gr.bribenor.com.clickdelivery.data.model.Discount

data class ApiDiscountModel(
    @Expose
    @SerializedName("id")
    var id: Long?,
    @Expose
    @SerializedName("title")
    var title: String?,
    @Expose
    @SerializedName("description")
    var description: String?,
    @Expose
    @SerializedName("type")
    var type: String?,
    @Expose
    @SerializedName("mode")
    var mode: Discount.Mode? = null,
) {
    fun toDomainModel(): DiscountModel? {
        // After this check the `-1L` and `""` fallbacks for `id` and `title` are never used.
        if (id == null || title == null ) return null
        return DiscountModel(
            id = id?: -1L,
            title = title?: "",
            description = description?: "",
            type = type?: "",
            mode = mode
        )
    }
}
