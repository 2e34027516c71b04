/*
 * Gives a RecyclerView a bouncy overscroll. The factory makes one BounceEdgeEffect per edge, and
 * each effect moves the visible item views on top of what super does. Dragging past an edge shifts
 * each SpringViewHolder's itemView. At the top edge it also passes a scale delta to holders that
 * implement PullHandler. Letting go restarts each holder's translationY animation, and a fling
 * into the edge starts that animation with a velocity. A pull cancels any running animation, so
 * items settle back only after a release or absorb.
 */
package gr.bribenor.com.clickdelivery.view.extensions

import android.content.Context
import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.PullHandler
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.SpringViewHolder
import kotlin.math.abs

class BounceEdgeEffectFactory constructor(
    private val view: RecyclerView,
    private val overscrollScaleMagnitude: Float,
    private val overscrollTranslationMagnitude: Float,
    private val maximumPullDistance: Int,
    private val flingTranslationMagnitude: Float
) : RecyclerView.EdgeEffectFactory() {

    override fun createEdgeEffect(recyclerView: RecyclerView, direction: Int): EdgeEffect {

        return BounceEdgeEffect(direction, recyclerView, recyclerView.context)
    }

    inner class BounceEdgeEffect(
        private val direction: Int,
        private val recyclerView: RecyclerView,
        context: Context
    ) : EdgeEffect(context) {

        private fun handlePull(deltaDistance: Float) {
            // Bottom-edge pulls move items up (negative), and all other edges move them down; the
            // same sign applies to the scale delta.
            val translationYSign = if (direction == DIRECTION_BOTTOM) -1 else 1
            // Example with addBounce's 0.2 magnitude: width 1080 px and deltaDistance 0.01 give
            // 1080 × 0.01 × 0.2 ≈ 2.16 px per pull event.
            val translationYDelta =
                translationYSign * recyclerView.width * deltaDistance * overscrollTranslationMagnitude
            val scaleYDelta = deltaDistance * overscrollScaleMagnitude * translationYSign

            view.forEachVisibleHolder<RecyclerView.ViewHolder> { holder ->
                (holder as? SpringViewHolder)?.let {
                    it.translationY.cancel()
                    // A holder whose translation would pass maximumPullDistance in either
                    // direction keeps its current translation for this event.
                    if (abs(it.itemView.translationY + translationYDelta) > maximumPullDistance) return@let

                    val newYTranslation = it.itemView.translationY + translationYDelta
                    it.itemView.translationY = newYTranslation

                    // Only holders that are both SpringViewHolder and PullHandler get the scale
                    // delta, and only for the top edge.
                    if (direction != DIRECTION_TOP) return@let
                    (it as? PullHandler)?.handlePull(
                        scaleYDelta
                    )
                }
            }
        }

        override fun onPull(deltaDistance: Float) {
            super.onPull(deltaDistance)
            handlePull(deltaDistance)
        }

        override fun onPull(deltaDistance: Float, displacement: Float) {
            super.onPull(deltaDistance, displacement)
            handlePull(deltaDistance)
        }

        override fun onRelease() {
            super.onRelease()
            view.forEachVisibleHolder<RecyclerView.ViewHolder> {
                (it as? PullHandler)?.onRelease()
                (it as? SpringViewHolder)?.translationY?.start()
            }
        }

        override fun onAbsorb(velocity: Int) {
            super.onAbsorb(velocity)
            // Example with addBounce's 0.5 magnitude: velocity 4000 gives a start velocity of 2000
            // at the top edge and -2000 at the bottom.
            val flingTranslationDistance =
                velocity * (if (direction == DIRECTION_BOTTOM) -1 else 1) * flingTranslationMagnitude

            view.forEachVisibleHolder<RecyclerView.ViewHolder> {
                (it as? SpringViewHolder)?.translationY?.apply {
                    setStartVelocity(flingTranslationDistance)
                    start()
                }
            }
        }
    }

}
