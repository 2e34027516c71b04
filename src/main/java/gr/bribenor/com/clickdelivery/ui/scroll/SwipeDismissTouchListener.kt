package gr.bribenor.com.clickdelivery.ui.scroll

import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Lets the user swipe the view sideways. Past a third of its width, or on a fling the same way, it
 * slides out and the callback is told; otherwise it slides back. Only when canDismiss allows it.
 */
class SwipeDismissTouchListener(
    private val view: View,
    private val token: Any?,
    private val callbacks: DismissCallback
) : View.OnTouchListener {

    interface DismissCallback {
        fun canDismiss(token: Any?): Boolean
        fun onDismiss(view: View, token: Any?)
    }

    private val slop = ViewConfiguration.get(view.context).scaledTouchSlop
    private val minFlingVelocity = ViewConfiguration.get(view.context).scaledMinimumFlingVelocity
    private var downX = 0f
    private var swiping = false
    private var tracker: VelocityTracker? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                if (callbacks.canDismiss(token)) tracker = VelocityTracker.obtain().also { it.addMovement(event) }
            }
            MotionEvent.ACTION_MOVE -> {
                val velocityTracker = tracker ?: return false
                velocityTracker.addMovement(event)
                val deltaX = event.rawX - downX
                if (!swiping && abs(deltaX) > slop) {
                    swiping = true
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                    // The press started by the down event is cancelled, so no click follows the swipe.
                    val cancel = MotionEvent.obtain(event)
                    cancel.action = MotionEvent.ACTION_CANCEL
                    view.onTouchEvent(cancel)
                    cancel.recycle()
                }
                if (swiping) {
                    view.translationX = deltaX
                    view.alpha = (1f - abs(deltaX) / view.width).coerceIn(0f, 1f)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val velocityTracker = tracker ?: return false
                velocityTracker.addMovement(event)
                velocityTracker.computeCurrentVelocity(1000)
                val deltaX = event.rawX - downX
                val velocityX = velocityTracker.xVelocity
                val dismiss = event.actionMasked == MotionEvent.ACTION_UP && swiping &&
                        (abs(deltaX) > view.width / 3f || abs(velocityX) >= minFlingVelocity && velocityX * deltaX > 0)
                if (dismiss) {
                    view.animate().translationX(if (deltaX > 0) view.width.toFloat() else -view.width.toFloat()).alpha(0f)
                        .withEndAction { callbacks.onDismiss(view, token) }
                } else if (swiping) {
                    view.animate().translationX(0f).alpha(1f)
                }
                velocityTracker.recycle()
                tracker = null
                val wasSwiping = swiping
                swiping = false
                return wasSwiping
            }
        }
        return false
    }
}
