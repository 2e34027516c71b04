/*
 * RecyclerView helpers: addBounce installs the bounce edge effect and a scroll listener that
 * drives PullHandler scale animations, and forEachVisibleHolder walks the attached children for
 * both.
 */
package gr.bribenor.com.clickdelivery.view.extensions

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.PullHandler
import gr.bribenor.com.clickdelivery.util.AppUtils

fun RecyclerView.addBounce(
    maximumPullDistance: Int = AppUtils.convertDpToPixel(100)
) {
    // Clipping is turned off so items the edge effect translates past the edges stay drawn; the
    // parent LinearLayout gets the same only when its id is ViewIds.parentView.
    clipToPadding = false
    clipChildren = false

    (parent as? LinearLayout)?.takeIf { it.id == ViewIds.parentView }?.apply {
        this.clipToPadding = false
        this.clipChildren = false
    }

    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            recyclerView.forEachVisibleHolder<RecyclerView.ViewHolder> {
                (it as? PullHandler)?.scaleY?.apply {
                    // The start velocity is currentVelocity + 10 × dx, e.g. dx 3 with
                    // currentVelocity 0 gives 30; only horizontal scroll changes it.
                    setStartVelocity((it as PullHandler).currentVelocity - dx * -10)
                    start()
                }
            }
        }
    })

    // In the factory's constructor order, the arguments are scale 0.8, pull translation 0.2 and
    // fling 0.5.
    edgeEffectFactory =
            BounceEdgeEffectFactory(
                    this,
                    0.8f,
                    0.2f,
                    maximumPullDistance,
                    0.5f
            )
}

/** Runs the action on the view holder of every attached child, cast to T. */
inline fun<reified T : RecyclerView.ViewHolder> RecyclerView.forEachVisibleHolder(action: (T) -> Unit) {
    for (i in 0 until childCount) {
        action(getChildViewHolder(getChildAt(i)) as T)
    }
}

/** This method removes the change animations that Animators usually produce */
fun RecyclerView.removeSupportAnimations() {
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}
