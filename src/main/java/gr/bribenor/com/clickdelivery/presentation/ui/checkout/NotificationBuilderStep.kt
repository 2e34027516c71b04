/*
 * Fills the held ScreenEvent builder with a cart and its restaurant id, then builds the event.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

import com.bribenor.domain.model.models_from_main_project.Cart
import gr.bribenor.com.clickdelivery.data.model.request.ScreenEvent
import io.reactivex.functions.Function

internal class NotificationBuilderStep(private val notificationBuilder: ScreenEvent.ScreenEventBuilder) : Function<Cart, ScreenEvent> {

	override fun apply(_cart: Cart): ScreenEvent {
		// The same builder instance is mutated on each call.
		notificationBuilder.restaurantId(_cart.restaurantId)
				.cart(_cart)
		return notificationBuilder.build()
	}
}
