package gr.bribenor.com.clickdelivery.jobs

import android.os.Looper
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The offer's end: an accepted piñata offer whose time runs out while the user is at checkout shows the expired sheet. */
class PinataExpiredJobTest : JobTest() {

    @Test
    fun anOfferWhoseTimeRunsOutShowsTheExpiredSheet() {
        toPinataSheet()
        tap(shownIn(R.id.pinataRecyclerView, "Burger House"))
        tap(scrollTo(R.id.menuList, "Classic burger"))
        tap(R.id.quantityViewAddToCart)
        tap(R.id.restaurantPanelButtonCartInfoView)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5)) // the offer's five minutes on the app's clock
        settle()
        shown("This offer has expired.")
        tap("OK")
    }
}
