/*
 * Holds a cart's display state as a Parcelable and refills it from a UserOrder. updateWithOrder
 * rebuilds shop, address, CSR, bags, totals, products, payment and transport.
 * updateWithOrderForThankYou rebuilds a smaller set, zeroes the delivery fee and leaves shop,
 * address, payment and transport as they were. Both split the order's products three ways:
 * negative-priced lines outside any bundle feed totalDiscount, lines sharing a positive
 * offerBundle collapse into one synthetic offer line, and the remaining non-negative lines pass
 * through unchanged.
 */
package gr.bribenor.com.clickdelivery.data.mapper.cart

import android.os.Parcelable
import android.text.TextUtils
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Cart
import com.bribenor.domain.model.models_from_main_project.OrderAttribute
import com.bribenor.domain.model.models_from_main_project.SelectedTransportMethod
import com.bribenor.domain.model.models_from_main_project.TransportViewType
import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.data.model.response.validate.Bags
import gr.bribenor.com.clickdelivery.view.extensions.generateAddressMapModel
import gr.bribenor.com.clickdelivery.view.extensions.generateCsr
import gr.bribenor.com.clickdelivery.view.extensions.generatePaymentMethod
import gr.bribenor.com.clickdelivery.view.extensions.generateRestaurantMapModel
import kotlinx.android.parcel.Parcelize

