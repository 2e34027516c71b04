/*
 * Turns child clicks into commands and children into display models for the drawer view. Clicks go
 * through a processor, where only the first in each 550 ms window passes. They are then looked up
 * in ComponentsHelper and delivered to view.executeCommands on the main thread.
 * setupWithComponents maps the children with the same helper, which also rebuilds its event map,
 * so clicks find commands only after that succeeds. All subscriptions join compositeDisposable.
 */
package gr.bribenor.com.clickdelivery.components.helper.drawer

import com.bribenor.domain.model.component.Component
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

class ComponentListDrawerPresenterImpl constructor(
    private val componentsHelper: ComponentsHelper
) : ComponentListDrawerPresenter, BasePresenter<ComponentListDrawerView, app.domain.lifecycle.Detachable>() {

    /**
     * Publishes the uuids of clicked components.
     */
    private val throttlingObservable: PublishProcessor<String> = PublishProcessor.create()

    /**
     * Subscribed once, for the presenter's whole life. For clicks at 0, 300 and 600 ms, the first
     * and third pass and the second is dropped. Lookup errors are logged and swallowed per click,
     * so the stream stays alive for later clicks.
     */
    init {
        throttlingObservable
            .throttleFirst(550, TimeUnit.MILLISECONDS)
            .flatMap {
                componentsHelper.didClickComponentWith(it).toFlowable()
                    .doOnError { throwable ->
                        timber.log.Timber.e(throwable, "Could not execute component commands")
                    }
                    .onErrorResumeNext(Flowable.empty())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { command ->
                    view?.executeCommands(command)
                },
                onError = { throwable ->
                    timber.log.Timber.e(throwable, "Could not execute component commands")
                }
            ).addTo(compositeDisposable)
    }

    override fun onComponentClicked(uuid: String) {
        // Never queries the helper directly; every click goes through the throttle.
        throttlingObservable.onNext(uuid)
    }

    override fun setupWithComponents(components: List<Component>?) {
        // Helper failures already arrive as an empty list, so the view is usually shown an empty
        // list rather than reaching onError. If view is null, the result is dropped.
        Single.fromCallable { components }
            .flatMap {
                componentsHelper.getComponentsDataModelObservable(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { dataModelComponents ->
                    view?.showComponents(dataModelComponents)
                },
                onError = { throwable ->
                    timber.log.Timber.e(throwable, "Could not fetch components on Component List Drawer")
                }
            ).addTo(compositeDisposable)
    }
}
