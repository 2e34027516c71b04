/*
 * Gives the app's screens shared behavior. onCreate plays an entry slide chosen by
 * getTransitionType, applies the language and inflates getLayout (skipped when it is 0). It then
 * makes the status bar transparent, binds views and builds a connectivity receiver that shows or
 * removes an offline banner. Activity results, permission results and fragment attachments are
 * forwarded to lazily built delegates, and the pinata timer is started or stopped on every
 * onStart. Two independent loading dialogs exist: progressDialog, driven by the showLoading family
 * and dismissLoading, and progressDialogOld, driven by showProgress and hideProgress. openFragment
 * swaps fragments into R.id.content_frame, and the ToolbarView overrides drive the action bar's
 * look.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import butterknife.ButterKnife
import com.donesi.smart.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.auth.TransitionDirection
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.events.PageTypeInfo
import gr.bribenor.com.clickdelivery.binding.LocaleHelper
import gr.bribenor.com.clickdelivery.binding.ShortcutComponent
import gr.bribenor.com.clickdelivery.pinata.expired.PinataExpiredBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.AuthActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.GenericErrorDialog
import gr.bribenor.com.clickdelivery.presentation.ui.base.delegates.fragmentAttach.FragmentAttachedDelegate
import gr.bribenor.com.clickdelivery.presentation.ui.base.permission.PermissionRequester
import gr.bribenor.com.clickdelivery.presentation.ui.base.attachment.activityresult.ActivityResultDispatcher
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.NetworkUtils
import gr.bribenor.com.clickdelivery.view.extensions.Placement
import gr.bribenor.com.clickdelivery.view.extensions.addShadowToViewGroup
import gr.bribenor.com.clickdelivery.view.extensions.makeStatusBarTransparent
import gr.bribenor.com.clickdelivery.view.extensions.resetStoredAttributes
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity(), ToolbarView {

    /**
     * Shared by showLoading, showLoading(message) and showCancelableLoading. It is built once and
     * reused, so a later call only changes the message and cancelability of the same dialog.
     * onPause dismisses it and sets it to null, so the next call after a pause builds a fresh one.
     */
    private var progressDialog: ProgressDialog? = null
    private val shortcutComponent = ShortcutComponent()
    /**
     * A custom-layout dialog owned by showProgress and hideProgress. dismissLoading and onPause
     * never touch it, so it stays up across a pause until hideProgress or onDestroy.
     */
    private var progressDialogOld: Dialog? = null
    /**
     * The offline banner inside android.R.id.content. initNoNetworkView replaces it each time the
     * connection is found missing.
     */
    private var noNetworkView: View? = null
    /**
     * Created on the first openPinataExpiredFragment call and reused after that.
     */
    private var pinataExpiredBottomSheet: PinataExpiredBottomSheet? = null
    /**
     * Posted as PageTypeInfo on every onRestart. It keeps "other" unless a subclass sets it.
     */
    protected var mScreenName = "other"

    /**
     * Built in onCreate by handleNetworkState, registered in onResume and unregistered in onPause.
     * It is therefore only live while the activity is resumed.
     */
    private var networkReceiver: BroadcastReceiver? = null

    /**
     * Holds the latest action-bar color animation. Its update listeners are removed before a new
     * animation or a fixed color is applied, so an earlier animation can't paint over the newer
     * color.
     */
    private var actionBarAnimator: ValueAnimator? = null
    /**
     * True from onPause until the next onResume.
     */
    protected var isPaused = false


    /**
     * These three are built on first access. onDestroy reads permissionDelegate and
     * activityResultDelegate, so it creates them at that point if nothing used them before.
     */
    val permissionDelegate: PermissionRequester by lazy { PermissionRequester(this) }
    val activityResultDelegate: ActivityResultDispatcher by lazy { ActivityResultDispatcher(this) }
    val fragmentAttachedDelegate: FragmentAttachedDelegate by lazy { FragmentAttachedDelegate(this) }

    /**
     * Returning 0 makes onCreate skip setContentView, leaving the subclass to set its own content.
     */
    @LayoutRes
    protected abstract fun getLayout(): Int

    /**
     * Read in onCreate for the entry animation and again in finish, where
     * overrideExitActivityTransition plays the reversed pair.
     */
    abstract fun getTransitionType(): TransitionDirection

    /**
     * The result of openAuthActivity (request code 101) arrives here and reaches
     * activityResultDelegate after the framework's own handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultDelegate.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * fragmentAttachedDelegate is notified after the framework has handled the attachment.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        fragmentAttachedDelegate.triggerFragmentAttached(fragment)
    }

    /**
     * The steps run in this order: ButterKnife.bind must follow setContentView because it looks up
     * views in the inflated layout. handleNetworkState must run before onResume, which registers
     * the receiver it builds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overrideEnterActivityTransition(getTransitionType())
        LocaleHelper.applyLanguage(this)
        // With 0, no layout is inflated here, but makeStatusBarTransparent and ButterKnife.bind
        // still run.
        if (getLayout() != 0) {
            setContentView(getLayout())
        }
        makeStatusBarTransparent()
        //butter knife
        ButterKnife.bind(this)
        handleNetworkState()
    }

    /**
     * Both dialogs are dismissed before the window goes away, and the two delegates are detached
     * before super.onDestroy.
     */
    override fun onDestroy() {
        progressDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        progressDialogOld?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        permissionDelegate?.detach()
        activityResultDelegate.detach()
        super.onDestroy()
    }

    /**
     * The toolbar's up arrow (android.R.id.home) is treated exactly like the back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Besides flagging the pause, this drops progressDialog and stops listening for connectivity.
     * As a result, the offline banner does not change while the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        progressDialog?.apply {
            if (isShowing) {
                dismiss()
            }
            progressDialog = null
        }
        unregisterNetworkBroadcast()
    }

    /**
     * Results go two ways: a PermissionResultEvent on the default EventBus for any subscriber,
     * then permissionDelegate. The delegate gets a copied array, because toList().toTypedArray()
     * builds a new one, so it cannot alter the array posted on the bus.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EventBus.getDefault().post(PermissionResultEvent(requestCode, permissions, grantResults))
        permissionDelegate.onRequestPermissionsResult(requestCode, permissions.toList().toTypedArray(), grantResults)
    }

    /**
     * onRestart runs only when a stopped activity comes back, so the first start of a screen posts
     * no PageTypeInfo here.
     */
    override fun onRestart() {
        super.onRestart()
        EventBus.getDefault().post(PageTypeInfo(mScreenName))
    }

    override fun onResume() {
        super.onResume()
        registerNetworkBroadcast()
        isPaused = false
    }

    /**
     * shortcutComponent is bound here and unbound in onStop. When a pinata exists, the timer is
     * restarted from its current remainingTime on every start; otherwise it is stopped.
     */
    override fun onStart() {
        super.onStart()
        shortcutComponent.bind(this)
        if (PinataManager.getInstance().hasPinata()) {
            PinataManager.getInstance().startTimer(PinataManager.getInstance().pinata.remainingTime)
        } else {
            PinataManager.getInstance().stopTimer()
        }
    }

    override fun onStop() {
        shortcutComponent.unbind(this)
        super.onStop()
    }

    /**
     * Does nothing when there is no action bar. Both color resources are resolved to ARGB ints,
     * ArgbEvaluator blends between them over 250 ms, and each frame sets a new ColorDrawable as
     * the action-bar background.
     */
    override fun animateBackground(fromColorRes: Int, toColorRes: Int) {
        if (supportActionBar == null) {
            return
        }
        // The old animator may keep running, but with no listeners it no longer changes the
        // background.
        if (actionBarAnimator != null) {
            actionBarAnimator!!.removeAllUpdateListeners()
        }
        actionBarAnimator = ValueAnimator.ofObject(
                ArgbEvaluator(),
                ContextCompat.getColor(this, fromColorRes),
                ContextCompat.getColor(this, toColorRes)
        )
        actionBarAnimator!!.addUpdateListener { animator: ValueAnimator -> supportActionBar?.setBackgroundDrawable(ColorDrawable(animator.animatedValue as Int)) }
        actionBarAnimator!!.setDuration(250)
        actionBarAnimator!!.startDelay = 0
        actionBarAnimator!!.start()
    }

    /**
     * Logs out of Facebook, then clears the user session, resets the cart with true and clears
     * stored attributes. Subclasses may override it to add steps.
     */
    open fun clearUserData() {
        com.facebook.login.LoginManager.getInstance().logOut()
        UserSession.getInstance().logOutUser()
        CartManager.getInstance().reset(true)
        resetStoredAttributes()
    }

    /**
     * Unlike onPause, this keeps the dialog instance so the next showLoading reuses it.
     */
    open fun dismissLoading() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * Does nothing if openPinataExpiredFragment was never called.
     */
    fun dismissPinataExpiredFragment() {
        if (pinataExpiredBottomSheet != null) {
            pinataExpiredBottomSheet!!.onSafeDismiss()
        }
    }

    /**
     * overridePendingTransition must follow super.finish to affect the closing animation. For
     * example, RIGHT_TO_LEFT enters with slide_in_right/slide_out_left and exits with
     * slide_in_left/slide_out_right.
     */
    override fun finish() {
        super.finish()
        overrideExitActivityTransition(getTransitionType())
    }

    fun hideKeyboard() {
        AppUtils.closeKeyboard(this)
    }

    /**
     * Setting the field to null makes the next showProgress build a new Dialog.
     */
    open fun hideProgress() {
        if (null != progressDialogOld && progressDialogOld!!.isShowing) {
            progressDialogOld!!.dismiss()
        }
        progressDialogOld = null
    }

    /**
     * true applies R.dimen.default_actionbar_elevation; false flattens the action bar to 0.
     */
    override fun isElevated(elevation: Boolean) {
        if (elevation) {
            supportActionBar?.setElevation(this.resources.getDimension(R.dimen.default_actionbar_elevation))
        } else {
            supportActionBar?.setElevation(0f)
        }
    }

    /**
     * The action goes under "auth_action_extra" before extras are merged, so an extra with that
     * same key would replace it. The result comes back through onActivityResult with request code
     * 101.
     */
    fun openAuthActivity(action: Int, extras: Bundle?) {
        val intent = Intent(this, AuthActivity::class.java)
        intent.putExtra("auth_action_extra", action)
        if (extras != null) {
            intent.putExtras(extras)
        }
        startActivityForResult(intent, 101)
    }

    /**
     * A null message becomes an empty string. Any exception while building or showing the sheet is
     * printed and recorded to Crashlytics, and the caller gets null instead of the sheet.
     */
    fun openErrorBottomSheet(message: String?, title: String?): GenericErrorDialog? {
        try {
            val bottomSheet = GenericErrorDialog().newInstance(message
                    ?: "", title, GenericErrorDialog.State.ERROR)
            bottomSheet.show(this.supportFragmentManager, bottomSheet.tag)
            return bottomSheet
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return null
    }

    /**
     * @param clearBackStack - means to delete all of the fragments on back stack and "root" would be the one that we are opening here
     * @param addToBackStack - notify fragment manager if you want to add this fragment to your back stack
     */
    open fun openFragment(fragment: Fragment, replace: Boolean = false, addToBackStack: Boolean = true, clearBackStack: Boolean = false,
                          transition: TransitionDirection = TransitionDirection.RIGHT_TO_LEFT) {
        // The simple class name serves as both the fragment tag and the back-stack entry name, so
        // two instances of one class share a tag.
        val TAG = fragment.javaClass.simpleName
        // Opening a fragment while the activity is finishing does nothing.
        if (isFinishing) {
            return
        }

        // With clearBackStack, every entry is popped synchronously before the new transaction, so
        // the new fragment becomes the only screen left.
        if (clearBackStack) {
            if (supportFragmentManager.getBackStackEntryCount() > 0) {
                supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // A root screen gets no animation. For example, openFragment(f, addToBackStack = false) on
        // an empty back stack uses TRANSIT_NONE whatever transition says. clearBackStack = true
        // combined with addToBackStack = false behaves the same way, because the stack was just
        // emptied.
        if (supportFragmentManager.getBackStackEntryCount() == 0 && !addToBackStack) {
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE)
        } else {
            // setCustomAnimations takes enter, exit, popEnter and popExit. The pop pair is the
            // reverse direction, so going back slides the opposite way.
            when (transition) {
                TransitionDirection.LEFT_TO_RIGHT -> fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                        R.anim.slide_in_right, R.anim.slide_out_left)
                TransitionDirection.RIGHT_TO_LEFT -> fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right)
                TransitionDirection.TOP_TO_BOTTOM -> fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_out_bottom,
                        R.anim.slide_in_bottom, R.anim.slide_out_up)
                TransitionDirection.BOTTOM_TO_TOP -> fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_up,
                        R.anim.slide_up, R.anim.slide_out_bottom)
                TransitionDirection.OPEN -> fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                TransitionDirection.NONE -> fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE)
            }
        }

        if (replace) {
            fragmentTransaction.add(R.id.content_frame, fragment, TAG)
        } else {
            fragmentTransaction.replace(R.id.content_frame, fragment, TAG)
        }
        // The entry is named with TAG, so it can later be popped by class name.
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(TAG)
        }
        // The commit still goes through after the state is saved, at the risk that the change is
        // lost if the activity is later restored from that saved state.
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * The same sheet instance is shown each time, with its own tag.
     */
    fun openPinataExpiredFragment() {
        if (pinataExpiredBottomSheet == null) {
            pinataExpiredBottomSheet = PinataExpiredBottomSheet()
        }
        pinataExpiredBottomSheet?.show(supportFragmentManager, pinataExpiredBottomSheet?.getTag())
    }

    /**
     * Does nothing when the activity has no action bar.
     */
    override fun setActionbarVisibility(visible: Boolean) {
        if (supportActionBar == null) {
            return
        }
        if (visible) {
            supportActionBar?.show()
        } else {
            supportActionBar?.hide()
        }
    }

    /**
     * Stops any running color animation from affecting the bar, then sets a fixed color.
     */
    override fun setBackground(colorRes: Int) {
        if (actionBarAnimator != null) {
            actionBarAnimator!!.removeAllUpdateListeners()
        }
        supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, colorRes)))
    }

    /**
     * On API 23 and up, this sets dark status-bar icons while keeping the layout behind the bar.
     * Below that it changes nothing. The assignment replaces any other system UI flags.
     */
    fun setDefaultStatusBarTextColor() {
        val w: Window? = getWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            w?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            w?.decorView?.invalidate()
        }
    }

    /**
     * null just clears the action bar. The toolbar's current top padding and the resolved
     * actionBarSize are captured once here, so repeated inset passes start from these originals
     * instead of stacking padding.
     */
    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        toolbar ?: return

        val actionBarSize = AppUtils.getAttributeDimension(this, org.norvevik.R.attr.actionBarSize)
        val paddingTop = toolbar.getPaddingTop()
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, ToolbarInsetsListener(toolbar, paddingTop, actionBarSize))
    }

    override fun setTexts(title: CharSequence?, subtitle: CharSequence?) {
        supportActionBar?.setTitle(title)
        supportActionBar?.setSubtitle(subtitle)
    }

    fun setToolbarTitle(title: String) {
        supportActionBar?.setTitle(title)
    }

    /**
     * Does nothing without an action bar. A tintColorRes of 0 keeps the drawable's own colors; any
     * other value recolors it with SRC_ATOP.
     */
    override fun setUpIndicator(@DrawableRes indicatorResId: Int, tintColorRes: Int) {
        if (supportActionBar == null) {
            return
        }
        val drawle = ContextCompat.getDrawable(this, indicatorResId)
        if (tintColorRes != 0) {
            drawle!!.setColorFilter(ContextCompat.getColor(this, tintColorRes), PorterDuff.Mode.SRC_ATOP)
        }
        supportActionBar?.setHomeAsUpIndicator(drawle)
    }

    /**
     * Keeping only the fullscreen flag clears the light-status-bar flag, so the status-bar icons
     * turn light.
     */
    fun setWhiteStatusBarTextColor() {
        val w: Window? = getWindow()
        w?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        w?.decorView?.invalidate()
    }

    /**
     * Cancelable, so back or an outside tap can close it. Otherwise it is the same shared dialog
     * as showLoading.
     */
    open fun showCancelableLoading() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
        }
        progressDialog?.apply {
            setMessage(this@BaseActivity.getString(R.string.please_wait))
            setCancelable(true)
            show()
        }
    }

    fun showKeyboard(view: View) {
        AppUtils.openKeyboard(view)
    }

    /**
     * Not cancelable. It shows R.string.please_wait until dismissLoading, onPause or onDestroy
     * closes it.
     */
    open fun showLoading() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
        }
        progressDialog?.apply {
            setMessage(this@BaseActivity.getString(R.string.please_wait))
            setCancelable(false)
            show()
        }
    }

    /**
     * Same as showLoading but with the caller's text.
     */
    open fun showLoading(message: String) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
        }
        progressDialog?.apply {
            setMessage(message)
            setCancelable(false)
            show()
        }
    }

    /**
     * Titled with the app name and closed by its single OK button through DismissOnClickListener.
     */
    open fun showMessageDialog(message: String?) {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.apply {
            setTitle(org.norvevik.R.string.app_name)
            setMessage(message)
            setNegativeButton(getString(android.R.string.ok), DismissOnClickListener)
            show()
        }
    }

    fun showMessageDialog(@StringRes messageRes: Int) {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.apply {
            setTitle(org.norvevik.R.string.app_name)
            setMessage(messageRes)
            setNegativeButton(getString(android.R.string.ok), DismissDialogOnClickListener)
            show()
        }
    }

    /**
     * Not cancelable, so the dialog closes only through a button. A null text resource leaves that
     * button out, and AlertDialog buttons dismiss the dialog after their listener runs.
     */
    fun showMessageDialog(@StringRes messageRes: Int, @StringRes positiveTextRes: Int?, positiveClickListener: DialogInterface.OnClickListener?,
                          @StringRes negativeTextRes: Int?, negativeClickListener: DialogInterface.OnClickListener?) {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.apply {
            setCancelable(false)
            setTitle(org.norvevik.R.string.app_name)
            setMessage(messageRes)
            if (positiveTextRes != null) {
                setPositiveButton(positiveTextRes, positiveClickListener)
            }
            if (negativeTextRes != null) {
                setNegativeButton(negativeTextRes, negativeClickListener)
            }
            show()
        }
    }

    /**
     * Same as the five-argument overload but offers only a positive button, and only when its text
     * is given.
     */
    fun showMessageDialog(@StringRes messageRes: Int, @StringRes positiveTextRes: Int?, positiveClickListener: DialogInterface.OnClickListener?) {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.apply {
            setCancelable(false)
            setTitle(org.norvevik.R.string.app_name)
            setMessage(messageRes)
            if (positiveTextRes != null) {
                setPositiveButton(positiveTextRes, positiveClickListener)
            }
            show()
        }
    }

    /**
     * Any earlier progressDialogOld is hidden first, even when the activity is finishing and
     * nothing new is shown. An empty title hides the title view, and an empty message falls back
     * to R.string.please_wait. For example, showProgress(null, "") shows no title and the
     * please_wait text.
     */
    open fun showProgress(title: CharSequence?, message: CharSequence?) {
        if (null != progressDialogOld) {
            hideProgress()
        }
        if (isFinishing) {
            return
        }
        progressDialogOld = Dialog(this)
        progressDialogOld!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialogOld!!.setContentView(R.layout.fragment_dialog_progress)
        progressDialogOld!!.setCancelable(false)
        // These views are looked up by id and may be missing from the layout, so every later use
        // is null-safe.
        val dlgTitle: TextView? = progressDialogOld!!.findViewById(org.norvevik.R.id.title)
        val dlgMessage: TextView? = progressDialogOld!!.findViewById(org.norvevik.R.id.message)
        if (TextUtils.isEmpty(title)) {
            dlgTitle?.visibility = View.GONE
        } else {
            dlgTitle?.text = title
            dlgTitle?.visibility = View.VISIBLE
        }
        val loadingText = if (TextUtils.isEmpty(message)) getText(R.string.please_wait) else message
        dlgMessage?.text = loadingText
        progressDialogOld!!.show()
    }

    open fun showToastMessage(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The receiver ignores the intent's extras and asks NetworkUtils directly on each broadcast.
     * No connection adds the banner; otherwise the banner is removed.
     */
    private fun handleNetworkState() {
        networkReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (!NetworkUtils.hasNetworkConnection(this@BaseActivity)) {
                    setNetworkView()
                } else {
                    removeNetworkView()
                }
            }
        }
    }

    /**
     * Removes any earlier banner from its parent, then inflates a new one without attaching it
     * (false), pins it full-width to the bottom and adds it. It is made clickable so taps on it
     * don't reach views underneath. A top shadow is added on the container found by
     * ViewIds.noNetworkViewContainer.
     */
    private fun initNoNetworkView() {
        if (noNetworkView != null) {
            val parent = noNetworkView!!.parent
            if (parent is ViewGroup) {
                parent.removeView(noNetworkView)
            }
        }
        (findViewById<View>(android.R.id.content))?.let {
            if (it is ViewGroup) {
                noNetworkView = layoutInflater.inflate(R.layout.layout_no_network, it, false)
                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.BOTTOM
                noNetworkView?.layoutParams = params
                noNetworkView?.isClickable = true
                it.addView(noNetworkView)
                val noNetworkViewContainer = findViewById<LinearLayout>(ViewIds.noNetworkViewContainer)
                noNetworkViewContainer?.apply {
                    addShadowToViewGroup(R.dimen.generic_medium_horizontal_spacing, R.dimen.actionbar_overlay_elevation, Placement.TOP)
                }
            }
        }
    }

    /**
     * The enter animation for this activity, matched to the TransitionDirection; other values keep
     * the default.
     */
    private fun overrideEnterActivityTransition(transition: TransitionDirection) {
        when (transition) {
            TransitionDirection.LEFT_TO_RIGHT -> {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
            TransitionDirection.RIGHT_TO_LEFT -> {
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            TransitionDirection.TOP_TO_BOTTOM -> {
                overridePendingTransition(R.anim.slide_up, R.anim.slide_out_bottom)
            }
            TransitionDirection.BOTTOM_TO_TOP -> {
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_up)
            }
            else -> {
            }
        }
    }

    /**
     * Plays the reverse of the enter pair, so a screen leaves the way it came in.
     */
    private fun overrideExitActivityTransition(transition: TransitionDirection?) {
        when (transition) {
            TransitionDirection.LEFT_TO_RIGHT -> {
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            TransitionDirection.RIGHT_TO_LEFT -> {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
            TransitionDirection.TOP_TO_BOTTOM -> {
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_up)
            }
            TransitionDirection.BOTTOM_TO_TOP -> {
                overridePendingTransition(R.anim.slide_up, R.anim.slide_out_bottom)
            }
            else -> {
            }
        }
    }

    /**
     * Listens for the platform's connectivity-change broadcast action.
     */
    private fun registerNetworkBroadcast() {
        registerReceiver(networkReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    /**
     * The banner is removed from content, but the field keeps its reference; the next
     * setNetworkView replaces it.
     */
    private fun removeNetworkView() {
        (findViewById<View>(android.R.id.content))?.let {
            if (it is ViewGroup) {
                if (noNetworkView != null) {
                    noNetworkView?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down))
                    it.removeView(noNetworkView)
                }
            }
        }
    }

    /**
     * The banner is rebuilt, slid up and brought to the front, so it sits above views added to
     * content earlier.
     */
    private fun setNetworkView() {
        (findViewById<View>(android.R.id.content))?.let {
            if (it is ViewGroup) {
                initNoNetworkView()
                if (noNetworkView != null) {
                    noNetworkView?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up))
                    noNetworkView?.bringToFront()
                }
            }
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * that case is printed and ignored.
     */
    private fun unregisterNetworkBroadcast() {
        try {
            unregisterReceiver(networkReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Posted on the event bus with the result of a permission request.
     */
    class PermissionResultEvent(val requestCode: Int, val permission: Array<String>, val grantResults: IntArray)
}

/**
 * A stateless listener that closes the dialog; the String overload of showMessageDialog uses it.
 */
private object DismissOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

private object DismissDialogOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
