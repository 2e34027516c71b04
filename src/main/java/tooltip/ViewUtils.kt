package tooltip

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.core.view.ScrollingView

/**
 * Removes this view from the container chosen by getParentView, which is the same lookup used when
 * the tooltip was added.
 */
fun View.detachFromParent(viewRootIdRes: Int) {
    val parent = getParentView(viewRootIdRes)
    if (parent != null) {
        parent.removeView(this@detachFromParent)
        parent.childCount
    }
}

/**
 * Looks for a ViewGroup with viewRootIdRes under the root view. If none matches, the root view
 * itself is used.
 */
fun View.getParentView(viewRootIdRes: Int): ViewGroup? = (rootView as? ViewGroup)?.let {
    val root: ViewGroup? = it.findViewById<View>(viewRootIdRes) as? ViewGroup
    root ?: it
}

fun View.getPositionOnScreen(): Rect =
    Rect().apply {
        getGlobalVisibleRect(this)
    }

fun Context.getScreenSize(): Point = Point().apply {
    (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(this)
}

/**
 * Walks up from this view and collects the parents that are ScrollingView, nearest first. It stops after the
 * parent whose id is stopId, or at the top of the hierarchy.
 */
internal fun View.getScrollingParentList(@IdRes stopId: Int): List<ViewGroup> {
    val parents = mutableListOf<ViewGroup>()
    collectScrollingParents(this, parents, stopId)
    return parents
}

private fun collectScrollingParents(child: View, list: MutableList<ViewGroup>, @IdRes stopId: Int) {
    (child.parent as? ViewGroup)?.let { parent ->
        if (parent is ScrollingView) {
            list.add(parent)
        }
        // The stop parent is still collected before the walk returns.
        if (parent.id == stopId) return
        collectScrollingParents(parent, list, stopId)
    }
}
