/*
 * Converts cart, order, shop, pinata and payment objects into the UI map models, and writes a
 * server price breakdown back into a CartManager. PriceBreakdown.updateCartManager stores rounded
 * prices, delivery cost, bags and productsCost on the manager. The CartManager builders then read
 * those same fields, so values are current only after that update has run.
 * generateRestaurantMapModel decides the restaurant panel state and, for a serving shop, adds the
 * summary from generateCartMapInfoPanelModel. The pinata builders work out tier discounts that
 * callers pass in as pinataDiscount.
 */
package gr.bribenor.com.clickdelivery.view.extensions

import com.bribenor.domain.model.models_from_main_project.Cart
import com.bribenor.domain.model.models_from_main_project.CsrType
import com.bribenor.domain.model.models_from_main_project.PaymentType
import com.bribenor.domain.model.models_from_main_project.Provisioning
import com.bribenor.domain.model.shop.product.Product

import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoAddress
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.domain.ShopMenuModel
import gr.bribenor.com.clickdelivery.data.mapper.cart.AddressMapModel
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartProductsData
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartSummary
import gr.bribenor.com.clickdelivery.data.mapper.cart.CsrMapModel
import gr.bribenor.com.clickdelivery.data.mapper.cart.ShopMapModel
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.PriceBreakdown
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo
import gr.bribenor.com.clickdelivery.pinata.model.PinataState
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantBasicInfoPanel
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantPanelState
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantState
import gr.bribenor.com.clickdelivery.util.UiUtils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Builds the checkout model from the manager's current fields. The pinata discount is taken off
 * amount but not counted in totalDiscount. For example, price 20.0, priceWithoutDiscount 25.0 and
 * pinataDiscount 3 give amount 17.0 and totalDiscount 5.0.
 */
fun CartManager.generateCartMapModel(
    csrAvailableForSelectedPaymentMethod: Boolean = false,
    pinataDiscount: Int
): CartMapModel {
    val cartMapModel = CartMapModel()

    // If there is no selected address or no viewing shop, these fields stay null instead of
    // failing.
    cartMapModel.address = selectedAddress?.generateAddressMapModel()
    cartMapModel.shop = viewingShop?.generateShopMapModel()
    cartMapModel.bags = bags
    cartMapModel.isCsrAvailableForSelectedPaymentMethod = csrAvailableForSelectedPaymentMethod
    cartMapModel.csr = csr?.generateCsr()
    // The fee falls back to 0.0 when there is no shop, no info or no delivery cost.
    cartMapModel.deliveryFee = viewingShop?.info?.deliveryCost?.amount ?: 0.0
    cartMapModel.pinataDiscount = pinataDiscount
    cartMapModel.amount = price - pinataDiscount
    cartMapModel.totalDiscount = (priceWithoutDiscount - price)
    cartMapModel.cartProductsData = CartProductsData(cartOffers = offers, cartProducts = products)
    cartMapModel.paymentMethod = selectedPaymentMethod
    cartMapModel.paymentCardNumberPayPalEmail = selectedPaymentMethodDescription
    cartMapModel.paymentToken = selectedPaymentMethodToken
    cartMapModel.transportMethod = selectedTransportMethod
    cartMapModel.coupons = couponCode
    cartMapModel.isBusinessDiscountEligible = isBusinessDiscountEligible

    return cartMapModel
}

/**
 * Builds the panel summary. CSR and bag amounts become 0.0 when they are absent, and the price has
 * the given pinata discount taken off (none by default).
 */
fun CartManager.generateCartMapInfoPanelModel(pinataDiscount: Int = 0): CartSummary {

    val model = CartSummary()

    model.productsCount = allProductsSizeRx
    model.minimumCharge = minimumCharge
    model.csrAmount = csr?.amount ?: 0.0
    model.bagsAmount = bags?.amount ?: 0.0
    model.price = price - pinataDiscount
    model.priceWithoutDiscount = priceWithoutDiscount

    return model
}

/**
 * Order addresses fill only location fields. A null id stays null after toLong, and the longitude
 * comes from the property spelled longtitude.
 */
fun UserOrder.Address.generateAddressMapModel(): AddressMapModel {
    val model = AddressMapModel()
    model.id = id?.toLong()
    model.street = street
    model.floor = floor
    model.zip = zip
    model.city = city
    model.area = area
    model.latitude = latitude
    model.longitude = longtitude
    return model
}

/**
 * A null doorbell name or null details becomes an empty string, and details is stored as the
 * model's comment.
 */
fun Address.generateAddressMapModel(): AddressMapModel {
    val model = AddressMapModel()
    model.id = id
    model.street = street
    model.streetNumber = streetNumber
    model.floor = floor
    model.doorbellName = doorbellName ?: ""
    model.phone = phone
    model.zip = zip
    model.city = city
    model.area = area
    model.comment = details ?: ""
    model.latitude = latitude
    model.longitude = longitude
    model.friendlyName = friendlyName
    return model
}

