/*
 * Places an order and returns to home, where the on-its-way banner shows. Tapping the banner must
 * open the order's completed screen, and at least two notification posts must have been sent. Back
 * on home, swipeAway drags the banner's NotificationView across its full width, after which the
 * banner must be hidden.
 */
package gr.bribenor.com.clickdelivery.jobs

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.fromAccountMenu
import gr.bribenor.com.clickdelivery.startLoggedIn
import gr.bribenor.com.clickdelivery.placeOrder
import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.OrderCompletedActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Home shows the banner of an order on its way; tapping it opens the order, swiping it away hides it. */
class NotificationBannerJobTest : JobTest() {

    private fun swipeAway(view: View) {
        // All four events share this down time and are spaced 20 ms apart, so the view reads them
        // as one drag.
        val t = SystemClock.uptimeMillis()
        val w = view.width.toFloat()
        // x runs from 10 to half the width and then the full width at a fixed y of 10, so a 400 px
        // view sees 10, 200, 400, 400.
        for ((i, action, x) in listOf(Triple(0, MotionEvent.ACTION_DOWN, 10f), Triple(1, MotionEvent.ACTION_MOVE, w / 2), Triple(2, MotionEvent.ACTION_MOVE, w), Triple(3, MotionEvent.ACTION_UP, w)))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, x, 10f, 0))
        settle()
    }

    @Test
    fun aBannerOpensItsTargetAndASwipeHidesIt() {
        startLoggedIn()
        placeOrder()
        fromAccountMenu("My orders")
        // Back is pressed until home is on top, however many screens the account menu left open.
        while (top !is gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity) back()
        tap("Your order is on its way")
        assertTrue(top is OrderCompletedActivity)
        shown("How was your last order?")
        assertTrue(server.requests().count { it.startsWith("POST /v2/notifications") } >= 2)

        while (top !is gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity) back()
        val banner = shown("Your order is on its way")
        // Parents are walked up from the banner's text to the nearest NotificationView; first
        // throws if there is none.
        swipeAway(generateSequence(banner) { it.parent as? View }.first { it is gr.bribenor.com.clickdelivery.presentation.views.NotificationView })
        assertFalse(banner.isShown)
    }
}
