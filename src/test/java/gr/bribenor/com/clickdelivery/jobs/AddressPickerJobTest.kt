package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.cart.CartManager
import org.junit.Assert.assertEquals
import org.junit.Test

/** J16 logged in: home's address box opens the picker sheet; picking the other address makes it the selected one. */
class AddressPickerJobTest : JobTest() {

    @Test
    fun homesAddressBoxSwitchesTheSelectedAddress() {
        logIn()
        tap(R.id.addresses_container)
        shownIn(R.id.addressRecyclerView, "Njegoševa 20")
        tap(shownIn(R.id.addressRecyclerView, "Bulevar Mihajla Pupina 10"))
        assertEquals(1002L, CartManager.getInstance().selectedAddress?.id)
        shown("Bulevar Mihajla Pupina 10")
    }
}
