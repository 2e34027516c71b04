/*
 * Base for tooltip builders. A subclass creates the view. init adds it to the container, schedules
 * an optional auto-hide, places it vertically, syncs it with RecyclerView ancestors and places it
 * horizontally. Positions come from the anchor's and tooltip's visible rectangles on screen and
 * are written to the tooltip's x and y. Each step that needs the tooltip's size waits for its next
 * layout via a one-shot listener when it is not laid out, the usual case right after addView.
 */
package tooltip

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import tooltip.TooltipManager.hideTooltip
import tooltip.TooltipManager.isTooltipVisible

abstract class TooltipViewProvider<T> {

    /**
     * Returning null makes the manager skip init and registration, so no tooltip appears.
     */
    abstract fun getTooltipView(
        anchorView: View,
        parentView: ViewGroup,
        tooltipData: TooltipData<T>
    ): View?

    open fun onTooltipPositioned(
        tooltipView: View,
        tooltipViewRect: Rect,
        anchorViewRect: Rect,
        tooltipData: TooltipData<T>
    ) {

    }

    /**
     * Puts the tooltip's top verticalOffsetInPixels below the anchor's bottom. Example: the
     * tooltip is still at y 0 with its screen top at 80, the anchor's bottom is at 500 and the
     * offset is 10. That gives y = 430, so the tooltip's screen top becomes 510.
     */
    private fun setUpOnBottom(anchorView: View, tooltipView: View, tooltipData: TooltipData<T>) {
        if (!ViewCompat.isLaidOut(tooltipView) || tooltipView.isLayoutRequested) {
            tooltipView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    // The listener is removed before measuring, so later layouts of the tooltip do
                    // not move it again.
                    v!!.removeOnLayoutChangeListener(this)
                    val anchorViewBoundsInScreen = anchorView.getPositionOnScreen()
                    val tooltipViewBoundsInScreen = tooltipView.getPositionOnScreen()
                    val offset =
                        tooltipData.verticalOffsetInPixels

                    tooltipView.y =
                        anchorViewBoundsInScreen.bottom.toFloat() - tooltipViewBoundsInScreen.top + offset
                }
            })
        } else {
            val anchorViewBoundsInScreen = anchorView.getPositionOnScreen()
            val tooltipViewBoundsInScreen = tooltipView.getPositionOnScreen()
            val offset =
                tooltipData.verticalOffsetInPixels
            tooltipView.y =
                anchorViewBoundsInScreen.bottom.toFloat() - tooltipViewBoundsInScreen.top + offset

        }
    }

    /**
     * Puts the tooltip's bottom verticalOffsetInPixels above the anchor's top. Example: anchor top
     * 600, tooltip screen top 80, height 100 and offset 10 give y = 410, so the tooltip spans 490
     * to 590 on screen.
     */
    private fun setUpOnTop(anchorView: View, tooltipView: View, tooltipData: TooltipData<T>) {
        if (!ViewCompat.isLaidOut(tooltipView) || tooltipView.isLayoutRequested) {
            tooltipView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    v!!.removeOnLayoutChangeListener(this)
                    val anchorViewBoundsInScreen = anchorView.getPositionOnScreen()
                    val tooltipViewBoundsInScreen = tooltipView.getPositionOnScreen()
                    val offset =
                        tooltipData.verticalOffsetInPixels
                    // Height comes from the visible rectangle, so a clipped tooltip is lifted by
                    // its visible height only.
                    tooltipView.y =
                        anchorViewBoundsInScreen.top.toFloat() - tooltipViewBoundsInScreen.top - tooltipViewBoundsInScreen.height() - offset
                }
            })
        } else {
            val anchorViewBoundsInScreen = anchorView.getPositionOnScreen()
            val tooltipViewBoundsInScreen = tooltipView.getPositionOnScreen()
            val offset =
                tooltipData.verticalOffsetInPixels

            tooltipView.y =
                anchorViewBoundsInScreen.top.toFloat() - tooltipViewBoundsInScreen.top - tooltipViewBoundsInScreen.height() - offset
        }

    }

    /**
     * Collects scrolling ancestors up to the container id. Each RecyclerView gets a
     * ScrollSyncListener, which registers itself in its constructor, so the result is not kept.
     */
    private fun setUpTranslationListenerIfNeeded(
        anchorView: View,
        tooltipView: View,
        tooltipData: TooltipData<T>
    ) {
        val scrollableParents =
            anchorView.getScrollingParentList(
                tooltipData.viewRootIdRes
            )
        scrollableParents.forEach {
            if (it is RecyclerView) {
                ScrollSyncListener(tooltipView, it)
            }
        }
    }

    /**
     * Only an exact TOP or BOTTOM is honoured; any other value picks a side from the anchor's
     * vertical centre. On a 2400 px high screen, a centre y of at most 1200 places the tooltip
     * below the anchor, and 1201 places it above.
     */
    @Synchronized
    private fun updatePosition(anchorView: View, tooltipView: View, tooltipData: TooltipData<T>) {
        when {
            tooltipData.verticalGravity == Gravity.TOP -> {
                setUpOnTop(anchorView, tooltipView, tooltipData)
            }
            tooltipData.verticalGravity == Gravity.BOTTOM -> {
                setUpOnBottom(anchorView, tooltipView, tooltipData)
            }
            else -> {
                val anchorViewPositionOnScreen = anchorView.getPositionOnScreen()
                val screenSize = anchorView.context.getScreenSize()
                if (anchorViewPositionOnScreen.centerY() <= screenSize.y / 2) {
                    setUpOnBottom(anchorView, tooltipView, tooltipData)
                } else {
                    setUpOnTop(anchorView, tooltipView, tooltipData)
                }
            }
        }
    }

    /**
     * The view must be added before the placement steps, whose layout listeners wait for the
     * layout that addView requests.
     */
    internal fun init(
        parentView: ViewGroup,
        anchorView: View,
        tooltipView: View,
        tooltipData: TooltipData<T>
    ) {
        parentView.addView(tooltipView)

        //hide tooltip when the timer expires
        if (tooltipData.durationInMillis > 0) {
            // The timer runs on the anchor's queue and hides the tooltip only if it is still
            // registered. An earlier dismiss therefore does not fire the callback twice.
            anchorView.postDelayed({
                if (tooltipData.isTooltipVisible()) {
                    tooltipData.hideTooltip()
                }
            }, tooltipData.durationInMillis)
        }

        updatePosition(anchorView, tooltipView, tooltipData)

        setUpTranslationListenerIfNeeded(
            anchorView,
            tooltipView,
            tooltipData
        )

        adjustHorizontalPosition(anchorView, tooltipView, tooltipData)
    }

    /**
     * With NO_GRAVITY, the anchor's centre picks a third of the screen width. On a 1080 px screen
     * the bounds are 360 and 720. A centre at 200 gives START, 900 gives END, and exactly 360 or
     * 720 gives CENTER.
     */
    private fun adjustHorizontalPosition(
        anchorView: View,
        tooltipView: View,
        tooltipData: TooltipData<T>
    ) {
        // Waits for the tooltip's layout because the END and centred cases need its width.
        if (!ViewCompat.isLaidOut(tooltipView) || tooltipView.isLayoutRequested) {
            tooltipView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    v!!.removeOnLayoutChangeListener(this)
                    val anchorViewBoundsInScreen = anchorView.getPositionOnScreen()
                    val tooltipViewBoundsInScreen = tooltipView.getPositionOnScreen()

                    var actualHorizontalGravity = tooltipData.horizontalGravity
                    if (tooltipData.horizontalGravity == Gravity.NO_GRAVITY) {
                        val oneThirdsX = anchorView.context.getScreenSize().x / 3

                        val leftBound = oneThirdsX
                        val rightBound = oneThirdsX * 2

                        actualHorizontalGravity = if (anchorViewBoundsInScreen.centerX() < leftBound) {
                            Gravity.START
                        } else {
                            if (anchorViewBoundsInScreen.centerX() > rightBound) Gravity.END else Gravity.CENTER
                        }

                        adjustHorizontalPosition(
                            anchorViewBoundsInScreen,
                            tooltipView,
                            tooltipViewBoundsInScreen,
                            actualHorizontalGravity,
                            tooltipData.horizontalOffsetInPixels,
                            tooltipData
                        )
                    } else {
                        adjustHorizontalPosition(
                            anchorViewBoundsInScreen,
                            tooltipView,
                            tooltipViewBoundsInScreen,
                            tooltipData.horizontalGravity,
                            tooltipData.horizontalOffsetInPixels,
                            tooltipData
                        )
                    }

                }

            })
        } else {
            // Same choice as the deferred branch, run at once when the tooltip already has its
            // size.
            val anchorViewBoundsInScreen = anchorView.getPositionOnScreen()
            val tooltipViewBoundsInScreen = tooltipView.getPositionOnScreen()

            var actualHorizontalGravity = tooltipData.horizontalGravity
            if (tooltipData.horizontalGravity == Gravity.NO_GRAVITY) {
                val oneThirdsX = anchorView.context.getScreenSize().x / 3

                val leftBound = oneThirdsX
                val rightBound = oneThirdsX * 2

                actualHorizontalGravity = if (anchorViewBoundsInScreen.centerX() < leftBound) {
                    Gravity.START
                } else {
                    if (anchorViewBoundsInScreen.centerX() > rightBound) Gravity.END else Gravity.CENTER
                }

                adjustHorizontalPosition(
                    anchorViewBoundsInScreen,
                    tooltipView,
                    tooltipViewBoundsInScreen,
                    actualHorizontalGravity,
                    tooltipData.horizontalOffsetInPixels,
                    tooltipData
                )
            } else {
                adjustHorizontalPosition(
                    anchorViewBoundsInScreen,
                    tooltipView,
                    tooltipViewBoundsInScreen,
                    tooltipData.horizontalGravity,
                    tooltipData.horizontalOffsetInPixels,
                    tooltipData
                )
            }
        }
    }

    /**
     * Writes screen coordinates into x, so the tooltip lines up with the anchor when the parent's
     * left edge is at screen x 0. LEFT shares a case with START, and RIGHT with END.
     */
    @SuppressLint("RtlHardcoded")
    private fun adjustHorizontalPosition(
        anchorViewBoundsInScreen: Rect,
        tooltipView: View,
        tooltipViewBoundsInScreen: Rect,
        horizontalGravity: Int,
        horizontalOffsetInPixels: Int,
        tooltipData: TooltipData<T>
    ) {
        when (horizontalGravity) {
            Gravity.LEFT, Gravity.START -> {
                tooltipView.x = anchorViewBoundsInScreen.left.toFloat() + horizontalOffsetInPixels
            }
            // For END the offset moves the tooltip inward: anchor right 1000, width 300 and offset
            // 20 give x = 680.
            Gravity.RIGHT, Gravity.END -> {
                tooltipView.x =
                    anchorViewBoundsInScreen.right.toFloat() - tooltipViewBoundsInScreen.width() - horizontalOffsetInPixels
            }
            else -> {
                // Centred example: anchor centre 540 and width 300 give x = 390. The offset is
                // added only when applyHorizontalOffsetWhenCentered is set.
                tooltipView.x = if (tooltipData.applyHorizontalOffsetWhenCentered) {
                    anchorViewBoundsInScreen.exactCenterX() - tooltipViewBoundsInScreen.width() / 2f + horizontalOffsetInPixels
                } else {
                    anchorViewBoundsInScreen.exactCenterX() - tooltipViewBoundsInScreen.width() / 2f

                }
            }
        }

        // The tooltip's rectangle is measured again after x is set, and the hook runs after every
        // horizontal placement, deferred or not.
        onTooltipPositioned(
            tooltipView,
            tooltipView.getPositionOnScreen(),
            anchorViewBoundsInScreen,
            tooltipData
        )
    }
}
