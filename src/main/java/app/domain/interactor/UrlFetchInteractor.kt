package app.domain.interactor

import app.data.repository2.UrlFetchRepository
import com.bribenor.domain.model.Resource
import l.a.n_2

class UrlFetchInteractor(private val repository: UrlFetchRepository) {
    /**
     * This is a plain pass-through, and url gets no checks at this layer.
     */
    fun urlFetch(url: String): n_2<Resource<Boolean>> = repository.urlFetch(url)
}
