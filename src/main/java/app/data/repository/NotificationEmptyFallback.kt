package app.data.repository

import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.component.NotificationComponent
import l.a.u.g_2

// Turns any failure into an empty-data error.
internal object NotificationEmptyFallback : g_2<Throwable, Resource<List<NotificationComponent>>> {
    /**
     * The throwable is discarded, so its type and message never reach the caller.
     */
    override fun apply(t: Throwable): Resource<List<NotificationComponent>> = Resource.Error("error_empty_data")
}
