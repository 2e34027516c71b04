/*
 * Maps an order-accepted response to true only when it reports both success and acceptance.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

import gr.bribenor.com.clickdelivery.data.model.response.OrderAcceptedResponse
import io.reactivex.functions.Function

internal object SuccessAcceptedPredicate : Function<OrderAcceptedResponse, Boolean> {
	override fun apply(it: OrderAcceptedResponse): Boolean = it.isSuccess && it.isAccepted()
}
