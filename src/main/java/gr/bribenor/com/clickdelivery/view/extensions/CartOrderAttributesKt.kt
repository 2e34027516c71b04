@file:JvmName("CartOrderAttributesKt")

package gr.bribenor.com.clickdelivery.view.extensions

import android.os.Bundle

import com.bribenor.domain.model.models_from_main_project.Cart
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.models_from_main_project.OrderAttribute

import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethod
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState

fun getOrderAttributesForCart(
    paymentMethod: Cart.PaymentMethod?,
    transportMethod: String?
): List<OrderAttribute> {

    val orderAttributes = ArrayList<OrderAttribute>()
    val storedAttributes = CartManager.getInstance().orderAttributes
    val appAttributes =
        AppState.getInstance().provisioning?.orderAttributes ?: ArrayList<OrderAttribute>()

    appAttributes.forEach { attribute ->
        val orderAttribute = OrderAttribute(attribute)
        // Attributes without an id are skipped and nothing is stored for them.
        val id = orderAttribute.id ?: return@forEach

        // The cart list also requires a payment-type match and leaves out checkbox attributes.
        val canShow = CartManager.getInstance().viewingShop.let { viewingShop ->
            if (orderAttribute.enabled == true) {
                val shopTags = viewingShop?.info?.tags

                // Without known shop tags every exclusion counts
                (orderAttribute.exclusions?.count { tag -> shopTags?.contains(tag) ?: true }
                    ?: 0) <= 0
            } else {
                false
            }
        } && orderAttribute.transportMethods?.contains(transportMethod) ?: false
                && attribute.type != OrderAttribute.Type.CHECKBOX.value
                && orderAttribute.payment_methods?.contains(paymentMethod?.paymentType) ?: false

        if (canShow) {
            storedAttributes[id]?.let { storedValue ->
                orderAttribute.selected = storedValue.value
                // Values that are not numbers, such as "true", count as 0.0, so only attributes
                // with a positive price reach the cart list.
                val d = orderAttribute.selected?.toDoubleOrNull() ?: 0.0
                if (d > 0) {
                    orderAttributes.add(orderAttribute)
                }
            }
        }
    }

    return orderAttributes
}

fun getOrderAttributesForCheckout(
    paymentMethod: Cart.PaymentMethod?,
    transportMethod: String?
): List<OrderAttribute> {

    val orderAttributes = ArrayList<OrderAttribute>()
    val storedAttributes = CartManager.getInstance().orderAttributes
    val appAttributes =
        AppState.getInstance().provisioning?.orderAttributes ?: ArrayList<OrderAttribute>()

    appAttributes.forEach { attribute ->
        val orderAttribute = OrderAttribute(attribute)
        val id = orderAttribute.id ?: return@forEach

        val canShow = CartManager.getInstance().viewingShop.let { viewingShop ->
            if (orderAttribute.enabled == true) {
                // Unlike the cart list, unknown shop tags here exclude nothing, so an attribute
                // can show at checkout but not in the cart.
                val shopTags = viewingShop?.info?.tags

                (orderAttribute.exclusions?.count { tag -> shopTags?.contains(tag) ?: false }
                    ?: 0) <= 0
            } else {
                false
            }
        } && orderAttribute.transportMethods?.contains(transportMethod) ?: false

        if (canShow) {
            val canSetDefaultAttribute =
                orderAttribute.payment_methods?.contains(paymentMethod?.paymentType) ?: false

            if (canSetDefaultAttribute) {
                val storedValue = storedAttributes[id]
                if (storedValue != null) {
                    orderAttribute.selected = storedValue.value
                } else {
                    // With no stored value, the attribute's default is stored but not copied into
                    // selected, so the next call picks it up.
                    addKeyToStoredAttributes(id, attribute?.selectedValue)
                }
            } else {
                // Writing null keeps the key in the store while clearing its value, so later reads
                // treat the attribute as unselected.
                addKeyToStoredAttributes(id, null)
            }
            orderAttributes.add(orderAttribute)
        } else {
            // Hidden attributes are also cleared, so a value chosen under another transport or
            // payment method does not carry over.
            addKeyToStoredAttributes(id, null)
        }
    }

    return orderAttributes
}

