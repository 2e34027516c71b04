/*
 * Issues a GET to any URL the caller supplies and parses the body as a base response.
 */
package app.data.remote

import api.response.base.BaseResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface UrlFetchApi {
    @GET
    fun urlFetch(@Url url: String): Single<BaseResponse>
}
