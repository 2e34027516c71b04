/*
 * Receives Huawei push service callbacks and hands both incoming message data and refreshed push
 * tokens to Braze.
 */
package gr.bribenor.com.clickdelivery.presentation.global

import com.appboy.push.AppboyHuaweiPushHandler
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import gr.bribenor.com.clickdelivery.analytics.AppboyTracker

class HuaweiMessagingService : HmsMessageService() {

    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)

        // Pass the entire data component of the message to Braze.
        AppboyHuaweiPushHandler.handleHmsRemoteMessageData(applicationContext, message?.dataOfMap)
    }

    override fun onNewToken(s: String?) {
        super.onNewToken(s)
        timber.log.Timber.d("PUSH_TOKEN > new token %s", s)

        // Registering each new token with Braze keeps pushes reaching this device after the token
        // changes.
        AppboyTracker.getAppboy().registerAppboyPushMessages(s)
    }
}