/**
 * The restaurant has only one address string, which goes into street. Zip, city and area are set
 * to null, and the static map URL becomes the snapshot.
 */
fun UserOrder.Restaurant.generateRestaurantMapModel1(): AddressMapModel {

    val model = AddressMapModel()
    model.street = address
    model.zip = null
    model.city = null
    model.area = null
    model.latitude = latitude
    model.longitude = longitude
    model.mapSnapShot = staticMapUrl

    return model
}

/**
 * A null name becomes an empty string, a null shopType becomes LIST, and categories always start
 * as an empty list.
 */
fun UserOrder.Restaurant.generateRestaurantMapModel(): ShopMapModel {

    val model = ShopMapModel()
    model.id = id
    model.name = name ?: ""
    model.phone = phone
    model.customerCarePhone = customerCarePhone
    model.address = generateRestaurantMapModel1()
    model.logo = logo
    model.shopType = shopType ?: ShopListLayout.LIST
    model.categories = ArrayList()

    return model
}

/**
 * Picks the panel state in this order: no selected address gives NOT_ADDRESS; with a viewing shop,
 * CLOSED comes first, then NOT_SERVING, then CART. With no shop, or with null open/serving flags,
 * the state stays NONE.
 */
fun CartManager.generateRestaurantMapModel(): RestaurantState {

    // With no shop, the id falls back to -1. The chain name is used first, then the title, then an
    // empty string.
    val restaurantBasicInfo = RestaurantBasicInfoPanel(
        restaurantId = viewingShop?.info?.id ?: -1,
        chainName = viewingShop?.info?.chain?.name ?: viewingShop?.info?.title ?: "",
        selectedAddress = UiUtils.geAddressDescription(selectedAddress),
        restaurantIsChain = viewingShop?.info?.isChainModel()
    )

    val restaurantState = RestaurantState(restaurantBasicInfo = restaurantBasicInfo)

    var state = RestaurantPanelState.NONE

    if (!hasSelectedAddress()) {
        state = RestaurantPanelState.NOT_ADDRESS
    } else if (hasViewingShop()) {
        // Comparing to false means a null isOpen does not count as closed.
        if (viewingShop?.info?.isOpen == false) {
            state = RestaurantPanelState.CLOSED
        } else if (hasSelectedAddress() && viewingShop?.info?.isServing == false) {
            state = RestaurantPanelState.NOT_SERVING
        } else if (hasViewingShop() && viewingShop?.info?.isServing == true) {
            state = RestaurantPanelState.CART
            // This summary is built with the default zero pinata discount, so its price is
            // CartManager.price unchanged.
            val cartMapModel = generateCartMapInfoPanelModel()
            restaurantState.cartInfoMapModel = cartMapModel
        }
    }

    restaurantState.restaurantPanelState = state

    return restaurantState
}

/**
 * Returns a default PinataInfo unless a pinata exists, its selected offer belongs to restaurantId,
 * and it has tiers.
 */
fun PinataManager.generatePinataMapModel(
    price: Double,
    restaurantId: Long?
): PinataInfo {
    val pinataInfo = PinataInfo()

    if (hasPinata()) {

        // Kotlin == on Long? also matches when both ids are null.
        if (getSelectedOffer()?.restaurant?.id == restaurantId && pinata?.hasTiers() == true) {

            // The tier is looked up from the singleton CartManager's productsCost, which
            // updateCartManager stores without rounding.
            val tier = pinata?.getTierForPrice(CartManager.getInstance().productsCost)

            if (tier == null) {
                pinataInfo.pinataState = PinataState.SIMPLE
            } else {
                pinataInfo.pinataState = PinataState.TIER_REACHED
                // Converting to Int drops the fraction, so a discount of 2.75 becomes 2.
                pinataInfo.discount = tier.discount.toInt()
            }
        }
    }

    return pinataInfo
}

/**
 * Checkout variant: it looks up the tier from the given price, and when no tier is reached it
 * reports how far the price is from the first listed tier.
 */
fun PinataManager.generatePinataMapModelCheckout(
    price: Double,
    restaurantId: Long?
): PinataInfo {
    val pinataInfo = PinataInfo()

    if (hasPinata()) {

        if (getSelectedOffer()?.restaurant?.id == restaurantId && pinata.hasTiers()) {

            val tier = pinata?.getTierForPrice(price)

            if (tier == null) {
                pinataInfo.pinataState = PinataState.FIRST_TIER_NOT_REACHED
                val r = pinata.tiers?.first()
                if (r != null) {
                    // For example, a first threshold of 15.0 and a price of 11.5 give a
                    // remainingAmount of 3.5.
                    pinataInfo.remainingAmount = r.threshold - price
                }
            } else {
                pinataInfo.pinataState = PinataState.TIER_REACHED
                pinataInfo.discount = tier.discount.toInt()
            }
        }
    }

    return pinataInfo
}

