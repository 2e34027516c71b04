/*
 * Base for the app's fragments. It inflates the subclass's layout once and reuses it when the view
 * is recreated, and binds it with ButterKnife. Loading, toast, dialog, keyboard and navigation
 * requests go to the host activity when it is a BaseActivity, and toolbar requests go to the host
 * when it is a ToolbarView; with any other host these calls do nothing. onCreate records the
 * window's status bar color and UI flags and onDestroy writes them back unless
 * shouldIgnoreStatusBarHistory says not to. onViewCreated applies full-screen or white-status-bar
 * styling, enableResize pads the view for the keyboard, and every onResume posts a PageTypeInfo
 * event.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton

import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import butterknife.ButterKnife
import butterknife.Unbinder

import com.donesi.smart.R
import com.bribenor.domain.model.component.ResultStatus
import com.bribenor.domain.model.command.Command

import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.auth.TransitionDirection
import gr.bribenor.com.clickdelivery.events.PageTypeInfo
import gr.bribenor.com.clickdelivery.exploreshop.ExploreShopFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.GenericErrorDialog
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.InfoDialogFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.permission.PermissionRequester
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.UiUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.applyStatusBarTopPadding
import gr.bribenor.com.clickdelivery.view.extensions.setTransparentStatusBar
import gr.bribenor.com.clickdelivery.view.extensions.setWhiteStatusBar
import gr.bribenor.com.clickdelivery.view.extensions.showSnackBar

import org.greenrobot.eventbus.EventBus

/**
 * Base class for Fragment subclasses.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Read only in onViewCreated, so setViewFullScreen must be called before the view is created
     * to have any effect.
     */
    private var isViewFullScreen: Boolean = false

    fun setViewFullScreen(fullScreen: Boolean) { isViewFullScreen = fullScreen }

    /**
     * Created on each onCreateView and released in onDestroyView.
     */
    private var unbinder: Unbinder? = null

    /**
     * Not cleared in onDestroyView, so onCreateView hands back the same view after a back-stack
     * return; only clearView, called from onDestroy, drops it.
     */
    protected var rootView: View? = null

    /**
     * Captured in onCreate and written back in onDestroy.
     */
    private var previousStatusBarColor: Int = 0
    /**
     * The initial flags are the same value onCreate falls back to when there is no window to read.
     */
    private var previousSystemUIVisibility: Int =
        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

    /**
     * Set only in onAttach when the host implements ToolbarView; while it is null every toolbar
     * helper below is a no-op.
     */
    private var listener: ToolbarView? = null

    protected abstract fun getLayout(): Int

    abstract fun getScreenType(): String

    /**
     * Throws if the fragment is not attached, because of the context!! assertion.
     */
    protected val actionBarAttrDimension: Int
        get() = AppUtils.getAttributeDimension(context!!, org.norvevik.R.attr.actionBarSize)

    /**
     * Null when the host is not an AppCompatActivity.
     */
    open val appCompatActivity: AppCompatActivity?
        get() = activity as? AppCompatActivity

    open fun showLoading(message: String) {
        (activity as? BaseActivity)?.showLoading(message)
    }

    open fun showToastMessage(message: String) {
        showToastMessageFun(message)
    }

    open fun showSnackBar(
        snackText: String,
        snackType: ResultStatus = ResultStatus.SUCCESS,
        anchorId: Int = View.NO_ID,
        group: ViewGroup? = view as? ViewGroup,
        iconRes: Int? = null,
        actionTextRes: Int? = null,
        duration: Int = 3000,
        extraFlags: Int = 0
    ) {
        // With the defaults the group is the root view, so nothing is shown if the root view is
        // not a ViewGroup; View.findViewById returns null for NO_ID, so by default there is no
        // anchor.
        group?.let {
            it.showSnackBar(
                snackText,
                snackType,
                view?.findViewById(anchorId),
                iconRes,
                actionTextRes,
                duration,
                extraFlags
            )
        }
    }

    open fun showMessageDialog(message: String?) {
        (activity as? BaseActivity)?.showMessageDialog(message)
    }

    open fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
    }

    open fun dismissLoading() {
        (activity as? BaseActivity)?.dismissLoading()
    }

    open fun showCancelableLoading() {
        (activity as? BaseActivity)?.showCancelableLoading()
    }

    open fun executeCommands(commands: List<Command>) {
        (activity as? BaseMvpActivity<*, *>)?.commandInvoker?.executeCommands(commands)
    }

    protected open fun showInfoDialog(title: String = "", description: String = "") {
        // With no fragmentManager the function returns without showing anything. The dialog is
        // shown under this fragment's own tag.
        InfoDialogFragment.newInstance(title, description)
            .show(fragmentManager ?: return, tag)
    }

    protected fun showErrorDialog(
        title: String = getString(R.string.failure),
        message: String?,
        tag: String
    ): GenericErrorDialog? {
        // Any exception from building or showing the dialog is printed and the function returns
        // null, so callers must handle a null dialog.
        return try {
            GenericErrorDialog().newInstance(title, message)
                .also { it.show(childFragmentManager, tag) }
        } catch (e: Exception) {
            null.also { e.printStackTrace() }
        }
    }

    protected fun showErrorDialog(
        @StringRes title: Int = R.string.failure,
        @StringRes message: Int
    ): GenericErrorDialog? {
        return try {
            // Unlike the other overloads, the show tag comes from the new dialog itself instead of
            // from the caller.
            GenericErrorDialog().newInstance(title, message)
                .also { it.show(childFragmentManager, it.tag) }
        } catch (e: Exception) {
            null.also { e.printStackTrace() }
        }
    }

    protected fun showErrorDialog(
        @StringRes title: Int = R.string.failure,
        @StringRes message: Int,
        tag: String
    ): GenericErrorDialog? {
        return try {
            GenericErrorDialog().newInstance(title, message)
                .also { it.show(childFragmentManager, tag) }
        } catch (e: Exception) {
            null.also { e.printStackTrace() }
        }
    }

    protected fun showSuccessDialog(
        title: String = getString(R.string.success),
        message: String,
        tag: String
    ): GenericErrorDialog? {
        return try {
            // Success dialogs reuse the error dialog class in its SUCCESS state, shown in the
            // child fragment manager.
            GenericErrorDialog().newInstance(title, message, GenericErrorDialog.State.SUCCESS)
                .also { it.show(childFragmentManager, tag) }
        } catch (e: Exception) {
            null.also { e.printStackTrace() }
        }
    }

    protected fun showSuccessDialog(
        @StringRes title: Int = R.string.success,
        @StringRes message: Int,
        tag: String
    ): GenericErrorDialog? {
        return try {
            GenericErrorDialog().newInstance(title, message, GenericErrorDialog.State.SUCCESS)
                .also { it.show(childFragmentManager, tag) }
        } catch (e: Exception) {
            null.also { e.printStackTrace() }
        }
    }

    private fun showToastMessageFun(message: String) {
        (activity as? BaseActivity)?.showToastMessage(message)
    }

    protected fun crossfadeViews(viewToShow: View, viewToHide: View) {
        // Fades out over 200 ms, then sets the view GONE and restores its alpha to 1 so it is not
        // left invisible the next time it is shown.
        viewToHide.animate()
            .alpha(0f).setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    viewToHide.visibility = View.GONE
                    viewToHide.alpha = 1f
                }
            })
        // Starts from alpha 0 so the fade-in begins invisible. A view's animator holds only one
        // listener, so this replaces any pending GONE listener left from an earlier crossfade that
        // hid this view.
        viewToShow.alpha = 0f
        viewToShow.visibility = View.VISIBLE
        viewToShow.animate()
            .alpha(1f).setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    // Repeats the start state when the animation actually starts.
                    viewToShow.alpha = 0f
                    viewToShow.visibility = View.VISIBLE
                }
            })
    }

    protected fun animateActionBarColor(fromColor: Int, toColor: Int) {
        listener?.animateBackground(fromColor, toColor)
    }

    fun clearView() {
        rootView = null
    }

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ToolbarView) {
            // The toolbar host is taken from the context passed here, normally the activity.
            listener = context
        }
    }

    @CallSuper
    override fun onDestroy() {
        // shouldIgnoreStatusBarHistory also clears ShopActivity's flag, so it must be called only
        // once per destroy.
        if (!shouldIgnoreStatusBarHistory()) {
            activity?.window?.statusBarColor = previousStatusBarColor
            activity?.window?.decorView?.systemUiVisibility = previousSystemUIVisibility
        }
        clearView()
        super.onDestroy()
    }

    protected fun setActionBar(toolbar: Toolbar) {
        // Shows both the up arrow and the title.
        setActionBar(toolbar, showHomeAsUp = true, showTitle = true)
    }

    protected fun setActionBar(toolbar: Toolbar, showHomeAsUp: Boolean, showTitle: Boolean) {
        // Despite its name this holds the activity; every step is skipped if the host is not an
        // AppCompatActivity.
        val actionBar = activity as? AppCompatActivity
        actionBar?.setSupportActionBar(toolbar)
        actionBar?.supportActionBar?.setDisplayHomeAsUpEnabled(showHomeAsUp)
        actionBar?.supportActionBar?.setDisplayShowTitleEnabled(showTitle)
    }

    protected fun setUpIndicator(@DrawableRes iconRes: Int, @StringRes descriptionRes: Int) {
        listener?.setUpIndicator(iconRes, descriptionRes)
    }

    protected fun setActionBarTitle(@StringRes titleRes: Int) {
        // A null subtitle is passed along to ToolbarView.setTexts.
        setActionBarTexts(getText(titleRes), null)
    }

    protected fun setActionBarTexts(@StringRes titleRes: Int, @StringRes subtitleRes: Int) {
        setActionBarTexts(getText(titleRes), getText(subtitleRes))
    }

    protected fun setActionBarTexts(title: CharSequence?, subtitle: CharSequence?) {
        listener?.setTexts(title, subtitle)
    }

    protected fun setActionbarVisibility(visible: Boolean) {
        listener?.setActionbarVisibility(visible)
    }

    protected fun setActionbarColor(@ColorRes colorRes: Int) {
        listener?.setBackground(colorRes)
    }

    protected fun hasElevatedActionbar(elevated: Boolean) {
        listener?.isElevated(elevated)
    }

    protected fun setViewPaddingTop(view: View) {
        // Works on the fragment's own view, not on the parameter, and throws if that view is null.
        // Each of the three ids that is missing from the layout is skipped.
        this.view!!.findViewById<ImageButton>(ViewIds.shimmer_button_back)?.let {
            it.applyStatusBarTopPadding()
        }
        this.view!!.findViewById<View>(ViewIds.toolbarView)?.let {
            it.applyStatusBarTopPadding()
        }
        this.view!!.findViewById<View>(ViewIds.topBarView)?.let {
            it.applyStatusBarTopPadding()
        }
    }

    fun hideKeyboard() {
        (activity as? BaseActivity)?.hideKeyboard()
    }

    fun showKeyboard(view: View) {
        (activity as? BaseActivity)?.showKeyboard(view)
    }

    @SuppressLint("NewApi")
    fun setDefaultStatusBarTextColor() {
        (activity as? BaseActivity)?.setDefaultStatusBarTextColor()
    }

    @SuppressLint("NewApi")
    fun setWhiteStatusBarTextColor() {
        (activity as? BaseActivity)?.setWhiteStatusBarTextColor()
    }

    fun showMessageDialog(@StringRes messageRes: Int) {
        (activity as? BaseActivity)?.showMessageDialog(messageRes)
    }

    fun showMessageDialog(
        @StringRes messageRes: Int,
        @StringRes positiveTextRes: Int?,
        positiveListener: DialogInterface.OnClickListener?
    ) {
        (activity as? BaseActivity)?.showMessageDialog(messageRes, positiveTextRes, positiveListener)
    }

    fun showMessageDialog(
        @StringRes messageRes: Int,
        @StringRes positiveTextRes: Int?,
        positiveListener: DialogInterface.OnClickListener?,
        @StringRes negativeTextRes: Int?,
        negativeListener: DialogInterface.OnClickListener?
    ) {
        (activity as? BaseActivity)?.showMessageDialog(
            messageRes,
            positiveTextRes,
            positiveListener,
            negativeTextRes,
            negativeListener
        )
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before this fragment styles the window, so it saves the host's state; 0 and the
        // default flags are the fallbacks when there is no activity.
        previousStatusBarColor = activity?.window?.statusBarColor ?: 0
        previousSystemUIVisibility = activity?.window?.decorView?.systemUiVisibility
            ?: (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    private fun shouldIgnoreStatusBarHistory(): Boolean =
        when {
            // ExploreShopFragment never restores the saved status bar.
            this is ExploreShopFragment -> true

            (activity as? ShopActivity)?.shopProfileStatusBarIsDefault != null -> {
                (activity as? ShopActivity)?.shopProfileStatusBarIsDefault = null
                true
            }

            else -> false
        }

    protected fun setTransparentStatusBar() {
        activity?.let { activity -> activity.setTransparentStatusBar() }
    }

    protected fun revertTransparentStatusBar() {
        activity?.let { activity -> activity.setWhiteStatusBar() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base implementation's return value is discarded.
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates only the first time; for example after a back-stack return the kept rootView is
        // returned as is.
        if (rootView == null) {
            rootView = inflater.inflate(getLayout(), container, false)
        }

        if (rootView != null) {
            // Binds again each time the view is created, so it pairs with the unbind in
            // onDestroyView.
            unbinder = ButterKnife.bind(this, rootView!!)
        }
        return rootView
    }

    protected fun forceDisableFullScreen(view: View) {
        // Makes the status bar white.
        activity?.window?.statusBarColor = ContextCompat.getColor(view.context, R.color.white)
        // Posted to the view's queue so the top padding is computed after the current pass rather
        // than during onViewCreated.
        view.post {
            UiUtils.setTopPaddingForStatusBar(activity, view)
        }

    }

    protected fun forceEnableFullScreen(view: View) {
        // Removes the top padding and makes the status bar transparent so the content draws
        // beneath it.
        ViewUtils.setPaddingTop(view, 0)
        activity?.window?.statusBarColor =
            ContextCompat.getColor(view.context, R.color.transparent)
    }

    /**
     * Wraps the lambda below as an OnApplyWindowInsetsListener for ViewCompat.
     */
    private inner class InsetsListenerAdapter(
        private val applyWindowInsets: (View, WindowInsetsCompat) -> WindowInsetsCompat
    ) : OnApplyWindowInsetsListener {

        override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            return applyWindowInsets(v, insets)
        }
    }

    // Pads the bottom of the fragment's view by the keyboard height
    private val mOnApplyWindowInsetsListener = { target: View, insets: WindowInsetsCompat ->
        ViewCompat.onApplyWindowInsets(target, insets)

        if (view != null && canResize()) {
            // The !! throws if any link in the chain is null.
            val deviceHeight = activity?.window?.decorView?.context?.resources?.displayMetrics?.heightPixels!!
            // The keyboard counts as open only when the system bottom inset is larger than the
            // stable inset. For example, a system inset of 900 and a stable inset of 120 give 900
            // - 120 = 780 once the check below passes.
            val keyboardHeight = if (insets.getSystemWindowInsetBottom() > insets.getStableInsetBottom()) {
                var height = insets.getSystemWindowInsetBottom()
                // When the view is no taller than the display, the stable inset is removed. For
                // example, a device height of 2000 and a view of 1800 give 200 >= 0, so it is
                // subtracted.
                if (deviceHeight - view!!.height >= 0) {
                    height -= insets.getStableInsetBottom()
                }
                height
            } else {
                0
            }

            view?.apply {
                // Padding is set only when it changes, which avoids extra layout passes. Left and
                // right padding are reset to 0.
                if (paddingBottom != keyboardHeight) {
                    setPadding(0, paddingTop, 0, keyboardHeight)
                }
            }
        }

        insets
    }

    /**
     * Both enableResize and disableResize use this as a guard.
     */
    private fun canResize(): Boolean = activity != null && view != null

    /**
     * Resolved once on first access; if no BaseActivity is attached then, null is cached for the
     * life of the fragment.
     */
    val permissionDelegate: PermissionRequester? by lazy { (activity as? BaseActivity)?.permissionDelegate }

    protected fun enableResize() {
        if (!canResize()) {
            return
        }
        // With adjustResize the window reports the keyboard in its insets, which the listener
        // turns into bottom padding.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        view?.let { ViewCompat.setOnApplyWindowInsetsListener(it, InsetsListenerAdapter(mOnApplyWindowInsetsListener)) }
    }

    protected fun disableResize() {
        if (!canResize()) {
            return
        }
        // Removes only the listener; the current bottom padding and the soft input mode stay as
        // they are.
        ViewCompat.setOnApplyWindowInsetsListener(view!!, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Adds nothing to the base behavior.
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Exactly one of the two styling paths runs each time the view is created.
        if (isViewFullScreen) {
            forceEnableFullScreen(view)
        } else {
            forceDisableFullScreen(view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the bindings while rootView is kept for reuse.
        unbinder?.unbind()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // Posts on every resume, including returns from the back stack, using the subclass's
        // screen type.
        EventBus.getDefault().post(PageTypeInfo(getScreenType()))
    }

    /**
     * Forwards to BaseActivity.openFragment and does nothing with any other host.
     */
    fun openFragment(
        fragment: Fragment,
        replace: Boolean = false,
        addToBackStack: Boolean = true,
        clearBackStack: Boolean = false,
        transition: TransitionDirection = TransitionDirection.RIGHT_TO_LEFT
    ) {
        (activity as? BaseActivity)?.openFragment(
            fragment,
            clearBackStack = clearBackStack,
            addToBackStack = addToBackStack,
            replace = replace,
            transition = transition
        )
    }

    open fun openChildFragment(fragment: Fragment, clearBackStack: Boolean) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every child entry synchronously before
        // the new fragment is added.
        if (clearBackStack && childFragmentManager.getBackStackEntryCount() > 0) {
            childFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        // The simple class name serves as both the tag and the back-stack name, so two instances
        // of one class share it.
        val fragmentTag = fragment.javaClass.simpleName
        // The child container must exist in this fragment's layout.
        val res = R.id.content_frame

        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        // The resources are, in order, enter, exit, pop enter and pop exit.
        ft.setCustomAnimations(
            R.anim.slide_in_right, R.anim.slide_out_left,
            R.anim.slide_in_left, R.anim.slide_out_right
        )
        ft.addToBackStack(fragmentTag)
        // Uses add instead of replace, so earlier child fragments stay in the container beneath
        // the new one.
        ft.add(res, fragment, fragmentTag)
        // Commits asynchronously. FragmentTransaction.commit throws if it is called after the
        // state has been saved.
        ft.commit()
    }
}
