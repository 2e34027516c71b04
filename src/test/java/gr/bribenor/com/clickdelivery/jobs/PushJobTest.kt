/*
 * Drives three push services directly through Robolectric: each is built, created and handed a
 * message, and the resulting notification is looked up by title in the shadow NotificationManager.
 * The notification's content intent is then turned into an explicit intent and started, and the
 * test checks the screen it lands on. The two Braze pushes go through FCM and HMS and both must
 * reach My ratings; the chat push must open the chat activity.
 */
package gr.bribenor.com.clickdelivery.jobs

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import com.appboy.AppboyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zopim.android.sdk.prechat.ZopimChatActivity
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.startLoggedIn
import gr.bribenor.com.clickdelivery.presentation.global.HuaweiMessagingService
import gr.bribenor.com.clickdelivery.presentation.global.ZopimFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** FCM (and HMS) deliver Braze pushes and a chat push to the app's services; each shows its notification, and a tap opens its target. */
class PushJobTest : JobTest() {

    /**
     * A getter, so each use asks Robolectric for the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * single fails the test if no notification, or more than one, has this title, so each push
     * below uses its own title.
     */
    private fun delivered(title: String): Notification =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single { it.extras.getCharSequence(Notification.EXTRA_TITLE) == title }

    /**
     * The saved intent may carry no component; the package manager then resolves it to an
     * activity, and a copy with that component set is returned so start() can launch it.
     */
    private fun tapped(notification: Notification): Intent = shadowOf(notification.contentIntent).savedIntent.let { intent ->
        Intent(intent).setComponent(intent.component ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.let { ComponentName(it.packageName, it.name) })
    }

    @Test
    fun pushesShowTheirNotificationsAndOpenTheirTargets() {
        startLoggedIn()
        val braze = ComponentName(app, AppboyFirebaseMessagingService::class.java)
        // The manifest must leave the Braze FCM service enabled, or the service called directly
        // below would not reflect the app.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(braze))

        Robolectric.buildService(AppboyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("_ab" to "true", "t" to "How was it?", "a" to "Rate your order", "uri" to "donesicom://app.delivery.example/user/ratings")))
        start(tapped(delivered("How was it?")))
        shown("My ratings")

        Robolectric.buildService(HuaweiMessagingService::class.java).create().get()
            .onMessageReceived(com.huawei.hms.push.RemoteMessage(mapOf("_ab" to "true", "t" to "Rate us", "a" to "Rate your order", "uri" to "donesicom://app.delivery.example/user/ratings")))
        start(tapped(delivered("Rate us")))
        shown("My ratings")

        Robolectric.buildService(ZopimFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("type" to "message", "message" to "Your rider is close")))
        // The chat notification's title comes from the app's string resource and its text from the
        // message field.
        val chat = delivered(app.getString(com.donesi.smart.R.string.chat_notification_title))
        assertEquals("Your rider is close", chat.extras.getCharSequence(Notification.EXTRA_TEXT))
        start(tapped(chat))
        assertTrue(top is ZopimChatActivity)
    }
}