/**
 * MULTIPLE_AMOUNTS is used only when more than one amount is offered. Null or single amount lists
 * give SINGLE_AMOUNT.
 */
fun Provisioning.Csr.createCsrCartModel(): Cart.Csr {
    val type = if ((amounts?.size ?: 0) > 1) CsrType.MULTIPLE_AMOUNTS
    else CsrType.SINGLE_AMOUNT
    return Cart.Csr(this.id, this.selectedAmount, type)
}

/**
 * Both card methods map to CREDIT_CARD and both PayPal methods map to PAYPAL. Any unmatched key
 * keeps the CASH default.
 */
fun Cart.PaymentMethod.generatePaymentMethod(): PaymentType {

    var type = PaymentType.CASH
    when (key) {
        Cart.PaymentMethod.CASH.key -> type = PaymentType.CASH
        Cart.PaymentMethod.CREDIT_CARD.key -> type = PaymentType.CREDIT_CARD
        Cart.PaymentMethod.PIRAEUS_CREDIT_CARD.key -> type = PaymentType.CREDIT_CARD
        Cart.PaymentMethod.PAYPAL.key -> type = PaymentType.PAYPAL
        Cart.PaymentMethod.PAYPAL_VAULT.key -> type = PaymentType.PAYPAL
    }

    return type
}

fun Cart.Csr.generateCsr(): CsrMapModel {
    // A null CSR type defaults to SINGLE_AMOUNT.
    return CsrMapModel(id, amount, type ?: CsrType.SINGLE_AMOUNT)
}

fun UserOrder.Csr.generateCsr(): CsrMapModel {
    // Order CSRs pass only id and amount, with no type.
    return CsrMapModel(id, amount)
}

/**
 * Shop addresses fill street, zip, coordinates, snapshot and description, and leave city and area
 * unset.
 */
fun ShopInfoAddress.generateShopMapModel(): AddressMapModel {

    val model = AddressMapModel()
    model.street = street
    model.zip = zip
    model.longitude = longitude
    model.latitude = latitude
    model.mapSnapShot = staticMapUrl
    model.description = description

    return model
}

fun ShopMenuModel.generateShopMapModel(): ShopMapModel {
    val model = ShopMapModel()

    model.id = info.id
    model.name = info.title ?: ""
    model.phone = info.workphone
    model.customerCarePhone = info.customerCarePhone
    model.address = info.address.generateShopMapModel()
    model.logo = info.images.logo
    // Reminder items are copied into a mutable map, and a null map stays null.
    model.reminderItems = reminderItems?.toMutableMap<String, MutableList<Product>?>()
    model.basicCuisine = info.topCategory ?: ""
    model.hasOwnDelivery = info.hasOwnDelivery
    model.shopType = info.view
    // Categories are copied into a new mutable list, so changing the model does not touch the shop
    // info.
    model.categories = info.categories.toMutableList()
    return model
}

/**
 * Only the three matching keys map across. Any other key returns CASH.
 */
fun PaymentType.generatePaymentMethod(): Cart.PaymentMethod {
    var method = Cart.PaymentMethod.CASH
    when (key) {
        PaymentType.CASH.key -> method = Cart.PaymentMethod.CASH
        PaymentType.CREDIT_CARD.key -> method = Cart.PaymentMethod.CREDIT_CARD
        PaymentType.PAYPAL.key -> method = Cart.PaymentMethod.PAYPAL
    }

    return method
}

fun PriceBreakdown.updateCartManager(cartManager: CartManager): CartManager {
    // Going through toString avoids the exact binary expansion that BigDecimal(Double) would give.
    // HALF_EVEN rounds 10.125 to 10.12 and 10.135 to 10.14.
    val price = BigDecimal(price.toString()).setScale(2, RoundingMode.HALF_EVEN).toDouble()
    val priceWithoutDiscount =
        BigDecimal(this.priceWithoutDiscount.toString()).setScale(
            2,
            RoundingMode.HALF_EVEN
        )
            .toDouble()

    // The old cost is saved before it is overwritten, with null saved as 0.0.
    cartManager.previousDeliveryCost = cartManager.deliveryCost ?: 0.0
    // The shop's delivery cost always gets the breakdown value, so generateCartMapModel's
    // deliveryFee shows it even when the cart cost is zeroed below.
    cartManager.viewingShop?.info?.deliveryCost?.amount = deliveryCost

    // An empty cart carries no delivery cost
    if ((cartManager.products?.size ?: 0) <= 0 && (cartManager.offers?.size ?: 0) <= 0) {
        cartManager.deliveryCost = 0.0
    } else {
        cartManager.deliveryCost = deliveryCost
    }
    cartManager.minimumCharge = minimumCharge
    cartManager.bags = bags
    cartManager.price = price
    // productsCost is stored unrounded, and pinata tier lookup on the menu reads it from here.
    cartManager.productsCost = productsCost
    cartManager.priceWithoutDiscount = priceWithoutDiscount

    return cartManager
}
