package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A new mobile number from the profile, then the SMS code (the stand-in's is the number's last five digits; a wrong one shows inline). */
class PhoneVerificationJobTest : JobTest() {

    @Test
    fun aNewNumberIsSavedAndVerifiedBySms() {
        logIn()
        tap(R.id.userHomeAccountMenu)
        tap("Profile")
        tap("+381641234567")
        shown("+381")
        type(R.id.mobileNumberTextView, "641234567")
        assertFalse(find(R.id.verifyPhoneButton).isEnabled) // the stored number
        tap(R.id.add_number_country_code)
        tap("Bosna i Hercegovina")
        assertTrue(find(R.id.verifyPhoneButton).isEnabled) // another code makes it a new number
        tap(R.id.add_number_country_code)
        rotate() // the sheet comes back with its countries, and the screen below still reports the saved number
        tap("Srbija")
        type(R.id.mobileNumberTextView, "641234568")
        tap(R.id.verifyPhoneButton)
        shown("Enter the code we sent by SMS to +381641234568.")
        type(R.id.sms_ver_code, "12345")
        tap(R.id.smsVerificationSendButton)
        shownIn(R.id.smsVerificationErrorTextView, "Invalid code")
        type(R.id.sms_ver_code, "34568")
        assertTrue(find(R.id.smsVerificationSendButton).isEnabled) // CONFIRM takes the five digits
        tap(R.id.smsVerificationSendButton)
        val user = server.state().getAsJsonArray("users")[0].asJsonObject
        assertEquals("+381641234568", user["cellphone"].asString)
        assertTrue(user["verified"].asBoolean)
    }
}
