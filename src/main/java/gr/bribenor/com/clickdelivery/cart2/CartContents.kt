/*
 * Groups read-only lists of cart products and cart offers into one open value.
 */
package gr.bribenor.com.clickdelivery.cart2

import com.bribenor.domain.model.models_from_main_project.CartProduct
import gr.bribenor.com.clickdelivery.data.model.CartOffer

open class CartContents(val products: List<CartProduct>, val offers: List<CartOffer>)
