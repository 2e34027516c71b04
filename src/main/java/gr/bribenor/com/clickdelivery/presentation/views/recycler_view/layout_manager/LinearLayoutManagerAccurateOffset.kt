/*
 * Records each laid-out child's height plus its top and bottom margins, keyed by adapter position.
 * The vertical scroll offset is then the sum of the recorded sizes of every position above the
 * first attached child, plus how far that child is scrolled past the top. Positions never laid out
 * count as 0, so the offset is only exact once every earlier item has been laid out at least once.
 */
package gr.bribenor.com.clickdelivery.presentation.views.recycler_view.layout_manager

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Helper class (LayoutManager) to calculate accurate offset on
 * Recyclerview with items of unknown or variable heights.
 */
class LinearLayoutManagerAccurateOffset(context: Context) : LinearLayoutManager(context) {

    private val childSizesMap = mutableMapOf<Int, Int>()

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        return if (childCount == 0) {
            0
        } else {
            val topView = getChildAt(0)

            if (topView != null) { // could be null
                val itemPosition = getPosition(topView)
                // A child partly scrolled off has negative y, so negating it gives the hidden
                // pixels. For example, top item 3, sizes 100 each and y -40 give 300 + 40 = 340.
                val offset = -topView.y.toInt()
                var heightAccum = 0
                (0 until itemPosition)
                        .forEach {
                            heightAccum += childSizesMap[it] ?: 0
                        }

                heightAccum + offset
            } else {
                0
            }
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        val childCount = childCount

        (0 until childCount)
                .mapNotNull { index: Int -> getChildAt(index) }
                .forEach {
                    val itemIndex = getPosition(it)
                    // Layout params without margins add 0. A later layout of the same position
                    // overwrites the entry, and no entry is ever removed.
                    childSizesMap[itemIndex] =
                            it.height +
                                    ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                                    ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                }

    }
}
