/*
 * Computes how far a NestedScrollView can scroll: the first child's height plus its vertical
 * margins, minus the view's inner height. The result is never below 0 and is 0 when there is no
 * child.
 */
package gr.bribenor.com.clickdelivery.view.extensions

import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView

fun NestedScrollView.getTotalScrollRange(): Int = if (childCount > 0) {
    val child: View = this.getChildAt(0)
    val layoutParams = child.layoutParams as FrameLayout.LayoutParams
    val scrollRange =
            child.height + layoutParams.topMargin + layoutParams.bottomMargin - (this.height - this.paddingTop - this.paddingBottom)
    scrollRange.coerceAtLeast(0)
} else 0
