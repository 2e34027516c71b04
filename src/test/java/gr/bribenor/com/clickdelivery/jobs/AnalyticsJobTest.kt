package gr.bribenor.com.clickdelivery.jobs

import com.adjust.sdk.Adjust
import com.appboy.Appboy
import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The trackers that App.onCreate sets up hand the login to the Adjust and Appboy stand-ins. */
class AnalyticsJobTest : JobTest() {

    @Test
    fun theLoginReachesAdjustAndAppboy() {
        toHome()
        assertTrue("4gbapy" !in Adjust.trackedEventTokens())

        logIn()
        assertTrue("4gbapy" in Adjust.trackedEventTokens())
        assertEquals("1", Appboy.getInstance(App.getInstance()).currentUser.userId)
    }
}
