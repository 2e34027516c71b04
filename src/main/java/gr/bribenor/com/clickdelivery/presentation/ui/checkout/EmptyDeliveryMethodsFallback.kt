/*
 * Turns any error into an empty DeliveryMethodsResponse, so an RxJava stream recovers instead of
 * failing.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

import com.bribenor.domain.model.models_from_main_project.Cart
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethodsResponse
import io.reactivex.functions.Function

internal class EmptyDeliveryMethodsFallback(private val cart: Cart?) : Function<Throwable, DeliveryMethodsResponse> {
	override fun apply(it: Throwable): DeliveryMethodsResponse = DeliveryMethodsResponse().apply {
			// Only the cart is set, and it may be null; the throwable is ignored.
			this.cart = this@EmptyDeliveryMethodsFallback.cart
		}
}
