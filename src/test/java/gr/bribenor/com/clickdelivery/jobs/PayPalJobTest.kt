package gr.bribenor.com.clickdelivery.jobs

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * PayPal from checkout with no linked account: "Link PayPal account" goes through PayPal's page to the saved
 * account, "Pay once with PayPal" through it to the checkout's PayPal payment.
 */
class PayPalJobTest : JobTest() {

    @Test
    fun linksAnAccountAndPaysOnce() {
        browser()
        toCheckout()
        tap(R.id.paymentMethodBtn)
        tap("PayPal")
        shown("You have no saved PayPal accounts.")
        tap("Add PayPal account")
        tap("Link PayPal account")
        payPal("buyer@paypal.example")
        shown("buyer@paypal.example")
        assertEquals("buyer@paypal.example", server.state().getAsJsonArray("paypal")[0].asJsonObject["email"].asString)
        tap("Add PayPal account")
        tap("Pay once with PayPal")
        assertTrue(payPal("guest@paypal.example").contains("Pay 11.5 RSD")) // the checkout's total, paid once
        assertEquals("CheckoutActivity", top.javaClass.simpleName)
        shown("guest@paypal.example")
    }

    /** The device's browser, which opens web pages (the host's side). */
    private fun browser() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("http")
            })
        }
    }

    /**
     * What the browser does with the PayPal page that the app opened: shows it (its text is returned), the payer logs in
     * as [email] and agrees, and the page sends the browser back to the app.
     */
    private fun payPal(email: String): String {
        val page = outside.last().data.toString()
        val shown = java.net.URL(page).readText()
        val approved = java.net.URL("$page&email=$email").readText()
        top.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(approved.substringAfter("url=").substringBefore('"'))).addCategory(Intent.CATEGORY_BROWSABLE))
        settle()
        return shown
    }
}
