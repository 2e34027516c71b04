package app.data.remote

import api.response.base.BaseResponse
import l.a.n_2
import retrofit2.z.f_2
import retrofit2.z.v

interface UrlFetchApi {
    /**
     * No path is given here, so the whole request target comes from the url argument.
     */
    @f_2
    fun urlFetch(@v url: String): n_2<BaseResponse>
}
