/*
 * Splash view: beyond the login callbacks it receives provisioning completion, an optional
 * address, the user or its error, and UDL parse results.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.splash

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.user.UserProfile

interface SplashView : LoginView {
    fun onProvisioningCompleted()
    fun onAddressLoad(address: Address?)
    fun onUser(it: UserProfile)
    fun onUserError(message: String?, err: Throwable?)
    fun onParseUDLSuccess(s: String)
    fun onParseUDLError(e: Throwable?)
}
