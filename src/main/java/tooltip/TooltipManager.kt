/*
 * Process-wide registry that shows and dismisses tooltips. A show builds a TooltipData and tags
 * the anchor with it. It then builds the view at once, or parks the data in pendingShows and
 * finishes on the anchor's next layout. Built views are recorded weakly in viewRefs, which is what
 * isShowing reads. Dismissing posts removal of the view, cancels a pending show, runs the callback
 * and then drops the entry.
 */
package tooltip

import android.view.Gravity
import android.view.View
import androidx.core.view.ViewCompat
import java.lang.ref.WeakReference
import java.util.UUID

object TooltipManager {

    /**
     * Views are held weakly. An entry alone makes the tooltip count as showing, even if its view
     * has been collected.
     */
    private val viewRefs = HashMap<TooltipData<*>, WeakReference<View>>()

    /**
     * Shows still waiting for the anchor's layout.
     */
    private val pendingShows = HashSet<TooltipData<*>>()

    @Synchronized
    private fun markPending(tooltipData: TooltipData<*>) {
        pendingShows.add(tooltipData)
    }

    @Synchronized
    private fun takePending(tooltipData: TooltipData<*>): Boolean =
        pendingShows.remove(tooltipData)

    @Synchronized
    private fun storeView(
        tooltipData: TooltipData<*>,
        view: View
    ) {
        viewRefs[tooltipData] = WeakReference(view)
    }

    /**
     * Builds the data from the anchor's id and stores it as the anchor's tag under the tooltip tag
     * key before returning.
     */
    private fun <T> createTooltipData(
        id: String,
        data: T,
        anchorView: View,
        durationInMillis: Long,
        verticalGravity: Int,
        verticalOffsetInPixels: Int,
        horizontalGravity: Int,
        horizontalOffsetInPixels: Int,
        applyHorizontalOffsetWhenCentered: Boolean,
        onTooltipDismissed: ((TooltipData<T>) -> Unit)?,
        viewRootIdRes: Int
    ): TooltipData<T> {
        return TooltipData(
            id,
            data,
            anchorView.id,
            durationInMillis,
            verticalGravity,
            verticalOffsetInPixels,
            horizontalGravity,
            horizontalOffsetInPixels,
            applyHorizontalOffsetWhenCentered,
            onTooltipDismissed,
            viewRootIdRes
        ).apply {
            anchorView.setTag(R.id.dynamicTooltipTagId, this)
        }
    }

    @Synchronized
    private fun getViewRef(tooltipData: TooltipData<*>): WeakReference<View>? =
        viewRefs[tooltipData]

    @Synchronized
    private fun unregister(tooltipData: TooltipData<*>): Boolean =
        viewRefs.remove(tooltipData) != null

    fun TooltipData<*>.hideTooltip() {
        dismissTooltip(this)
    }

