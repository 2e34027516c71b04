/*
 * Wraps a loyalty Component in data on top of BaseResponse; data is null when absent.
 */
package api.response

import app.cart.api.Component
import api.response.base.BaseResponse

data class ApiLoyaltyResponse(val data: Component? = null) : BaseResponse()
