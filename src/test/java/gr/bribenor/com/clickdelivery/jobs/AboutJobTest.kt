package gr.bribenor.com.clickdelivery.jobs

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.AppConfig
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** About from the account menu lists the pages and the version; a page loads its URL in the WebView, and a PDF link opens in the Docs viewer. */
class AboutJobTest : JobTest() {

    private fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }

    @Test
    fun aboutListsThePagesAndOpensOne() {
        toHome()
        tap(R.id.userHomeAccountMenu)
        // "About" heads a section of the menu and names its row: the row is the one that is tapped.
        val menu = find(R.id.user_account_list) as ViewGroup
        val row = (0 until menu.childCount).map { menu.getChildAt(it) }.first { it.findViewById<TextView>(R.id.itemText)?.text == "About" }
        assertTrue(row.isShown && row.height > 0)
        row.performClick()
        settle()
        shown("Version")
        tap("FAQ")
        val page = web(top.window.decorView)!!
        assertEquals(AppConfig.STATIC_URL_FAQ, shadowOf(page).lastLoadedUrl)
        // A tap on the page's link to a PDF whose address has a query: the Docs viewer gets all of it.
        val pdf = "https://files.example/download?id=7&name=faq.pdf"
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, pdf))
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Ffiles.example%2Fdownload%3Fid%3D7%26name%3Dfaq.pdf", shadowOf(page).lastLoadedUrl)
    }
}
