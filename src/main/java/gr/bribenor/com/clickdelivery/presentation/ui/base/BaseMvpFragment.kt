/*
 * Fragment counterpart of the MVP base. onAttach caches the App from the host activity, and every
 * onCreateView re-runs injectDependencies and attaches the fragment to the presenter before
 * returning BaseFragment's rootView. setBasePresenter keeps the first presenter across view
 * recreation unless shouldAlwaysRecreatePresenter is set.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.App

abstract class BaseMvpFragment<V : MvpView, T : MvpPresenter<in V, in Detachable>> : BaseFragment(), MvpView {

    protected var presenter: T? = null
    protected var app: App? = null

    /**
     * This property can be set on child to always
     * recreate presenter even if it's already created
     **/
    protected var shouldAlwaysRecreatePresenter = false

    abstract fun injectDependencies()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the application is not an App.
        app = (activity?.application as App)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The result of the super call is discarded; rootView is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        injectDependencies()

        @Suppress("UNCHECKED_CAST")
        presenter?.attachView(this as V)
        return rootView
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
    }

    fun reInjectDependencies() {
        injectDependencies()
        @Suppress("UNCHECKED_CAST")
        presenter?.attachView(this as V)
    }

    fun setBasePresenter(presenter: T) {
        // Example: with A stored and the flag false, passing B is ignored; with the flag true, A
        // is detached and B stored.
        if (this.presenter == null || shouldAlwaysRecreatePresenter) {
            // The identity check avoids detaching a presenter that is passed in again, which would
            // null its view and clear its subscriptions.
            this.presenter?.takeIf { it !== presenter }?.detach()
            this.presenter = presenter
        }
    }
}
