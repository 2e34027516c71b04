/*
 * Continues checkout with a freshly built cart when pinata validation passed. Otherwise it
 * notifies the presenter and the view, then fails the stream.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

import com.bribenor.domain.model.models_from_main_project.Cart
import io.reactivex.Single
import io.reactivex.functions.Function

internal class PinataValidationStep(private val invalidItemsCheck: InvalidItemsCheck) : Function<Boolean, Single<Cart>> {

	override fun apply(_isValid: Boolean): Single<Cart> {

		return if (_isValid) {
			invalidItemsCheck.presenter.getCartBuild()
		} else {
			invalidItemsCheck.presenter.onValidationPinataFailed()
			invalidItemsCheck.presenter.view?.orderValidationFailedPinata()
			// The bare Throwable stops the chain before the order is submitted.
			Single.error(Throwable())
		}
	}
}
