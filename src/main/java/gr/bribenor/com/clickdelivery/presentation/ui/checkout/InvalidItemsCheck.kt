/*
 * Chooses the checkout path from an invalid-items flag. True ends at once with an invalid_items
 * response. False chains pinata validation, cart build and order submission.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

import gr.bribenor.com.clickdelivery.data.model.response.PaymentRedirectResponse
import io.reactivex.Single
import io.reactivex.functions.Function

internal class InvalidItemsCheck(val presenter: CheckoutPresenter) : Function<Boolean, Single<PaymentRedirectResponse>> {

	override fun apply(_hasInvalidItems: Boolean): Single<PaymentRedirectResponse> {
		return if (_hasInvalidItems) {
			PaymentRedirectResponse().apply {
				errorCode = "invalid_items"
			}.let { Single.just(it) }
		} else {
			// Both steps reach the presenter through this object.
			presenter.validateActivePinata()
					.flatMap(PinataValidationStep(this))
					.flatMap(SubmitOrderStep(this))
		}
	}
}
