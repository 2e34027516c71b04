package api.response.base

import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse

/**
 * Envelope of the api.response classes: status, error_code, message and provisioning, read as
 * ApiResponse reads them (isSuccess, errorCode, message).
 */
open class BaseResponse : ApiResponse()
