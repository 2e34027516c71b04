package gr.bribenor.com.clickdelivery.jobs

import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Logged in (location allowed, so home shows the addresses at once): home's address box opens the picker sheet; picking the other address shows it there, and "order" orders to it. */
class AddressPickerJobTest : JobTest() {

    @Test
    fun homesAddressBoxSwitchesTheSelectedAddress() {
        allowLocation()
        logIn()
        assertEquals("Njegoševa 20", (find(R.id.address_text_view) as TextView).text.toString())
        tap(R.id.addresses_spinner_wrapper)
        shownIn(R.id.addressRecyclerView, "Njegoševa, 20")
        tap(shownIn(R.id.addressRecyclerView, "Bulevar Mihajla Pupina, 10"))
        assertEquals("Bulevar Mihajla Pupina 10", (find(R.id.address_text_view) as TextView).text.toString())
        assertTrue(tap(R.id.start_order_button) is ExploreShopsActivity)
        assertEquals(1002L, CartManager.getInstance().selectedAddress?.id)
    }
}
