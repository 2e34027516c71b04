/*
 * Rx helpers for Single streams: one turns a Resource of components into data models, the other
 * delays emission to a minimum time.
 */
package gr.bribenor.com.clickdelivery.view.extensions

import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.ResourceException
import com.bribenor.domain.model.component.Component
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import io.reactivex.Single
import java.util.concurrent.TimeUnit

fun <T : Component> Single<Resource<List<T>>>.flatMapToComponentsDataModel(
    componentsHelper: ComponentsHelper
): Single<List<BaseDataModel>> = flatMap { response ->
    response.data?.let { components ->
        componentsHelper.getComponentsDataModelObservable(components)
    } ?: Single.error(ResourceException(response))
}

/**
 * zip waits for both sources, so the value arrives after max(source time, delayMillis): a 100 ms
 * source emits at 270 ms, a 500 ms source at 500 ms.
 */
fun <T> Single<T>.withDelay(delayMillis: Long = 270): Single<T> = zipWith(Single.just("").delay(delayMillis, TimeUnit.MILLISECONDS), FirstValueSelector) as Single<T>
