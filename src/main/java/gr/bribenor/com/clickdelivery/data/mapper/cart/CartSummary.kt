/*
 * Gson-mapped cart totals: item count, discounted and undiscounted price, minimum charge,
 * csrAmount and bagsAmount. Each is read from the JSON key of the same name and is zero when the
 * object is built without arguments.
 */
package gr.bribenor.com.clickdelivery.data.mapper.cart

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class CartSummary(
        @SerializedName("productsCount")
        @Expose
        var productsCount: Int = 0,
        @SerializedName("price")
        @Expose
        var price: Double = 0.0,
        @SerializedName("priceWithoutDiscount")
        @Expose
        var priceWithoutDiscount: Double = 0.0,
        @SerializedName("minimumCharge")
        @Expose
        var minimumCharge: Double = 0.0,
        @SerializedName("csrAmount")
        @Expose
        var csrAmount: Double = 0.0,
        @SerializedName("bagsAmount")
        @Expose
        var bagsAmount: Double = 0.0
)
