/*
 * Short-lived activity that inspects the launching intent on start and on each new intent, then
 * closes itself half a second later. An authorization-response action is passed to AuthManager
 * once; any other action posts a TokenEvent with a null token on the default EventBus.
 */
package gr.bribenor.com.clickdelivery.presentation.helper.deeplink

import android.content.Intent
import android.os.Handler
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.auth.TransitionDirection
import gr.bribenor.com.clickdelivery.binding.AuthManager
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import org.greenrobot.eventbus.EventBus

open class DeepLinkingActivity : BaseActivity() {

    override fun getTransitionType() = TransitionDirection.RIGHT_TO_LEFT

    override fun getLayout() = R.layout.activity_splash

    override fun onNewIntent(intent: Intent?) {
        checkIntent(intent)
        super.onNewIntent(intent)
        Handler().postDelayed({
            finish()
        }, 500)
    }

    override fun onStart() {
        super.onStart()
        checkIntent(intent)
        Handler().postDelayed({
            finish()
        }, 500)
    }

    private fun checkIntent(intent: Intent?) {
        timber.log.Timber.e(intent?.action)
        when (intent?.action) {
            "com.donesi.smart.HANDLE_AUTHORIZATION_RESPONSE" -> {
                // The USED_INTENT extra marks the intent as handled, so a later onStart with the
                // same intent does not process the response twice.
                if (!intent.hasExtra("USED_INTENT")) {
                    AuthManager.instance.handleAuthorizationResponse(intent, this)
                    intent.putExtra("USED_INTENT", true)
                }
            }
            else -> {
                timber.log.Timber.e(intent?.action)
                EventBus.getDefault().post(AuthManager.TokenEvent(null))
            }
        }
    }
}
