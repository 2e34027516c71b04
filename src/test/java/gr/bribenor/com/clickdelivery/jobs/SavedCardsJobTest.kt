package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The saved cards from checkout: add one through the bank's page, delete one. */
class SavedCardsJobTest : JobTest() {

    @Test
    fun addAndDeleteACard() {
        toCheckout()
        tap(R.id.paymentMethodBtn)
        tap("Credit card")
        shown("**** **** **** 4242")
        tap("Add card")
        assertTrue(webPage(R.id.webView) is CheckoutActivity) // the new card is chosen for the order
        val cards = server.state().getAsJsonArray("cards")
        assertEquals(3, cards.size())
        shown(cards.last().asJsonObject["card_number"].asString)
        tap(R.id.paymentMethodBtn)
        tap("Credit card")
        var row = shown("**** **** **** 4242")
        while (!row.isLongClickable) row = row.parent as android.view.View
        row.performLongClick() // a long press slides the row open onto its delete button
        frames()
        tap(R.id.creditCardDelete)
        assertEquals(2, server.state().getAsJsonArray("cards").size())
        shown("Add card")
    }
}
