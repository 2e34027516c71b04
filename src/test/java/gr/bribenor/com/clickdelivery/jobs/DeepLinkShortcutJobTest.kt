package gr.bribenor.com.clickdelivery.jobs

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.startLoggedIn
import gr.bribenor.com.clickdelivery.binding.ShortcutComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** After login the orders shortcut is published and opens the history; a web link resolves once and opens its screen. */
class DeepLinkShortcutJobTest : JobTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The intent as the launcher or the browser hands it to the activity that resolves it. */
    private fun resolved(intent: Intent) = Intent(intent).setComponent(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.let { ComponentName(it.packageName, it.name) })

    @Test
    fun theOrdersShortcutAndAWebLinkOpenTheirScreens() {
        startLoggedIn()
        val shortcut = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single { it.id == ShortcutComponent.ID_ORDERS }
        assertEquals(ShortcutComponent.ID_ORDERS, shortcut.intent!!.getStringExtra("extra_shortcut_id"))

        start(resolved(shortcut.intent!!))
        shown("My orders")
        shown("Pizzeria Roma")

        start(resolved(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/user/ratings"))))
        shown("My ratings")
        assertEquals(1, server.requests().count { it.startsWith("GET /v2/udl?") })
    }
}
