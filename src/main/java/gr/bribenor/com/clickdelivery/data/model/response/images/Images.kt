/*
 * Holds five optional image strings that Gson fills from the JSON keys shown. Each one stays null
 * when its key is absent.
 */
package gr.bribenor.com.clickdelivery.data.model.response.images

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable lets the whole object be stored or passed through Java serialization.
 */
data class Images(
    @SerializedName("original")
    @Expose
    val original: String? = null,

    @SerializedName("menu_item")
    @Expose
    val menuItem: String? = null,

    @SerializedName("popular_item")
    @Expose
    val popularItem: String? = null,

    @SerializedName("banner_item")
    @Expose
    val bannerItem: String? = null,

    @SerializedName("featured_item")
    @Expose
    val featuredItem: String? = null
) : Serializable
