/*
 * Serves as onErrorReturn for NotificationRepository.getNotifications; the Throwable is ignored,
 * and every failure maps to the same error code.
 */
package app.data.repository

import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.component.NotificationComponent
import io.reactivex.functions.Function

// Turns any failure into an empty-data error.
internal object NotificationEmptyFallback : Function<Throwable, Resource<List<NotificationComponent>>> {
    override fun apply(t: Throwable): Resource<List<NotificationComponent>> = Resource.Error("error_empty_data")
}
