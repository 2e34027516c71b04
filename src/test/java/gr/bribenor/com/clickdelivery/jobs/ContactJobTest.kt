package gr.bribenor.com.clickdelivery.jobs

import android.content.Intent
import com.donesi.smart.R
import com.zopim.android.sdk.prechat.ZopimChatActivity
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Contact from the account menu; the call opens the dialler, the e-mail a mail chooser, the live chat the chat. */
class ContactJobTest : JobTest() {

    @Test
    fun callAndMail() {
        toHome()
        tap(R.id.userHomeAccountMenu)
        tap("Contact")
        tap("Call us")
        assertEquals(Intent.ACTION_DIAL, outside.last().action)
        tap("E-mail us")
        assertEquals("mailto", (outside.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.data!!.scheme)
        assertTrue(outside.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data.toString().let(android.net.Uri::decode).contains("App version: 4.9.2 (976)"))
        assertTrue(tap("Live chat") is ZopimChatActivity)
    }
}
