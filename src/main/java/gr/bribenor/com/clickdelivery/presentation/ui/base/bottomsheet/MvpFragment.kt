/*
 * Base for MVP bottom sheets built on `BaseBottomSheet`. It runs the subclass's
 * `injectDependencies` in `onCreateView`, which should set the presenter, then attaches itself as
 * the view; `onDestroy` detaches the presenter. Loading calls and command lists go to the host
 * activity when it has the matching type, and are ignored otherwise.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.domain.lifecycle.Detachable
import com.bribenor.domain.model.command.Command
import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

abstract class MvpFragment<in V : MvpView, T : MvpPresenter<V, Detachable>> : BaseBottomSheet() {

    protected var app: App? = null
    protected var presenter: T? = null

    abstract fun injectDependencies()

    open fun dismissLoading() {
        if (activity is BaseActivity) activity?.let { (it as BaseActivity).dismissLoading() }
    }

    /**
     * Does nothing if the host is not a `BaseMvpActivity` or has no command invoker.
     */
    open fun executeCommands(commands: List<Command>) {
        (activity as? BaseMvpActivity<*, *>)?.commandInvoker?.executeCommands(commands)
    }

    /**
     * Lifecycle methods.
     */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The non-null cast throws unless the application is an `App`.
        this.app = activity?.application as App
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Injection has to come first so that `presenter` is set before `attachView`. A null
        // presenter means no view is attached.
        injectDependencies()
        // Unchecked cast: the subclass must implement `V`.
        presenter?.attachView(this as V)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches after the base class has finished its own destroy work.
        presenter?.detach()
    }

    /**
     * Lifecycle methods end.
     */

    /**
     * Setters and getters.
     */

    fun setBasePresenter(presenter: T) {
        this.presenter = presenter
    }

    /**
     * Setters and getters end.
     */

    open fun showCancelableLoading() {
        if (activity is BaseActivity) activity?.let { (it as BaseActivity).showCancelableLoading() }
    }

    open fun showLoading() {
        if (activity is BaseActivity) activity?.let { (it as BaseActivity).showLoading() }
    }

    open fun showLoading(message: String) {
        if (activity is BaseActivity) (activity as BaseActivity).showLoading(message)
    }
}
