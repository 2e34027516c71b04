/*
 * Declares the profile presenter contract: loading the current user and saving an edited first
 * name, last name and cellphone.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.profile

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface UserProfilePresenter : MvpPresenter<UserProfileView, Detachable> {
    fun getUser()
    fun updateUser(firstName: String, lastName: String, cellphone: String)
}
