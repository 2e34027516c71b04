/*
 * Gson model bundling a restaurant's basic info, panel state, pinata info and cart summary. Every
 * part except the panel state may be null, and all of them start null.
 */
package gr.bribenor.com.clickdelivery.restaurant.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartSummary
import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo

/**
 * The JSON key for cartInfoMapModel is cartMapInfoPanelModel, so renaming that property leaves its
 * serialized key unchanged.
 */
open class RestaurantState(

    @SerializedName("restaurantBasicInfo")
    @Expose
    var restaurantBasicInfo: RestaurantBasicInfoPanel? = null,

    @SerializedName("restaurantPanelState")
    @Expose
    var restaurantPanelState: RestaurantPanelState = RestaurantPanelState.NONE,

    @SerializedName("pinataMapModel")
    @Expose
    var pinataMapModel: PinataInfo? = null,

    @SerializedName("cartMapInfoPanelModel")
    @Expose
    var cartInfoMapModel: CartSummary? = null
)