fun clearAllCartOrderAttributes() {
    val container = CartManager.getInstance().orderAttributes
    // Keeps every key and nulls its value. resetStoredAttributes drops the keys as well.
    container.keys.forEach { key -> container[key] = null }
}

fun addKeyToStoredAttributes(key: String, value: OrderAttribute.Value?) {
    CartManager.getInstance().orderAttributes[key] = value
}

fun resetStoredAttributes() {
    CartManager.getInstance().orderAttributes = HashMap()
}

fun getOrderAttributesPrice(orderAttributes: List<OrderAttribute?>): Double = run {
    val pricesList = ArrayList<Double>()
    // Missing or non-numeric selections add 0.0, so ["1.5", "true", null] sums to 1.5.
    orderAttributes.forEach { attribute -> pricesList.add(attribute?.selected?.toDoubleOrNull() ?: 0.0) }
    pricesList.sum()
}

fun getSelectedOrderAttributeKeys(paymentMethod: Cart.PaymentMethod?, transportMethod: String?): List<String> =
    run {
        ArrayList<String>().apply {
            CartManager.getInstance().orderAttributes.filter { orderAttribute ->
                orderAttribute.value?.let { v ->
                    v.value == "true" || ((v.value?.toDoubleOrNull() ?: 0.0) > 0.0)
                } ?: false
            }.forEach { entry ->
                entry.value?.key?.let { selectedAttributeValueKey ->
                    for (attribute in AppState.getInstance().provisioning?.orderAttributes
                        ?: ArrayList<OrderAttribute>()) {
                        val canTrackValue = CartManager.getInstance().viewingShop.let { viewingShop ->
                            if (attribute.enabled == true) {
                                val shopTags = viewingShop?.info?.tags
                                (attribute.exclusions?.count { tag -> shopTags?.contains(tag) ?: false }
                                    ?: 0) <= 0
                            } else {
                                false
                            }
                        } && attribute.transportMethods?.contains(transportMethod) ?: false &&
                                attribute.payment_methods?.contains(paymentMethod?.paymentType) ?: false

                        if (canTrackValue) {
                            val trackValue =
                                attribute.values?.count { it?.key == selectedAttributeValueKey } ?: 0

                            // Both the value key and the attribute id must match, and break stops
                            // after the first such attribute, so each stored entry adds at most
                            // one key.
                            if (trackValue > 0 && (attribute.id == entry.key)) {
                                add(selectedAttributeValueKey)
                                break
                            }
                        }

                    }
                }
            }
        }
    }

// Only fills params; the returned list stays empty
fun putPurchaseEventParams(
    params: Bundle,
    paymentMethod: Cart.PaymentMethod?,
    transportMethod: String?
): List<String> = run {
    ArrayList<String>().apply {
        CartManager.getInstance().orderAttributes.filter { orderAttribute ->
            orderAttribute.value?.let { v ->
                v.value == "true" || ((v.value?.toDoubleOrNull() ?: 0.0) > 0.0)
            } ?: false
        }.forEach { entry ->
            entry.value?.key?.let { selectedAttributeValueKey ->
                for (attribute in AppState.getInstance().provisioning?.orderAttributes
                    ?: ArrayList<OrderAttribute>()) {
                    val canTrackValue = CartManager.getInstance().viewingShop.let { viewingShop ->
                        if (attribute.enabled == true) {
                            val shopTags = viewingShop?.info?.tags
                            (attribute.exclusions?.count { tag -> shopTags?.contains(tag) ?: false }
                                ?: 0) <= 0
                        } else {
                            false
                        }
                    } && attribute.transportMethods?.contains(transportMethod) ?: false &&
                            attribute.payment_methods?.contains(paymentMethod?.paymentType) ?: false

                    if (canTrackValue) {
                        val trackValue =
                            attribute.values?.count { it?.key == selectedAttributeValueKey } ?: 0

                        if (trackValue > 0 && (attribute.id == entry.key)) {
                            // "true" is sent as a boolean. Other values are sent only if they
                            // parse as a number.
                            if (entry.value?.value == "true") {
                                params.putBoolean(attribute.meta?.trackingParamKey, true)
                            } else {
                                with(entry.value?.value?.toDoubleOrNull()) {
                                    if (this != null) {
                                        params.putDouble(attribute.meta?.trackingParamKey, this)
                                    }
                                }
                            }

                            break
                        }
                    }

                }
            }
        }
    }
}

