/*
 * Base activity that pairs the activity with an MVP presenter and runs delayed UI callbacks tied
 * to its lifetime. onCreate calls injectDependencies and then attaches itself as the view, so the
 * presenter must already be set by then, for example through setBasePresenter; if it is still
 * null, attaching is silently skipped. postSafely adds each delayed callback to
 * compositeDisposable, and onDestroy detaches the presenter and clears that bag.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base

import android.os.Bundle
import androidx.annotation.CallSuper
import app.domain.lifecycle.Detachable
import com.bribenor.domain.model.command.Command
import gr.bribenor.com.clickdelivery.auth.TransitionDirection
import gr.bribenor.com.clickdelivery.components.helper.CommandInvoker
import gr.bribenor.com.clickdelivery.presentation.ui.base.delegates.component.commands.CommandConsumerDelegate
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class BaseMvpActivity<V : MvpView, T : MvpPresenter<in V, in Detachable>> : BaseActivity(), MvpView {


    /**
     * Must be assigned before executeCommands runs, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commandInvoker: CommandInvoker
    private val commandConsumerDelegate = CommandConsumerDelegate(this)

    protected var presenter: T? = null
    protected val compositeDisposable = CompositeDisposable()

    abstract fun injectDependencies()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
        // The cast is unchecked under erasure, so a subclass that does not implement V fails only
        // later, when the presenter uses the view.
        @Suppress("UNCHECKED_CAST")
        presenter?.attachView(this as V)
    }

    open fun executeCommands(commands: List<Command>) = commandInvoker.executeCommands(commands)

    protected fun postSafely(
        callback: () -> Unit,
        delay: Long = 0,
        delayTimeUnit: TimeUnit = TimeUnit.SECONDS
    ) {
        // Even with zero delay the callback runs asynchronously on the main thread, never inline;
        // for example, postSafely(cb, 2) runs cb about two seconds later unless onDestroy clears
        // the bag first, which drops it.
        Completable
            .complete()
            .subscribeOn(Schedulers.computation())
            .delay(delay, delayTimeUnit)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(callback)
            .subscribe()
            .addTo(compositeDisposable)
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
        compositeDisposable.clear()
    }

    override fun getTransitionType(): TransitionDirection = TransitionDirection.RIGHT_TO_LEFT

    /**
     * Overwrites any existing presenter unconditionally, without detaching the previous one.
     */
    fun setBasePresenter(presenter: T) {
        this.presenter = presenter
    }
}
