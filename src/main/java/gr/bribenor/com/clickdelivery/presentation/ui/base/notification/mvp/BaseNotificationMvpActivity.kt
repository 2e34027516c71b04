/*
 * Shows in-app notifications as a banner laid over the activity's content view, and routes taps on
 * the banner to order tracking or to an external ACTION_VIEW. showNotification posts a list event
 * and, 700 ms later, swaps any current banner for one built by createNotificationView, which adds
 * it to the content ViewGroup found in onStart. The notificationView, parentViewGroup and handler
 * fields are shared by these steps, so a banner only appears once onStart has set parentViewGroup.
 * onStart and onStop cancel pending posts and remove the banner. Dismissals are posted on the
 * event bus, and click or drag dismissals are also blacklisted in the user session.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.auth.DismissReason
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse
import gr.bribenor.com.clickdelivery.events.NotificationDismissInfo
import gr.bribenor.com.clickdelivery.events.NotificationListInfo
import gr.bribenor.com.clickdelivery.events.NotificationScreenInfo
import gr.bribenor.com.clickdelivery.webcheckout.WebCheckoutFragment
import gr.bribenor.com.clickdelivery.presentation.helper.deeplink.DeepLinkParser
import gr.bribenor.com.clickdelivery.presentation.helper.deeplink.DeepLinkParser.DeepLinkAction.Screen
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders.UserOrdersFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity
import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.OrderCompletedActivity
import gr.bribenor.com.clickdelivery.presentation.views.NotificationView
import gr.bribenor.com.clickdelivery.util.ViewUtils
import org.greenrobot.eventbus.EventBus

abstract class BaseNotificationMvpActivity<V : NotificationView2, P : NotificationPresenterContract<in V>>
    : BaseMvpActivity<V, P>(), NotificationView2, NotificationView.NotificationListener {

    /**
     * The banner currently attached, if any. onDismiss, onStart, onStop and the delayed show all
     * remove it through this reference.
     */
    private var notificationView: NotificationView? = null
    /**
     * The activity's android.R.id.content view, set in onStart. Banners are added to it and
     * removed from it.
     */
    private var parentViewGroup: ViewGroup? = null
    /**
     * Created in onCreate. It holds the delayed banner posts, so onStart and onStop can cancel
     * them with removeCallbacksAndMessages(null).
     */
    private var handler: Handler? = null

    /********
     *  Notification methods
     *********/

    private fun initDismissibleNotificationView() {
        // Detaches a banner left from an earlier showing from whatever parent still holds it,
        // before the content view is looked up again.
        notificationView?.let {
            if (it.parent is ViewGroup) {
                (it.parent as ViewGroup).removeView(notificationView)
            }
        }
        // The content view is kept only when it is a ViewGroup. Otherwise parentViewGroup keeps
        // its previous value, which may be null.
        findViewById<View>(android.R.id.content).apply {
            if (this is ViewGroup) {
                parentViewGroup = this
            }
        }
    }

    /**
     * Builds a dismissible banner labelled order_confirmation and registers this activity for its
     * dismiss events. If parentViewGroup is still null, the view is created and stored but never
     * attached.
     */
    protected fun createNotificationView(notification: NotificationApiResponse): NotificationView? {
        notificationView = ViewUtils.createNotificationView(notification, this, "order_confirmation")
        notificationView?.setDismissListener(this)
        (parentViewGroup)?.addView(notificationView)
        return notificationView
    }

    /**
     * Builds a standalone banner for the caller to place itself: full width, wrap-content height,
     * grey rounded background and no dismiss listener. It leaves the notificationView field
     * untouched.
     */
    protected fun createNotificationViewNonDismissible(notification: NotificationApiResponse): NotificationView? {
        val notificationView2 = NotificationView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            this.notification = notification
            updateRootBackground(R.drawable.round_rectangle_grey_lighter)
            setDismissListener(null)
        }
        return notificationView2
    }

    /**
     * The tap is logged first. A deep link that parses to the tracking screen opens
     * OrderCompletedActivity with the parsed id; any other link is handed to the system. A null
     * deeplink does nothing beyond the log.
     */
    override fun onClickNotification(notification: NotificationApiResponse) {
        EventBus.getDefault().post(NotificationScreenInfo("order_confirmation", notification))
        notification.deeplink?.let {
            val deepLinkUri = Uri.parse(it)
            val parsedDeepLink = DeepLinkParser.parseUri(deepLinkUri)
            if (parsedDeepLink.screen == Screen.USER_ORDER_TRACKING_SCREEN) {
                val intent = Intent(this, OrderCompletedActivity::class.java)
                intent.putExtra("extra_order_id", parsedDeepLink.id)
                intent.putExtra("extra_order_screen_origin", "notification")
                startActivity(intent)
            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = deepLinkUri
                startActivity(intent)
            }
        }
    }

    /********
     *  Lifecycle
     *********/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handler() binds to the looper of the thread running onCreate, so the delayed banner work
        // runs on the UI thread.
        handler = Handler()
    }

    override fun onDismiss(view: NotificationView, notificationDismissActionType: DismissReason) {
        view.apply {
            // Auto-expiry and click slide the banner out, while drag gets no animation. Click and
            // drag also add the id to the session blacklist. Any other reason only reports the
            // event.
            when (notificationDismissActionType) {
                DismissReason.AUTO_EXPIRED -> {
                    startAnimation(AnimationUtils.loadAnimation(this@BaseNotificationMvpActivity, R.anim.slide_out_up))
                }
                DismissReason.CLICK -> {
                    startAnimation(AnimationUtils.loadAnimation(this@BaseNotificationMvpActivity, R.anim.slide_out_up))
                    UserSession.getInstance().addNotificationToBlackList(notification.id)
                }
                DismissReason.DRAG -> {
                    UserSession.getInstance().addNotificationToBlackList(notification.id)
                }
                else -> {
                }
            }
        }
        // Every dismissal is reported, then the banner held in notificationView is removed right
        // after its slide-out starts.
        EventBus.getDefault().post(NotificationDismissInfo("order_confirmation", view.notification, notificationDismissActionType))
        parentViewGroup?.removeView(notificationView)
    }

    override fun onStart() {
        super.onStart()
        initDismissibleNotificationView()

        // Cancels a banner still waiting out its 700 ms delay and removes any leftover banner, so
        // a restarted activity begins with none shown.
        handler?.removeCallbacksAndMessages(null)
        notificationView?.let {
            parentViewGroup?.removeView(it)
        }
    }

    override fun onStop() {
        super.onStop()
        // The same cleanup runs on leaving the foreground, so a queued post cannot attach a banner
        // to a stopped activity.
        handler?.removeCallbacksAndMessages(null)
        notificationView?.let {
            parentViewGroup?.removeView(it)
        }
    }

    /********
     *  Notification Actions
     *********/

    override fun openIntentActionView(deepLinkUri: Uri, title: String?) {
        // The title is ignored here; the URI goes to whatever app handles ACTION_VIEW.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = deepLinkUri
        startActivity(intent)
    }

    override fun openOrderTracking(orderId: Long) {
        // Uses the same extras as the tracking branch of onClickNotification, with the origin
        // marked as notification.
        val intent = Intent(this, OrderCompletedActivity::class.java)
        intent.putExtra("extra_order_id", orderId)
        intent.putExtra("extra_order_screen_origin", "notification")
        startActivity(intent)
    }

    override fun openOrdersHistory(storeId: String?) {
        openFragment(UserOrdersFragment.newInstance(storeId))
    }

    override fun openWebView(deepLinkUrl: String, title: String?, showToolbar: Boolean, showBottomBar: Boolean) {
        // A null title becomes an empty string before the web fragment is opened.
        openFragment(WebCheckoutFragment.newInstance(title
                ?: "", deepLinkUrl, showToolbar, showBottomBar), true)
    }

    override fun showNotification(notification: NotificationApiResponse) {
        // The list event fires at once, but the banner appears 700 ms later. A second call in that
        // window does not cancel the first post, so each delayed block removes whatever banner is
        // current before adding its own.
        EventBus.getDefault().post(NotificationListInfo("order_confirmation", mutableListOf(notification)))
        handler?.postDelayed({
            notificationView?.let {
                parentViewGroup?.removeView(it)
            }
            notificationView = createNotificationView(notification)
            notificationView?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_down))
            notificationView?.bringToFront()
        }, 700)
    }
}
