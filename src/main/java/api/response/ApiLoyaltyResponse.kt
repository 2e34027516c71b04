package api.response

import api.model.Component
import api.response.base.BaseResponse

/**
 * The component is read straight from data, with no "view" wrapper.
 */
data class ApiLoyaltyResponse(val data: Component? = null) : BaseResponse()
