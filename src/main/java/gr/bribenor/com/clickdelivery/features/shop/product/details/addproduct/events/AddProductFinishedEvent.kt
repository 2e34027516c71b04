package gr.bribenor.com.clickdelivery.features.shop.product.details.addproduct.events

import com.bribenor.domain.model.models_from_main_project.CartProduct

/**
 * Posted when a product for an offer tier has been composed; uuid names the tier it is for.
 */
data class AddProductFinishedEvent(val cartProduct: CartProduct, val uuid: String)
