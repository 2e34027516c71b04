package app.data.remote

import api.request.LoyaltyRequest
import api.response.ApiLoyaltyResponse as LoyaltyResponse
import l.a.n_2
import retrofit2.z.m_2

interface LoyaltyApi {

    /**
     * The loyalty data uses a v3 components path, and the whole LoyaltyRequest is sent as the
     * single argument.
     */
    @m_2("/v3/data/components")
    fun getLoyalty(@retrofit2.z.a request: LoyaltyRequest): n_2<LoyaltyResponse>
}
