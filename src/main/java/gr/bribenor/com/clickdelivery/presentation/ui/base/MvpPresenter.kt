package gr.bribenor.com.clickdelivery.presentation.ui.base

import app.domain.lifecycle.Detachable

/**
 * The contravariant parameters let a presenter for a broader view type accept narrower views.
 */
interface MvpPresenter<in V : MvpView, in I : Detachable> {

    /**
     * Attach the view to the presenter
     */
    fun attachView(view: V)

    /**
     * Detach view and clear all the disposables
     */
    fun detach()

}
