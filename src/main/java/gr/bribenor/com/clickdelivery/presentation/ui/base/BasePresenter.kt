/*
 * Holds the attached view and a disposable bag. detach nulls the view, detaches the optional
 * interactor and clears the subscriptions, using clear rather than dispose so that the bag stays
 * reusable after a later attachView.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base

import app.domain.lifecycle.Detachable
import io.reactivex.disposables.CompositeDisposable

open class BasePresenter<V : MvpView, I : Detachable>(open val interactor: I? = null) : MvpPresenter<V, I> {

    var view: V? = null
        protected set

    protected val compositeDisposable = CompositeDisposable()

    override fun attachView(view: V) {
        this.view = view
    }

    override fun detach() {
        this.view = null
        clear()
    }

    /**
     * Dispose unused resources
     */
    private fun clear() {
        this.interactor?.detach()
        this.compositeDisposable.clear()
    }

}
