/*
 * View side of the notification flow: it shows one notification and opens the orders, tracking,
 * web or external-intent target of a tapped one.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp

import android.net.Uri
import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface NotificationView2 : MvpView {

    fun showNotification(response: NotificationApiResponse)

    fun openWebView(clickUrl: String, title: String?, shouldShowNavigationBar: Boolean, isInjectScript: Boolean)

    fun openOrdersHistory(mode: String?)

    fun openOrderTracking(id: Long)

    fun openIntentActionView(uri: Uri, title: String?)
}
