package app.data.repository

import api.response.base.BaseResponse
import app.data.remote.UrlFetchApi
import app.data.repository2.UrlFetchRepository
import com.bribenor.domain.model.Resource
import l.a.a0.a
import l.a.n_2

class UrlRepository(private val service: UrlFetchApi) : UrlFetchRepository {

    /**
     * Any unsuccessful response becomes an Error carrying the server's code and message. Success
     * carries no payload, only true.
     */
    private fun handleUrlResponse(response: BaseResponse): Resource<Boolean> {
        return if (response.isSuccess) Resource.Success(true) else Resource.Error(response.errorCode, response.message)
    }

    override fun urlFetch(url: String): n_2<Resource<Boolean>> = service.urlFetch(url)
            .C(a.b())
            .v(::handleUrlResponse)
}
