/*
 * Carries a cart ApiProduct in data on top of BaseResponse; data is null when missing.
 */
package api.response

import app.badge.ApiProduct
import api.response.base.BaseResponse

class CartResponse(var data: ApiProduct? = null) : BaseResponse()
