/*
 * Decides whether Facebook or Google sign-in should be offered. The decision rests on provisioning
 * switches read from AppSettings at call time, and on the host activity being a BaseActivity or an
 * AuthActivity. Google additionally requires the caller-supplied flag for Play services
 * availability.
 */
package gr.bribenor.com.clickdelivery.util

import android.app.Activity

import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.AuthActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity

object SocialLoginChecker {

    fun isFacebookLoginEnabled(activity: Activity?): Boolean {
        val provisioning = AppState.getInstance().provisioning
        var isFacebookEnabled = provisioning != null && provisioning.isFacebookEnabled
        // A null activity fails both type checks, so the result is false even when provisioning
        // enables the provider.
        isFacebookEnabled = isFacebookEnabled && ((activity is BaseActivity) || (activity is AuthActivity))
        return isFacebookEnabled
    }

    fun isGoogleLoginEnabled(activity: Activity?, isSdkGmsAvailable: Boolean): Boolean {
        val provisioning = AppState.getInstance().provisioning
        var isGoogleEnabled =
            isSdkGmsAvailable && provisioning != null && provisioning.isGoogleEnabled
        isGoogleEnabled = isGoogleEnabled && ((activity is BaseActivity) || (activity is AuthActivity))
        return isGoogleEnabled
    }
}
