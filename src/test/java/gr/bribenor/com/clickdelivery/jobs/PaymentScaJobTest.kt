package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** The saved card that the bank wants to verify: submit opens its 3-D Secure page, and the page's answer completes the order. */
class PaymentScaJobTest : JobTest() {

    @Test
    fun aCardWith3dSecurePlacesTheOrderAfterTheBankPage() {
        toCheckout()
        tap(R.id.paymentMethodBtn)
        tap("Credit card")
        tap("**** **** **** 3220")
        shown("**** **** **** 3220")
        tap(R.id.checkoutPanelButtonSubmitCart)
        shown("Card verification")
        assertEquals(1, server.state().getAsJsonArray("orders").size()) // the seeded one: no order before the bank's answer
        val screen = webPage(R.id.webContainerView)
        assertEquals("OrderCompletedActivity", screen.javaClass.simpleName)
        val order = lastOrder()
        assertEquals("c2", order.getAsJsonObject("cart")["payment_token"].asString)
    }
}