    /**
     * If no view was ever stored, nothing is removed, but the pending show is still cancelled and
     * the callback still runs.
     */
    fun <T> dismissTooltip(tooltipData: TooltipData<T>) {
        val tooltipViewRef = getViewRef(tooltipData)
        val tooltipView = tooltipViewRef?.get()

        // Removal is posted to the view's queue, so it happens after unregister below. A view that
        // is already detached is left alone, and any exception is only printed.
        tooltipView?.post(object : Runnable {
            override fun run() {
                try {
                    if (tooltipView.isAttachedToWindow) {
                        tooltipView.detachFromParent(
                            tooltipData.viewRootIdRes
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        takePending(tooltipData)
        // The callback runs before unregister, so isShowing still returns true inside it.
        tooltipData.onTooltipDismissed?.invoke(tooltipData)
        unregister(tooltipData)

    }

    /**
     * True while a reference is registered, whether or not the view is attached.
     */
    fun isShowing(tooltipData: TooltipData<*>): Boolean = getViewRef(tooltipData) != null

    fun TooltipData<*>.isTooltipVisible(): Boolean {
        return isShowing(this)
    }

    fun <T> View.showTooltip(
        data: T,
        tooltipViewProvider: TooltipViewProvider<T>,
        verticalGravity: Int = Gravity.NO_GRAVITY,
        verticalOffsetInDp: Int = 0,
        horizontalGravity: Int = Gravity.NO_GRAVITY,
        horizontalOffsetInPixels: Int = 0,
        applyHorizontalOffsetWhenCentered: Boolean = false,
        tooltipId: String = "TOOLTIP_${UUID.randomUUID()}",
        durationInMillis: Long = -1,
        onTooltipDismissed: ((TooltipData<T>) -> Unit)? = null,
        viewRootIdRes: Int = 0
    ): TooltipData<T> {
        return showTooltipOnAnchor(
            this,
            data,
            tooltipViewProvider,
            verticalGravity,
            verticalOffsetInDp,
            horizontalGravity,
            horizontalOffsetInPixels,
            applyHorizontalOffsetWhenCentered,
            tooltipId,
            durationInMillis,
            onTooltipDismissed,
            viewRootIdRes
        )
    }

    /**
     * A durationInMillis of zero or less, as with the default, schedules no auto-hide. A null view
     * from the provider leaves the tooltip unregistered.
     */
    fun <T> showTooltipOnAnchor(
        anchorView: View,
        data: T,
        tooltipViewProvider: TooltipViewProvider<T>,
        verticalGravity: Int = Gravity.NO_GRAVITY,
        verticalOffsetInPixels: Int = 0,
        horizontalGravity: Int = Gravity.NO_GRAVITY,
        horizontalOffsetInPixels: Int = 0,
        applyHorizontalOffsetWhenCentered: Boolean = false,
        tooltipId: String = "TOOLTIP_${UUID.randomUUID()}",
        durationInMillis: Long = -1,
        onTooltipDismissed: ((TooltipData<T>) -> Unit)? = null,
        viewRootIdRes: Int = 0
    ): TooltipData<T> {
        val tooltipData = createTooltipData(
            tooltipId,
            data,
            anchorView,
            durationInMillis,
            verticalGravity,
            verticalOffsetInPixels,
            horizontalGravity,
            horizontalOffsetInPixels,
            applyHorizontalOffsetWhenCentered,
            onTooltipDismissed,
            viewRootIdRes
        )

        // An anchor without a finished layout cannot be positioned yet. The show is therefore
        // marked pending and completed by a one-shot layout listener.
        if (!ViewCompat.isLaidOut(anchorView) || anchorView.isLayoutRequested) {
            markPending(tooltipData)
            anchorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener is removed first, so the work runs on the first layout change
                    // only.
                    v!!.removeOnLayoutChangeListener(this)

                    // False means dismissTooltip ran in between and cleared the mark, so nothing
                    // is built.
                    if (!takePending(tooltipData)) {
                        return
                    }

                    // The container is the view with viewRootIdRes under the root if that is a
                    // ViewGroup, otherwise the root itself. A root that is not a ViewGroup yields
                    // null, and nothing is shown.
                    val parentView = anchorView.getParentView(tooltipData.viewRootIdRes)

                    if (parentView != null) {
                        val tooltipView =
                            tooltipViewProvider.getTooltipView(anchorView, parentView, tooltipData)


                        tooltipView?.let {
                            // init adds the view to parentView and positions it. Only then is the
                            // view registered and tagged with the same data as the anchor.
                            tooltipViewProvider.init(parentView, anchorView, it, tooltipData)

                            storeView(tooltipData, it)

                            it.setTag(R.id.dynamicTooltipTagId, tooltipData)
                        }
                    }
                }
            })
        } else {
            val parentView = anchorView.getParentView(tooltipData.viewRootIdRes)

            if (parentView != null) {
                val tooltipView =
                    tooltipViewProvider.getTooltipView(anchorView, parentView, tooltipData)

                tooltipView?.let {
                    tooltipViewProvider.init(parentView, anchorView, it, tooltipData)

                    storeView(tooltipData, it)

                    it.setTag(R.id.dynamicTooltipTagId, tooltipData)
                }
            }
        }

        // Forces layout on an anchor never laid out, so the pending listener above gets called.
        if (!anchorView.isLaidOut) {
            anchorView.requestLayout()
        }

        return tooltipData
    }
}
