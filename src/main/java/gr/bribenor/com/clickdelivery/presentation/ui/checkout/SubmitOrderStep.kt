/*
 * Runs the final checkout step. It stores the built cart on the presenter, broadcasts a CartEvent
 * over the default EventBus, then submits the order through the presenter's repository.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

import com.bribenor.domain.model.models_from_main_project.Cart
import gr.bribenor.com.clickdelivery.data.model.response.PaymentRedirectResponse
import gr.bribenor.com.clickdelivery.events.CartEvent
import io.reactivex.Single
import io.reactivex.functions.Function
import org.greenrobot.eventbus.EventBus

internal class SubmitOrderStep(private val invalidItemsCheck: InvalidItemsCheck) : Function<Cart, Single<PaymentRedirectResponse>> {

	override fun apply(_cart: Cart): Single<PaymentRedirectResponse> {
		invalidItemsCheck.presenter.apply {
			cart = _cart
			// The event is posted after the cart is assigned and before the submit request is
			// made.
			EventBus.getDefault().post(CartEvent(cartMapModel))
		}
		return invalidItemsCheck.presenter.orderRepository.submitOrder(_cart)
	}
}
