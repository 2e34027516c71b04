/*
 * Provides a dialog-based bottom sheet that inflates a shared frame layout, puts the subclass
 * layout inside its content frame, and drives a BottomSheetBehavior attached to that frame. After
 * the view is created it wires the close handlers, expands the sheet on the next frame, and
 * watches global layout passes to detect the soft keyboard. Layout passes and sheet slides both
 * run slideBottomSheetListener, which moves the floating button and switches between full-screen
 * and wrap-content modes when the button nears the status bar. Every close path goes through
 * onSafeDismiss, which hides the sheet and then dismisses the dialog, optionally reporting a
 * ConfirmationAnswer first.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.donesi.smart.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.screens.Screen as ScreenType
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.UiUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible

import timber.log.Timber

/**
 * Subclasses only supply getChildLayout; the view tree must come from onCreateView here, because
 * nearly every method looks up fixed ids with view!! and throws once the view is destroyed.
 */
abstract class BaseBottomSheet : DialogFragment() {


    protected var rootView: View? = null
    var fullscreenListener: BottomSheetResizeListener? = null
    /**
     * Set on each layout pass: true while the visible frame's bottom differs from the screen
     * height by more than 15%.
     */
    var isKeyboardOpen = false
    /**
     * Last visible window frame from the layout listener; null until the first pass, and until
     * then getScreenHeight returns 0.
     */
    private var rect: Rect? = null
    private var screenHeightDisplayMetrics = 0
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var mBottomSheetStateChangeListener: BottomSheetStateListener? = null
    /**
     * Set by the click handlers and by onSafeDismiss; the STATE_HIDDEN callback reports REJECT
     * only while it is still false.
     */
    var isDismissEventHandled = false
    private var bottomSheetDismissListener: BottomSheetDismissListener? = null

    var mScreenType = ScreenType.OTHER
    /**
     * Computed once from the initial mScreenType at construction; assigning mScreenType later does
     * not update it.
     */
    var mScreenName = mScreenType.toString()

    var toolbarHasShadow = true

    /**
     * Reused buffer, refilled from the default display on every layout pass.
     */
    private val displayMetrics = DisplayMetrics()

    interface BottomSheetResizeListener {
        fun onFullScreen()
        fun onHalfScreen()
    }

    interface BottomSheetStateListener {
        fun halfExpanded()
        fun fullyExpanded()
    }

    interface BottomSheetDismissListener {
        fun onBottomSheetDismiss(dismissState: ConfirmationAnswer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Zero dim leaves the semi-transparent window background as the only shading behind the
        // sheet.
        dialog.window?.setDimAmount(0f)
        dialog.window?.setBackgroundDrawableResource(R.color.semi_transparent)
        dialog.window?.statusBarColor = ContextCompat.getColor(dialog.context, R.color.transparent)
        return dialog
    }

    /**
     * Back press or an outside touch reports REJECT to the dismiss listener before the sheet is
     * hidden.
     */
    override fun onCancel(dialog: DialogInterface) {
        Timber.d("onCancel")
        onSafeDismiss(ConfirmationAnswer.REJECT)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbarButton()
        initListeners()
        // bottomSheetBehavior was created in onCreateView, which runs before this method, so these
        // calls take effect.
        bottomSheetBehavior?.addBottomSheetCallback(sheetCallback)
        bottomSheetBehavior?.setHideable(true)
        bottomSheetBehavior?.setFitToContents(true)
        // With collapsing skipped, a downward drag goes from expanded straight to hidden, which
        // triggers the dismiss in sheetCallback.
        bottomSheetBehavior?.setSkipCollapsed(true)
        // Posted so the state change happens after the view is attached and measured.
        view.post { bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED) }
        val layout = this@BaseBottomSheet.view!!.findViewById<RelativeLayout?>(ViewIds.baseBottomSheetRootView)
        val viewTreeObserver = layout?.viewTreeObserver

        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                val visibleFrame = Rect()
                this@BaseBottomSheet.view!!.findViewById<RelativeLayout?>(ViewIds.baseBottomSheetRootView)?.getWindowVisibleDisplayFrame(visibleFrame)
                rect = visibleFrame

                activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                screenHeightDisplayMetrics = displayMetrics.heightPixels
                // The keyboard counts as open when the visible frame is more than 15% shorter than the screen
                if (Math.abs(screenHeightDisplayMetrics - (rect?.bottom ?: 0)) > screenHeightDisplayMetrics * 0.15) {
                    isKeyboardOpen = true
                    Timber.d("OPEN")
                } else if (isKeyboardOpen) {
                    makeBottomSheetWrapContent()
                    isKeyboardOpen = false
                    Timber.d("CLOSED")
                }
                // Runs on every layout pass so the floating button follows content height changes,
                // not only drags.
                slideBottomSheetListener()
            }
        })

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.layout_base_bottom_sheet, container, true)

        // The cast throws if the layout lacks this id or it is not a FrameLayout; the behavior is
        // bound to this frame.
        val layout = rootView?.findViewById<View>(R.id.bottom_sheet_content) as FrameLayout
        bottomSheetBehavior = BottomSheetBehavior.from(layout)
        rootView?.findViewById<FrameLayout?>(ViewIds.bottom_sheet_content)?.addView(inflater.inflate(getChildLayout(), container))
        return rootView
    }

    /**
     * Layout resource inflated into the content frame of the shared layout.
     */
    abstract fun getChildLayout(): Int

    fun toolbarHasNoShadow() {
        toolbarHasShadow = false
    }

    /**
     * Requires a created view; silently does nothing if the layout has no elevation view.
     */
    fun disableElevation() {
        val elevationView = view!!.findViewById<View>(ViewIds.elevationView)
        elevationView?.let { it.visible(false) }
    }

    fun setBottomSheetResizeListener(listener: BottomSheetResizeListener) {
        fullscreenListener = listener
    }

    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        bottomSheetDismissListener = listener
    }

    /**
     * Returns the button's on-screen top y after translation, or 0 when the button is absent.
     */
    private fun getFabLocationY(): Int {
        val location = IntArray(2)
        view!!.findViewById<ImageButton?>(ViewIds.bottomSheetFloatBtn)?.getLocationOnScreen(location)
        return location[1]
    }

    private fun getScreenHeight(): Int {
        return rect?.bottom ?: 0
    }

    /**
     * Status bar height plus the toolbar height, or, without a toolbar, half the button height
     * plus 55; example: status bar 24 and a 56 px button give 24 + 28 + 55 = 107.
     */
    private fun getTopBarHeight(): Int {
        var height = 0
        height += UiUtils.getStatusBarHeight(activity)
        val toolbar = view!!.findViewById<RelativeLayout?>(ViewIds.toolbar)

        if (toolbar != null) {
            height += toolbar.height
        } else {
            val bottomSheetFloatBtn = view!!.findViewById<ImageButton?>(ViewIds.bottomSheetFloatBtn)
            height += (bottomSheetFloatBtn?.height ?: 28) / 2 + 55
        }

        return height
    }

    /**
     * Each handler sets isDismissEventHandled before dismissing, so the later STATE_HIDDEN
     * callback takes the branch that reports no second answer.
     */
    private fun initListeners() {
        val floatingButton = view!!.findViewById<ImageButton?>(ViewIds.bottomSheetFloatBtn)

        floatingButton?.let {
            it.setOnClickListener {
                isDismissEventHandled = true
                onSafeDismiss(ConfirmationAnswer.REJECT)
            }
        }


        val baseBottomSheetContainer = view!!.findViewById<FrameLayout?>(ViewIds.bottomSheetBaseContainer)

        baseBottomSheetContainer?.let {
            it.setOnClickListener {
                isDismissEventHandled = true
                onSafeDismiss(ConfirmationAnswer.REJECT)
            }
        }

        // Unlike the lookups above, this one has no null check, so the close view must exist in
        // the layout.
        view!!.findViewById<ImageView>(ViewIds.bottomSheetToolbarClose).setOnClickListener {
            isDismissEventHandled = true
            onSafeDismiss(ConfirmationAnswer.REJECT)
        }
    }

    private fun initToolbarButton() {
        val toolbarClose = view!!.findViewById<ImageView?>(ViewIds.bottomSheetToolbarClose)
        toolbarClose.visible(true)
    }

    /**
     * Runs the same position check as a slide; the mode changes only if the button already sits
     * near the status bar.
     */
    protected fun forceFullScreen() {
        slideBottomSheetListener()
    }

    private fun slideBottomSheetListener(slideOffset: Float = 1f) {
        val contentLocation = IntArray(2)
        val bottomSheetContent = view!!.findViewById<FrameLayout?>(ViewIds.bottom_sheet_content)
        bottomSheetContent?.getLocationOnScreen(contentLocation)
        val bottomSheetContentTopLimit = contentLocation[1]
        val floatBtn = view!!.findViewById<ImageButton?>(ViewIds.bottomSheetFloatBtn)
        // Example: visible bottom 1800, content top 1000 and 32dp as 96 px at 3x density give 896,
        // lifting the button 896 px above its laid-out position.
        var correction = (getScreenHeight() - bottomSheetContentTopLimit) + AppUtils.convertDpToPixel(32)
        floatBtn?.translationY = -correction.toFloat()


        // The button top after translation, minus a 10dp margin, is what gets compared with the
        // status bar height.
        val floatBtnTopLimit = getFabLocationY() - AppUtils.convertDpToPixel(10)

        activity?.let {

            // isNowFullScreen keeps each switch from repeating on every slide and layout event
            // while the mode is unchanged.
            if (floatBtnTopLimit <= UiUtils.getStatusBarHeight(it) && !isNowFullScreen) {
                makeBottomSheetFullScreen()
            } else if (floatBtnTopLimit > UiUtils.getStatusBarHeight(it) && isNowFullScreen) {
                makeBottomSheetWrapContent()
            }
        }
    }

    /**
     * Flipped only in a post after the layout change, so callbacks arriving in the same frame
     * still see the previous mode.
     */
    private var isNowFullScreen = false
    private fun makeBottomSheetFullScreen() {
        fullscreenListener?.onFullScreen()
        setLayoutHeightMatchParent()
        // Full-screen mode shows a white status bar; on API 23+ the flag below switches its icons
        // to dark.
        context?.let { dialog?.window?.statusBarColor = ContextCompat.getColor(it, R.color.white) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        val toolbar = view!!.findViewById<RelativeLayout?>(ViewIds.toolbar)
        toolbar?.let { it.visible(true) }
        view!!.findViewById<FrameLayout?>(ViewIds.bottom_sheet_content)?.post { isNowFullScreen = true }
    }

    private fun makeBottomSheetWrapContent() {
        Timber.d("BottomSheet -> WrapContent")
        setLayoutHeightWrapContent()
        context?.let { dialog?.window?.statusBarColor = ContextCompat.getColor(it, R.color.transparent) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SCREEN_STATE_OFF has the value 0, so this clears the light-status-bar flag set in
            // full-screen mode.
            dialog?.window?.decorView?.systemUiVisibility = View.SCREEN_STATE_OFF
        }
        val toolbar = view!!.findViewById<RelativeLayout?>(ViewIds.toolbar)
        // INVISIBLE rather than GONE keeps the toolbar's space in the layout.
        toolbar?.let { it.visible(false, View.INVISIBLE) }
        // onHalfScreen is reported only while the button top, less 60dp, stays below the status
        // bar.
        if (getFabLocationY() - AppUtils.convertDpToPixel(60) > UiUtils.getStatusBarHeight(activity)) {
            fullscreenListener?.onHalfScreen()
        }
        view!!.findViewById<FrameLayout?>(ViewIds.bottom_sheet_content)?.post { isNowFullScreen = false }
    }

    /**
     * Reassigning the params object makes the coordinator request a new layout with the changed
     * height.
     */
    private fun setLayoutHeightMatchParent() {
        val params = view!!.findViewById<CoordinatorLayout?>(ViewIds.bottom_sheet_coordinator)?.layoutParams
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        view!!.findViewById<CoordinatorLayout?>(ViewIds.bottom_sheet_coordinator)?.layoutParams = params
    }

    private fun setLayoutHeightWrapContent() {
        val params = view!!.findViewById<CoordinatorLayout?>(ViewIds.bottom_sheet_coordinator)?.layoutParams
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view!!.findViewById<CoordinatorLayout?>(ViewIds.bottom_sheet_coordinator)?.layoutParams = params
    }


    fun setToolbarTitle(title: String) {
        val pageTitle = view!!.findViewById<TextView>(ViewIds.bottomSheetToolbarTitle)
        pageTitle?.let { it.text = title }
    }

    fun setBottomStateChangeListener(listener: BottomSheetStateListener) {
        mBottomSheetStateChangeListener = listener
    }

    /**
     * STATE_HIDDEN ends in a dismiss; each slide repositions the floating button and may switch
     * the screen mode.
     */
    private val sheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    Log.w("BOTTOM_SHEET_STATE", "EXPANDED")
                    mBottomSheetStateChangeListener?.fullyExpanded()
                }
                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    Log.w("BOTTOM_SHEET_STATE", "HALF_EXPANDED")
                    mBottomSheetStateChangeListener?.halfExpanded()
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    Log.w("BOTTOM_SHEET_STATE", "COLLAPSED")
                }
                BottomSheetBehavior.STATE_DRAGGING -> {
                    Log.w("BOTTOM_SHEET_STATE", "DRAGGING")
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    Timber.d("STATE_HIDDEN -> isDismissEventHandled : $isDismissEventHandled")
                    // Still false here means the sheet was dragged away without a click or
                    // onSafeDismiss call, so the listener gets REJECT.
                    if (!isDismissEventHandled) {
                        onSafeDismiss(ConfirmationAnswer.REJECT)

                    } else {
                        onSafeDismiss()
                    }
                }
                BottomSheetBehavior.STATE_SETTLING -> {
                    Log.w("BOTTOM_SHEET_STATE", "STATE_SETTLING")
                }
                else -> {
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            slideBottomSheetListener(slideOffset)
        }
    }

    /**
     * An already hidden sheet is dismissed at once; otherwise the sheet animates to hidden and the
     * dialog is dismissed 1000 ms later.
     */
    fun onSafeDismiss() {
        if (bottomSheetBehavior?.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            tryToDismiss()
        } else {
            isDismissEventHandled = true
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
            // Handler() binds to the calling thread's looper, so this must run on the main thread.
            Handler().postDelayed({ tryToDismiss() }, 1000)
        }
    }

    /**
     * A failed dismiss is logged and tried once more; a second failure propagates to the caller.
     */
    private fun tryToDismiss() {
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            Timber.e(e)
            dismissAllowingStateLoss()
        }
    }

    /**
     * The listener receives the answer before the sheet starts hiding.
     */
    fun onSafeDismiss(bottomSheetDismissState: ConfirmationAnswer) {
        bottomSheetDismissListener?.onBottomSheetDismiss(bottomSheetDismissState)
        onSafeDismiss()
    }

    /**
     * Open so subclasses can replace the short toast with their own message display.
     */
    open fun showToastMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

}
