/*
 * Waits for the snack view's first layout pass, then removes itself, sets y from the saved anchor
 * edges and the snack's measured height, and shows the snack, detaching it from the group
 * afterwards.
 */
package gr.bribenor.com.clickdelivery.view.extensions

import android.view.View
import kotlin.math.max

class SnackRelayoutListener(
    val topY: Float,
    val bottomY: Int,
    val listener: SnackLayoutListener
): View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
        view.removeOnLayoutChangeListener(this)
        listener.snackView.y = topY - listener.snackView.measuredHeight - max(bottomY - listener.group.height, 0)
        listener.snackView.show {
            listener.group.removeView(listener.snackView)
        }
    }
}
