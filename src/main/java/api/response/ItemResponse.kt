/*
 * Carries an ApiOffer in data on top of BaseResponse; data is null when missing.
 */
package api.response

import app.api.offer.ApiOffer
import api.response.base.BaseResponse

class ItemResponse(var data: ApiOffer? = null) : BaseResponse()
