/*
 * Calls a URL through UrlFetchApi on the IO scheduler and reports only success or failure: a
 * successful response becomes Success(true), while a failed one keeps its error code and message,
 * and the rest of the response is ignored.
 */
package app.data.repository

import api.response.base.BaseResponse
import app.data.remote.UrlFetchApi
import app.data.repository2.UrlFetchRepository
import com.bribenor.domain.model.Resource
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class UrlRepository(private val service: UrlFetchApi) : UrlFetchRepository {

    private fun handleUrlResponse(response: BaseResponse): Resource<Boolean> {
        return if (response.isSuccess) Resource.Success(true) else Resource.Error(response.errorCode, response.message)
    }

    override fun urlFetch(url: String): Single<Resource<Boolean>> = service.urlFetch(url)
            .subscribeOn(Schedulers.io())
            .map(::handleUrlResponse)
}
