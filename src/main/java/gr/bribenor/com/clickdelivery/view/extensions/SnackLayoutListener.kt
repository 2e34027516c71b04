/*
 * Waits for the anchor's next layout pass, then places and shows a snack view that the caller has
 * already added and styled. The anchor's top comes from its own y when it is a direct child of the
 * group, and from its global visible rectangle otherwise. If the snack still has no layout,
 * SnackRelayoutListener finishes the placement using the same topY and bottomY.
 */
package gr.bribenor.com.clickdelivery.view.extensions

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.bribenor.domain.model.component.ResultStatus
import gr.bribenor.com.clickdelivery.presentation.views.snackbar.SnackView
import kotlin.math.max

class SnackLayoutListener(
    val snackView: SnackView,
    val group: ViewGroup,
    val snackText: String,
    val snackType: ResultStatus,
    val snackTextColor: Int?,
    val snackBackgroundColor: Int?,
    val snackVisibilityDurationMillis: Int,
    val anchorView: View,
    val pixelYOffset: Int
): View.OnLayoutChangeListener {

    override fun onLayoutChange(view: View, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
        // The listener removes itself first, so later layout passes of the anchor do nothing.
        view.removeOnLayoutChangeListener(this)
        var topY: Float = view.y
        var bottomY = 0
        // The anchor is not a direct child, so its position on screen is used instead
        if (group.indexOfChild(view) < 0) {
            val globalRect = android.graphics.Rect()
            view.getGlobalVisibleRect(globalRect)
            topY = globalRect.top.toFloat()
            bottomY = globalRect.bottom
        }
        snackView.requestLayout()
        if (ViewCompat.isLaidOut(snackView) && !snackView.isLayoutRequested) {
            // Puts the snack's bottom edge at the anchor's top, raised further by any part of the
            // anchor below the group's height.
            snackView.y = topY - snackView.measuredHeight - max(bottomY - group.height, 0)
            // Once show runs the action, the snack is taken out of the group.
            snackView.show(SnackRemoveAction(topY, bottomY, this))
        } else {
            snackView.addOnLayoutChangeListener(SnackRelayoutListener(topY, bottomY, this))
        }
    }
}
