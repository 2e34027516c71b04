/*
 * Switches to Cyrillic from the account menu's language sheet and checks the stored setting, both
 * refetches with lang=sr and the menu's new label.
 */
package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.Language
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The account menu's language sheet switches to Cyrillic; provisioning and categories are fetched again in it. */
class LanguageJobTest : JobTest() {

    @Test
    fun pickingCyrillicRefetchesAndTheMenuShowsIt() {
        toHome()
        tap(R.id.userHomeAccountMenu)
        tap("Language:")
        shown("English")
        tap("Cyrillic")
        assertEquals(Language.SERBIA_CYRILLIC, AppSettings.getInstance().language)
        // Requests are matched as whole strings, so any extra query parameter on either call fails
        // the test.
        assertTrue("GET /provisioning?lang=sr" in server.requests())
        assertTrue("GET /v3/categories?lang=sr" in server.requests())
        shown("Language: Cyrillic")
    }
}