@Parcelize
class CartMapModel(
    var shop: ShopMapModel? = null,
    var address: AddressMapModel? = null,
    var created: String? = null,
    var cartProductsData: CartProductsData? = null,
    var coupons: String? = null,
    var pinataDiscount: Int = 0,
    var discounts: String? = null,
    var amount: Double = 0.0,
    var totalDiscount: Double = 0.0,
    var deliveryFee: Double = 0.0,
    var paymentMethod: Cart.PaymentMethod = Cart.PaymentMethod.CASH,
    var paymentToken: String? = null,
    var transportMethod: SelectedTransportMethod? = null,
    var csr: CsrMapModel? = null,
    var bags: Bags? = null,
    var paymentCardNumberPayPalEmail: String? = null,
    var isCsrAvailableForSelectedPaymentMethod: Boolean = false,
    var isBusinessDiscountEligible: Boolean = false,
    var orderAttributes: List<OrderAttribute> = arrayListOf(),
    var deliveryTimeEstimation: Int = 30
) : Parcelable {
    /**
     * Falls back to LIST when shop is null or has no shopType.
     */
    val shopType: ShopListLayout
        get() = shop?.shopType ?: ShopListLayout.LIST

    fun updateWithOrder(order: UserOrder) {
        address = order.deliveryAddress?.generateAddressMapModel()
        shop = order.restaurant?.generateRestaurantMapModel()
        csr = order.csr?.generateCsr()
        bags = order.bags
        amount = order.price
        // Only negative prices outside bundles are summed, so the result is zero or negative;
        // lines of -2.0 and -1.5 give -3.5. This assignment must come before the bundle mapping
        // below, which adds to totalDiscount.
        totalDiscount =
        order.products?.filter { it.price < 0 && it.offerBundle <= 0}?.sumOf { it.price } ?: 0.0
        // 30 is used when the order has no delivery time, matching the constructor default.
        deliveryTimeEstimation = order.deliveryTime ?: 30
        coupons = order.coupon?.description

        val transformedProducts: MutableList<UserOrder.Product> = arrayListOf()
        // Products are grouped by bundle number. For example, bundle 3 with lines priced 5.0, 4.0
        // and -1.0 becomes one offer line priced 8.0 with quantity 1.
        transformedProducts.addAll(
            order.products
            ?.filter { it.offerBundle > 0 }
            ?.groupBy { it.offerBundle }
            ?.mapNotNull { (offerBundle: Int, products: List<UserOrder.Product>) ->
                val mainItem = UserOrder.Product()
                mainItem.isOffer = true
                mainItem.price = 0.0
                mainItem.quantity = 1
                // This default name is replaced by the customisation of any member flagged
                // offerDiscount. If several members are flagged, the last one wins.
                mainItem.name = App.getInstance().applicationContext.getString(R.string.offer)

                val items: MutableList<String> = mutableListOf()

                // Overwrites the 0.0 set above with the sum of all members, including discount
                // members.
                mainItem.price = products.sumOf { it.price }

                for (product: UserOrder.Product in products) {
                    val offerDiscount = product.offerDiscount
                    if (offerDiscount == true) {
                        mainItem.name = product.customisation
                        continue
                    } else {
                        val name = product.name
                        if (name?.isNotEmpty()  == true) {
                            items.add(product.name ?: "")
                        }
                    }
                }

                // Names of the non-discount members are joined one per line to describe the
                // offer's contents.
                mainItem.customisation = TextUtils.join("\n", items)

                if (items.isNotEmpty()) {
                    return@mapNotNull mainItem
                } else {
                    // A bundle with no named non-discount member is dropped from the list. Its
                    // summed price goes into totalDiscount instead, so it still counts toward the
                    // totals.
                    totalDiscount += mainItem.price
                    return@mapNotNull null
                }
            }
            ?.toList() ?: arrayListOf()
        )


        // Plain lines are appended after the offer lines, so offers come first in the list.
        // Negative lines are left out here because the totalDiscount step above already counted
        // them.
        transformedProducts.addAll(
            order.products
            ?.filter { it.offerBundle <= 0 && it.price >= 0 }
            ?: arrayListOf()
        )

        cartProductsData = CartProductsData(
            userOrderProduct = transformedProducts
        )

        // An order without a usable payment type shows CASH.
        paymentMethod = order.paymentType?.generatePaymentMethod() ?: Cart.PaymentMethod.CASH
        pinataDiscount = order.jokerDiscount ?: 0

        // Pickup orders get the static-map transport view; every other order gets the standard
        // view.
        transportMethod = if (order.isPickup) {
            SelectedTransportMethod().also { it.view = TransportViewType.STATIC_MAP.value }
        } else{
            SelectedTransportMethod().also { it.view = TransportViewType.STANDARD.value }
        }
    }

    /**
     * Shop, address, paymentMethod and transportMethod are not touched here. The bundle-collapsing
     * steps repeat those in updateWithOrder, so a change to one copy needs the same change in the
     * other.
     */
    fun updateWithOrderForThankYou(order: UserOrder) {
        csr = order.csr?.generateCsr()
        bags = order.bags
        amount = order.price
        totalDiscount =
            order.products?.filter { it.price < 0 && it.offerBundle <= 0}?.sumOf { it.price } ?: 0.0
        deliveryTimeEstimation = order.deliveryTime ?: 30
        // The fee is reset to 0.0 rather than taken from the order.
        deliveryFee = 0.0
        coupons = order.coupon?.description

        val transformedProducts: MutableList<UserOrder.Product> = arrayListOf()
        transformedProducts.addAll(
            order.products
            ?.filter { it.offerBundle > 0 }
            ?.groupBy { it.offerBundle }
            ?.mapNotNull { (offerBundle: Int, products: List<UserOrder.Product>) ->
                val mainItem = UserOrder.Product()
                mainItem.isOffer = true
                mainItem.price = 0.0
                mainItem.quantity = 1

                mainItem.name = App.getInstance().applicationContext.getString(R.string.offer)

                val items: MutableList<String> = mutableListOf()
                mainItem.price = products.sumOf { it.price }

                for (product: UserOrder.Product in products) {
                    val offerDiscount = product.offerDiscount
                    if (offerDiscount == true) {
                        mainItem.name = product.customisation
                        continue
                    } else {
                        val name = product.name
                        if (name?.isNotEmpty()  == true) {
                            items.add(product.name ?: "")
                        }
                    }
                }

                mainItem.customisation = TextUtils.join("\n", items)

                if (items.isNotEmpty()) {
                    return@mapNotNull mainItem
                } else {
                    // As in updateWithOrder, an unnamed bundle's price is moved into the discount
                    // total.
                    totalDiscount += mainItem.price
                    return@mapNotNull null
                }
            }
            ?.toList() ?: arrayListOf()
        )


        transformedProducts.addAll(
            order.products
            ?.filter { it.offerBundle <= 0 && it.price >= 0 }
            ?: arrayListOf()
        )

        cartProductsData = CartProductsData(
            userOrderProduct = transformedProducts
        )
        pinataDiscount = order.jokerDiscount ?: 0
    }
}
