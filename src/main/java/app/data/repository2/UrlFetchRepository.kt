package app.data.repository2

import com.bribenor.domain.model.Resource
import l.a.n_2

interface UrlFetchRepository {
    /**
     * Callers see only a Boolean wrapped in Resource, not the BaseResponse the API returns.
     */
    fun urlFetch(url: String): n_2<Resource<Boolean>>
}
