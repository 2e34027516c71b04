package gr.bribenor.com.clickdelivery.jobs

import android.widget.RatingBar
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.fromAccountMenu
import gr.bribenor.com.clickdelivery.startLoggedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Rate a delivered order from its details; the stand-in holds the rating, the thanks sheet shows, and "My ratings" lists it. */
class RateOrderJobTest : JobTest() {

    @Test
    fun aRatedOrderIsSavedAndThanked() {
        startLoggedIn()
        start(appLink("user/orders/rating?id=9001"))
        assertTrue(find(R.id.addRateButton).isShown)
        back()
        assertTrue(find(R.id.addToCartBtn).isShown) // the rating link's form, left with Back for the order's details
        fromAccountMenu("My orders")
        tap("Pizzeria Roma")
        tap("Rate order")
        shown("Quality")
        shown("Service")
        for (bar in listOf(R.id.rating_bar_quality, R.id.rating_bar_service, R.id.rating_bar_delivery_time)) (find(bar) as RatingBar).rating = 4f
        type(R.id.rateCommentBox, "Hot and fast")
        tap(R.id.addRateButton)
        shown("Thank you!")
        shown("Your rating will be published after review.")
        val rating = server.state().getAsJsonArray("ratings").map { it.asJsonObject }.single { it.has("order_id") && it.get("order_id").asLong == 9001L }
        assertEquals("Hot and fast", rating.get("comment").asString)

        fromAccountMenu("My ratings")
        shownIn(R.id.list, "Pizzeria Roma")
        shownIn(R.id.list, "Hot and fast")
    }
}