fun CartManager.getSelectedMethodOptionForKey(key: String) = run {
    deliveryMethods?.firstOrNull { method ->
        method.selected?.enabled == true &&
                method.selected?.option?.key == key
    }?.selected
}

/**
 * A null key returns null without searching, so it cannot match an option that has no key.
 */
fun CartManager.getPreselectedMethodOption(key: String?) = run {
    if (key == null) {
        null
    } else {
        deliveryMethods?.firstOrNull { method ->
            method.selected?.enabled == true &&
                    method.selected?.option?.key == key
        }?.selected
    }
}

fun CartManager.getProductsMap(): HashMap<String, CartProduct> {
    viewingShop?.info?.id.let { id ->
        productsMap[id].apply {
            if (isNullOrEmpty()) {
                productsMap[id] = hashMapOf()
            }
        }
    }

    return productsMap[viewingShop?.info?.id]
        ?: hashMapOf()
}

fun CartManager.getCurrentProducts(shopId: Long? = null): List<CartProduct> {
    val id = shopId ?: viewingShop?.info?.id

    // Ensures an entry exists for this shop, falling back to the viewing shop when shopId is null.
    cartProductsMap[id].apply {
        if (isNullOrEmpty()) {
            cartProductsMap[id] = arrayListOf()
        }
    }

    return cartProductsMap[id] ?: arrayListOf()
}

fun CartManager.getCurrentOffers(shopId: Long? = null): List<CartOffer> {
    val id = shopId ?: viewingShop?.info?.id

    cartOffersMap[id].apply {
        if (isNullOrEmpty()) {
            cartOffersMap[id] = arrayListOf()
        }
    }

    return cartOffersMap[id] ?: arrayListOf()
}

fun CartManager.clearProductsAndOffers(shopId: Long?) {
    // A given shop's entries are set to null rather than removed. A null shopId empties all three
    // maps.
    if (shopId != null) {
        cartOffersMap[shopId] = null
        cartProductsMap[shopId] = null
        productsMap[shopId] = null
    } else {
        cartOffersMap.clear()
        cartProductsMap.clear()
        productsMap.clear()
    }
}

fun CartManager.updateDeliveryMethods(list: List<DeliveryMethod>?, key: String?) = run{
    // A null or empty list keeps the previous methods.
    if (list?.isNotEmpty() == true) {
        deliveryMethods = list
    }

    // Looks up the current choice again by option key in the new list. It becomes null when no
    // enabled method offers it.
    selectedTransportMethod?.option?.key?.let { pm ->
        selectedTransportMethod = getSelectedMethodOptionForKey(pm)
    }

    // Falls back to the preselected key only when the current choice could not be kept.
    if (selectedTransportMethod == null) {
        selectedTransportMethod = getPreselectedMethodOption(key)
    }
}

fun CartManager.setOffers(shopOffers : ArrayList<CartOffer>?) = run{
    cartOffersMap[viewingShop?.info?.id] = shopOffers
    // Changed offers mean the order must be validated again.
    setNeedsOrderValidate(true)
}
