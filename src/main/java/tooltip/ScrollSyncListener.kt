/*
 * Keeps a tooltip view moving with a RecyclerView's content by shifting its translation by the
 * opposite of every scroll delta. The listener registers itself on construction. It unregisters
 * when the tooltip detaches from its window, or at once if the tooltip is not attached yet.
 */
package tooltip

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

internal class ScrollSyncListener(
    private val tooltipView: View,
    private val parentScrollingView: RecyclerView
) : RecyclerView.OnScrollListener() {

    init {
        addScrollListener()

        if (!ViewCompat.isAttachedToWindow(tooltipView)) {
            removeScrollListener()
        } else {
            tooltipView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View?) {
                }

                override fun onViewDetachedFromWindow(v: View?) {
                    tooltipView.removeOnAttachStateChangeListener(this)
                    removeScrollListener()
                }
            })
        }
    }

    private fun addScrollListener() {
        parentScrollingView.addOnScrollListener(this)
    }

    private fun removeScrollListener() {
        parentScrollingView.removeOnScrollListener(this)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // If the content scrolls by dy = 30, it moves up 30 px, so the tooltip's translationY
        // drops by 30 to stay over its anchor.
        translateTooltip(-dx, -dy)
    }

    private fun translateTooltip(dx: Int, dy: Int) {
        println("DynamicTooltiip > onScrolled dx = $dx, dy = $dy")
        tooltipView.translationX = tooltipView.translationX + dx
        tooltipView.translationY = tooltipView.translationY + dy
    }
}
