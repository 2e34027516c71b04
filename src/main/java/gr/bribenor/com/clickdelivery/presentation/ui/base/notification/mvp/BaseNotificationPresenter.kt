package gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp

import android.net.Uri
import gr.bribenor.com.clickdelivery.AppConfig
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.data.model.request.ScreenEvent
import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse
import gr.bribenor.com.clickdelivery.presentation.helper.deeplink.DeepLinkParser
import gr.bribenor.com.clickdelivery.presentation.helper.deeplink.DeepLinkParser.DeepLinkAction.Screen
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * Base notification flow
 * A list of [NotificationApiResponse] is split into two lists
 * 1) Non dismissible notifications
 * 2) Dismissible notifications
 */
abstract class BaseNotificationPresenter<V : NotificationView2> : BasePresenter<V, app.domain.lifecycle.Detachable>(), NotificationPresenterContract<V> {

    abstract override val miscRepository: MiscApi

    abstract override fun getNotificationRequestParams(): ScreenEvent

    /**
     * Does nothing by default, so non-dismissible notifications are dropped unless a subclass
     * overrides this.
     */
    override fun onFetchNonDismissibleNotifications(notifications: List<NotificationApiResponse>?) {
    }

    override fun handleNotificationClick(response: NotificationApiResponse) {
        // A notification without a deeplink is not clickable, so the click is ignored.
        val clickUrl = response.deeplink ?: return

        val parsedUri = Uri.parse(clickUrl)

        val action = DeepLinkParser.parseUri(parsedUri)

        // Only links with the app's own scheme are routed inside the app. Any other scheme opens
        // in the web view.
        if (parsedUri.scheme == AppConfig.DL_SCHEME_APP) {
            when (action.screen) {
                Screen.USER_ORDERS_SCREEN -> {
                    view?.let {
                        it.openOrdersHistory(action.mode)
                    }
                    // Returns even when no view is attached, so the generic intent below never
                    // fires for the orders screen.
                    return
                }
                Screen.USER_ORDER_TRACKING_SCREEN -> {
                    view?.let {
                        it.openOrderTracking(action.id)
                    }
                    // Returns even when no view is attached, so the generic intent below never
                    // fires for order tracking.
                    return
                }
                else -> {}
            }

            // Any other in-app screen is opened through an intent for the parsed URI.
            view?.openIntentActionView(
                parsedUri,
                response.meta?.navigation?.title)

        } else {
            // Without navigation meta, the navigation bar is shown and no client script is
            // injected.
            view?.openWebView(
                clickUrl,
                response.meta?.navigation?.title,
                response.meta?.navigation?.showNavigationBar ?: true,
                response.meta?.navigation?.injectClientContentScript ?: false
            )
        }
    }

    private enum class NotificationType {
        DISMISSIBLE_NOTIFICATION,
        NON_DISMISSIBLE_NOTIFICATION
    }

    /**
     * The splitting:
     * a) Dismissible notifications go into one sublist.
     * b) Non dismissible notifications go into the other sublist.
     *
     * @param list: The response
     *
     * @return A map containing two sublists (one for the non dismissible and the other for the dismissible notifications)
     */
    private fun getSplitedListByDismissble(list: List<NotificationApiResponse>): HashMap<NotificationType, List<NotificationApiResponse>> {

        val nonDismissibleNotifications = ArrayList<NotificationApiResponse>()
        val dismissibleNotifications = ArrayList<NotificationApiResponse>()

        val notificationMap = HashMap<NotificationType, List<NotificationApiResponse>>()

        // Each sublist keeps the response order. This matters because only the first dismissible
        // notification is ever shown.
        for (notification in list) {

            if (notification.isDismissible) {
                dismissibleNotifications.add(notification)
            } else {
                nonDismissibleNotifications.add(notification)
            }
        }

        // Store and return the sublists
        notificationMap[NotificationType.DISMISSIBLE_NOTIFICATION] = dismissibleNotifications
        // Both keys are always stored, even with empty lists, so lookups on this map never miss.
        notificationMap[NotificationType.NON_DISMISSIBLE_NOTIFICATION] = nonDismissibleNotifications

        return notificationMap
    }

    ///////////////////////////////////////////////////////////////////////////
    // Notifications Check Flow
    ///////////////////////////////////////////////////////////////////////////

    /**
     *  Dismissible Notification flows:
     *  There is a blacklist (in the [UserSession]) holding ids of notifications that must have handled in a dismissed type.
     *  This applies only for dismissible notifications, because non dismissible ones are generally informative.
     *  So only the first notification of the list is being handled.
     */
    fun checkForNotifications() {
        miscRepository.getNotifications(getNotificationRequestParams())
        .subscribeBy({ error ->
            timber.log.Timber.e(error)
        }, { notifications ->
            val notificationMap = getSplitedListByDismissble(notifications)

            // Dismissible notifications are handled first, then the non-dismissible ones from the
            // same response.
            handleDismissibleNotifications(notificationMap[NotificationType.DISMISSIBLE_NOTIFICATION])
            // Passing this routes the list to this presenter's own
            // onFetchNonDismissibleNotifications override.
            handleNonDismissibleNotifications(notificationMap[NotificationType.NON_DISMISSIBLE_NOTIFICATION], this)
        })
        .addTo(compositeDisposable)
    }

    /**
     * Shows the first dismissible notification, unless it is blacklisted
     *
     * @param dismissibleNotifications The dismissible notifications list
     */
    private fun handleDismissibleNotifications(dismissibleNotifications: List<NotificationApiResponse>?) {

        if (dismissibleNotifications.isNullOrEmpty()) {

            // There are no dismissible notifications to be handled, so dismiss the flow
            return
        }

        // Only the first one is considered. If it is blacklisted, later dismissible notifications
        // are not shown either.
        val notification = dismissibleNotifications[0]

        val isNotificationBlacklisted = UserSession.getInstance().isNotificationOnBlackList(notification.id)

        if (isNotificationBlacklisted) {

            // In case this notification was dimissed before => don't handle it again
            return
        }
        // Nothing is shown if the view has been detached by now.
        view?.showNotification(notification)
    }

    /**
     * Passes the non dismissible notifications to the given presenter
     *
     * @param nonDismissibleNotifications The non dismissible notifications list
     */
    private fun handleNonDismissibleNotifications(nonDismissibleNotifications: List<NotificationApiResponse>?, f: NotificationPresenterContract<*>) {
        f.onFetchNonDismissibleNotifications(nonDismissibleNotifications)
    }
}
