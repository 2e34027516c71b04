package gr.bribenor.com.clickdelivery.jobs

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Home for a guest (login buttons, skip, terms) and, after login, for the seeded user (address, order, previous orders). */
class HomeJobTest : JobTest() {

    @Test
    fun aGuestSeesTheLoginMethodsAndAUserTheirAddressOrderAndPreviousOrders() {
        toHome()
        shown("Log in or register")
        shown("Continue with Google")
        shown("Continue with Facebook")
        shown("Skip")
        val terms = shown("Terms and conditions") as TextView
        val links = (terms.text as android.text.Spanned).getSpans(0, terms.length(), android.text.style.URLSpan::class.java)
        assertEquals(listOf("information", "tos", "privacy"), links.map { it.url })
        // what a tap on "Privacy policy" hands over (Robolectric's text layout has no glyph positions to aim a finger at)
        (terms.movementMethod as gr.bribenor.com.clickdelivery.binding.LinkClickMovement).onLinkClick(links.last().url)
        settle()
        assertTrue(org.robolectric.Shadows.shadowOf(find(R.id.webContainerView) as android.webkit.WebView).lastLoadedUrl.endsWith("/privacy"))
        back()
        assertTrue(server.requests().any { it.startsWith("GET /v3/categories") })
        assertEquals("Pizza", App.getInstance().component.categoriesUseCase().categories.first().name)

        allowLocation()
        logIn()
        assertTrue(top is HomeActivity)
        assertEquals("Njegoševa 20", (find(R.id.address_text_view) as TextView).text.toString())
        shown("Order now")
        shown("Previous orders")
        val shortcuts = find(R.id.orders_list) as RecyclerView
        assertTrue(shortcuts.isShown && shortcuts.childCount > 0)
        shown("Pizzeria Roma")
        shown("My orders")
    }
}
