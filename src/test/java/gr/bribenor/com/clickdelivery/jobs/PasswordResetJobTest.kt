package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** The reminder sends the mail; the e-mailed link opens the form, a bad token and a weak password show the stand-in's message, a good one the success screen. */
class PasswordResetJobTest : JobTest() {

    private fun link(key: String) = appLink("user/password_reset?email=demo@shop.example&key=$key")

    @Test
    fun theReminderMailsALinkThatSetsANewPassword() {
        toHome()
        tap(R.id.login_btn)
        tap(R.id.loginDrawerBtn)
        tap(R.id.forgot_password)
        assertEquals(android.graphics.PixelFormat.OPAQUE, topFragmentOpacity()) // added over the login
        type(R.id.email_forgot_password, "demo@shop.example")
        tap(R.id.forgot_password_continue)
        shown("We have sent you an e-mail with a link to reset your password.")
        val token = server.state().getAsJsonObject("reset_tokens").keySet().single()

        start(link("reset-old"))
        type(R.id.newPasswordResetPasswordTexInput, "secret99")
        tap(R.id.reset_password_continue)
        shown("This link is no longer valid.")

        start(link(token))
        type(R.id.newPasswordResetPasswordTexInput, "abc")
        tap(R.id.reset_password_continue)
        shown("The password must have at least 6 characters.")
        type(R.id.newPasswordResetPasswordTexInput, "secret99")
        tap(R.id.reset_password_continue)
        shown("Your password has been reset.")
        assertEquals("secret99", server.state().getAsJsonArray("users")[0].asJsonObject["password"].asString)
    }
}
