/*
 * Rx predicate that passes only ApiResponse values whose isSuccess flag is true, for filtering
 * chains.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.paypal

import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse
import io.reactivex.functions.Predicate

internal object IsSuccessPredicate : Predicate<ApiResponse> {
    override fun test(apiResponse: ApiResponse) =
        apiResponse.isSuccess
}
