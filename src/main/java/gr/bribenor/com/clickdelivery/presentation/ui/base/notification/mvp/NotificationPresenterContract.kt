/*
 * Contract for presenters that fetch notifications from a MiscApi for the screen described by a
 * ScreenEvent. They also handle a tapped notification and receive the non-dismissible part of a
 * fetched list.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp

import gr.bribenor.com.clickdelivery.data.model.request.ScreenEvent
import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi

interface NotificationPresenterContract<V : MvpView> : MvpPresenter<V, app.domain.lifecycle.Detachable> {

    val miscRepository: MiscApi

    fun getNotificationRequestParams(): ScreenEvent

    fun handleNotificationClick(response: NotificationApiResponse)

    /**
     * The list may be null.
     */
    fun onFetchNonDismissibleNotifications(nonDismissibleNotifications: List<NotificationApiResponse>?)
}
