/*
 * Fetches a URL and reduces the outcome to a Boolean inside a Resource.
 */
package app.data.repository2

import com.bribenor.domain.model.Resource
import io.reactivex.Single

interface UrlFetchRepository {
    fun urlFetch(url: String): Single<Resource<Boolean>>
}
