package gr.bribenor.com.clickdelivery.data.domain

import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.offer.OfferTier

/**
 * One tier of an offer being composed, with the product chosen for it (null while none is).
 */
data class OfferTierProductModel(
        val uuid: String,
        val tierModel: OfferTier,
        var product: CartProduct?
)
