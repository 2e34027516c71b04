/*
 * Hands a URL straight to the injected UrlFetchRepository and returns its Boolean Resource Single
 * unchanged.
 */
package app.domain.interactor

import app.data.repository2.UrlFetchRepository
import com.bribenor.domain.model.Resource
import io.reactivex.Single

class UrlFetchInteractor(private val repository: UrlFetchRepository) {
    fun urlFetch(url: String): Single<Resource<Boolean>> = repository.urlFetch(url)
}
