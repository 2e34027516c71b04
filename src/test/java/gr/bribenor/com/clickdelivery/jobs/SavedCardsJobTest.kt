package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J38: the saved cards from checkout: add one through the bank's page, delete one. */
class SavedCardsJobTest : JobTest() {

    @Test
    fun addAndDeleteACard() {
        toCheckout()
        tap(R.id.paymentMethodBtn)
        tap("Credit card")
        shown("**** **** **** 4242")
        tap("Add card")
        webPage(R.id.webView)
        assertEquals(3, server.state().getAsJsonArray("cards").size())
        tap(R.id.creditCardDelete)
        assertEquals(2, server.state().getAsJsonArray("cards").size())
        shown("Add card")
    }
}
