package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** Register from the login sheet; a used e-mail shows the stand-in's message, a new one logs in and opens the address screen. */
class RegisterJobTest : JobTest() {

    @Test
    fun aNewEmailRegistersAndAUsedOneIsRefused() {
        toHome()
        tap(R.id.login_btn)
        tap(R.id.registerDrawerBtn)
        type(R.id.first_name_registration, "Ana")
        type(R.id.last_name_registration, "Jovic")
        type(R.id.email_regisstration, "demo@shop.example")
        type(R.id.password_registration, "secret12")
        tap(R.id.register_button)
        shown("An account with this e-mail already exists.")

        type(R.id.email_regisstration, "ana@shop.example")
        assertTrue(tap(R.id.register_button) is AddressActivity)
        back() // home, with no address yet: greeted by name
        assertTrue((shown("Ana") as android.widget.TextView).text.startsWith("Good "))
        assertTrue(UserSession.getInstance().isLoggedIn)
        assertTrue(server.state().getAsJsonArray("users").any { it.asJsonObject["email"].asString == "ana@shop.example" })
        val requests = server.requests()
        assertTrue(requests.indexOfLast { it.startsWith("GET /user/statistics") } > requests.indexOfLast { it.startsWith("POST /user/register") })
    }
}
