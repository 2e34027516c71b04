/*
 * Tracks one touch gesture at a time through downX, swiping and velocityTracker. ACTION_DOWN
 * records the start and obtains a tracker only if the callback allows dismissal. Without a
 * tracker, every later event returns false and the gesture stays with the view. A move past the
 * touch slop starts a swipe that drags and fades the view. ACTION_UP or ACTION_CANCEL recycles the
 * tracker and animates the view out or back.
 */
package gr.bribenor.com.clickdelivery.ui.scroll

import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Lets the user swipe the view sideways. Dragged past half its width, or flung that way, it slides
 * out and callback.onDismiss runs; otherwise it slides back. Only views whose callback.canDismiss
 * allows it move at all, and taps still reach the view's own click listener.
 */
class SwipeDismissTouchListener(
    private val view: View,
    private val token: Any?,
    private val callback: DismissCallback
) : View.OnTouchListener {

    interface DismissCallback {
        fun canDismiss(token: Any?): Boolean

        fun onDismiss(view: View, token: Any?)
    }

    private val slop = ViewConfiguration.get(view.context).scaledTouchSlop
    private val minFlingVelocity = ViewConfiguration.get(view.context).scaledMinimumFlingVelocity
    private val animationTime = view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    private var downX = 0f
    private var swiping = false
    private var velocityTracker: VelocityTracker? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                swiping = false
                // canDismiss is asked once per press, so a change in its answer takes effect from
                // the next ACTION_DOWN.
                velocityTracker = if (callback.canDismiss(token)) VelocityTracker.obtain().apply { addMovement(event) } else null
            }
            MotionEvent.ACTION_MOVE -> {
                val tracker = velocityTracker ?: return false
                tracker.addMovement(event)
                val deltaX = event.rawX - downX
                if (!swiping && abs(deltaX) > slop) {
                    swiping = true
                    // From here on, the parent, such as a scrolling list, no longer intercepts
                    // this gesture.
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                    // The view stops treating the gesture as a press.
                    MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL }.also { view.onTouchEvent(it) }.recycle()
                }
                if (swiping) {
                    view.translationX = deltaX
                    // Alpha falls twice as fast as the drag. On a 400 px wide view, 100 px gives
                    // 0.5, and 200 px or more gives 0.
                    view.alpha = (1f - 2f * abs(deltaX) / view.width).coerceIn(0f, 1f)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val tracker = velocityTracker ?: return false
                // The field is cleared before recycling, so a late event finds no tracker and
                // returns false.
                velocityTracker = null
                tracker.addMovement(event)
                // A unit of 1000 gives pixels per second, the same unit as minFlingVelocity.
                tracker.computeCurrentVelocity(1000)
                val velocityX = tracker.xVelocity
                tracker.recycle()
                // A gesture that never passed the slop returns false, so the view handles its own
                // tap.
                if (!swiping) return false
                swiping = false
                val deltaX = event.rawX - downX
                // A cancel never dismisses, and a fling counts only in the drag's direction. For
                // example, on a 400 px view with a minimum fling below 2000, a 150 px drag right
                // dismisses at +2000 px/s but slides back at -2000 px/s.
                val dismiss = event.actionMasked == MotionEvent.ACTION_UP &&
                        (abs(deltaX) > view.width / 2 || (abs(velocityX) >= minFlingVelocity && velocityX * deltaX > 0))
                if (dismiss) {
                    // onDismiss runs only when the slide-out animation ends. The view is left
                    // off-screen at zero alpha for the callback to handle.
                    view.animate().translationX(if (deltaX > 0) view.width.toFloat() else -view.width.toFloat()).alpha(0f)
                        .setDuration(animationTime).withEndAction { callback.onDismiss(view, token) }
                } else {
                    view.animate().translationX(0f).alpha(1f).setDuration(animationTime)
                }
                return true
            }
        }
        return false
    }
}
