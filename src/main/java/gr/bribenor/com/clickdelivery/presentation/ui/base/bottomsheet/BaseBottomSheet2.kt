package gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bribenor.domain.model.component.ResultStatus
import com.donesi.smart.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.view.extensions.showSnackBar

/**
 * Bottom sheet made of a toolbar layout above a child layout. It opens collapsed, or expanded with
 * fullScreenOnInit; expanded, it stops topOffset px below the top of the screen. The sheet can be
 * dragged only when showHandle is set. The listener hears when the sheet enters or leaves full
 * screen, the visible bottom edge of the child layout while the sheet moves, and the answer the
 * sheet was closed with.
 */
abstract class BaseBottomSheet2(
    private val cancelable: Boolean = true,
    private val showHandle: Boolean = true,
    private val topOffset: Int = 0,
    private val fullScreenOnInit: Boolean = false
) : BottomSheetDialogFragment() {

    interface BottomSheetListener {
        fun onFullScreenModeChange(isFullScreen: Boolean)

        fun setBottomViewEndY(endY: Int) {}

        fun updateScrollBehavior(isScrollable: Boolean) {}

        fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {}
    }

    var bottomSheetListener: BottomSheetListener? = null
        @JvmName("assignBottomSheetListener") set

    private var onDismissed: (() -> Unit)? = null
    private var isFullScreen = false
    private var childView: View? = null

    abstract fun getChildLayout(): Int

    open fun getToolbarView(): Int = R.layout.toolbar_base_bottom_sheet

    fun setBottomSheetListener(listener: BottomSheetListener?) {
        bottomSheetListener = listener
    }

    /** Runs once the sheet is gone, however it was closed. */
    fun setOnDismissed(action: () -> Unit) {
        onDismissed = action
    }

    /**
     * Shows the snack at the bottom of the sheet until it slides away; the extra arguments are for
     * subclasses that use them.
     */
    open fun showSnackBar(
        snackText: String,
        snackType: ResultStatus = ResultStatus.SUCCESS,
        errorCount: Int = 0,
        reLoadingView: ViewGroup? = null,
        reactiveComponentIntValue: Int? = null,
        reactiveComponentId: Int? = null,
        reactiveComponentImageResourceId: Int = 0,
        topCornersRadiusInPx: Int = 0
    ) {
        (view as? ViewGroup)?.showSnackBar(snackText, snackType)
    }

    fun setToolbarTitle(title: String?) {
        view?.findViewById<TextView>(ViewIds.bottomSheetToolbarTitle)?.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = cancelable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(inflater.inflate(getToolbarView(), this, false))
            childView = inflater.inflate(getChildLayout(), this, false)
            addView(childView)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(ViewIds.bottomSheetToolbarClose)?.setOnClickListener { onSafeDismiss(ConfirmationAnswer.REJECT) }
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            isDraggable = showHandle
            if (topOffset != 0) isFitToContents = false
            setExpandedOffset(topOffset)
            addBottomSheetCallback(sheetCallback)
            if (fullScreenOnInit) state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> setFullScreen(true)
                BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HALF_EXPANDED -> setFullScreen(false)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            val parentHeight = (bottomSheet.parent as? View)?.height ?: return
            bottomSheetListener?.setBottomViewEndY(parentHeight - bottomSheet.top - (childView?.top ?: 0))
        }
    }

    private fun setFullScreen(fullScreen: Boolean) {
        if (isFullScreen == fullScreen) return
        isFullScreen = fullScreen
        bottomSheetListener?.onFullScreenModeChange(fullScreen)
        bottomSheetListener?.updateScrollBehavior(fullScreen)
    }

    /** Closes the sheet from its own controls; the listener hears ACCEPT. */
    fun onSafeDismiss() = onSafeDismiss(ConfirmationAnswer.ACCEPT)

    fun onSafeDismiss(answer: ConfirmationAnswer) {
        bottomSheetListener?.onBottomSheetDismiss(answer)
        dismissAllowingStateLoss()
    }

    /** A back press, an outside tap or a swipe down reaches the listener as REJECT. */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        bottomSheetListener?.onBottomSheetDismiss(ConfirmationAnswer.REJECT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed?.invoke()
    }
}
