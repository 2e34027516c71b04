/*
 * Carries a list of cart products as one object whose reference is set once at construction.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.groceries.events

import com.bribenor.domain.model.models_from_main_project.CartProduct

class GroceriesCartProductsEvent(val cartProducts: List<CartProduct>)
