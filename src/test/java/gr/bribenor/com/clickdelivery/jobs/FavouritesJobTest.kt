package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** The heart on a shop page makes it a favourite, and the account's favourites list it. */
class FavouritesJobTest : JobTest() {

    @Test
    fun theHeartAddsTheShopToTheFavourites() {
        storedLogin()
        start(shopLink("burger-house"))
        val heart = shown("Favourites") as android.widget.ImageView
        val notSelected = heart.drawable.current
        tap(R.id.toolbarFavouriteBtn)
        assertTrue(heart.drawable.current !== notSelected)
        assertTrue(find(R.id.toolbarFavouriteBtn).isSelected)
        assertTrue(server.state().toString().contains("\"favorites\":[101,102]"))
    }
}
