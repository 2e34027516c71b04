/*
 * Posts a loyalty request body to the components endpoint and emits the single parsed loyalty
 * response.
 */
package app.data.remote

import api.request.LoyaltyRequest
import api.response.ApiLoyaltyResponse as LoyaltyResponse
import io.reactivex.Single
import retrofit2.http.POST

interface LoyaltyApi {

    @POST("/v3/data/components")
    fun getLoyalty(@retrofit2.http.Body request: LoyaltyRequest): Single<LoyaltyResponse>
}
