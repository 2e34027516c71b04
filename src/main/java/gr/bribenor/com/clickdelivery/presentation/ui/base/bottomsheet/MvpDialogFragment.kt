/*
 * Base for bottom sheets built on `BaseBottomSheet2` that own an MVP presenter. In `onCreateView`,
 * the subclass's `injectDependencies` is expected to set `presenter` (for example through
 * `setBasePresenter`), and the sheet then attaches itself as the view. `onDestroy` detaches the
 * presenter. The loading helpers forward to the host only when it is a `BaseActivity`; otherwise
 * they do nothing.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import gr.bribenor.com.clickdelivery.util.AppUtils

/**
 * The three constructor values go straight to `BaseBottomSheet2`; the default height is 46dp
 * converted to pixels.
 */
abstract class MvpDialogFragment<in V : MvpView, T : MvpPresenter<V, Detachable>>(
    cancelable: Boolean = false,
    showHandle: Boolean = true,
    maxHeight: Int = AppUtils.convertDpToPixel(46),
) : BaseBottomSheet2(cancelable, showHandle, maxHeight) {

    protected var app: App? = null
    var presenter: T? = null
        protected set

    abstract fun injectDependencies()

    open fun dismissLoading() {
        if (activity is BaseActivity) activity?.let { (it as BaseActivity).dismissLoading() }
    }

    /**
     * Lifecycle methods.
     */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Requires the host application to be `App`, because the non-null cast throws otherwise.
        this.app = activity?.application as App
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Must run before `attachView`, because that call uses whatever presenter injection left.
        // If the presenter is still null, nothing is attached.
        injectDependencies()
        // The cast is unchecked, so the subclass itself has to implement `V`.
        presenter?.attachView(this as V)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches only after the base class has finished its own destroy work.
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
