/*
 * Fragment counterpart of the activity banner base: it overlays banners on the host activity's
 * content view and labels every shown, clicked and dismissed event with getScreenType(). Taps go
 * to the presenter instead of being routed here. showNotification waits 700 ms, then replaces the
 * current banner through createNotificationView. dismissNotificationView cancels pending posts and
 * removes the banner; onStop and openWebView both call it. onStart looks up the content view and
 * clears any leftovers. The NotificationView2 overrides open order tracking, order history, a web
 * view or an external ACTION_VIEW.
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
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders.UserOrdersFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.OrderCompletedActivity
import gr.bribenor.com.clickdelivery.presentation.views.NotificationView
import gr.bribenor.com.clickdelivery.util.ViewUtils
import org.greenrobot.eventbus.EventBus

abstract class BaseNotificationMvpFragment<V : NotificationView2, P : NotificationPresenterContract<in V>>
    : gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment<V, P>(),
        NotificationView2,
        NotificationView.NotificationListener {

    /**
     * The banner currently attached, if any. It is reused by the dismiss and show paths to remove
     * it.
     */
    private var notificationView: NotificationView? = null
    /**
     * The host activity's content view, set in onStart.
     */
    private var parentViewGroup: ViewGroup? = null
    /**
     * Created in onCreate. It queues the delayed banner so dismissNotificationView can cancel it.
     */
    private var handler: Handler? = null

    /********
     *  Notification methods
     *********/

    private fun initDismissibleNotificationView() {
        // The content view comes from the host activity. With no activity attached,
        // parentViewGroup keeps its previous value.
        activity?.findViewById<View>(android.R.id.content)?.apply {
            if (this is ViewGroup) {
                parentViewGroup = this
            }
        }
        // Detaches a previous banner from its parent, whichever view that is.
        notificationView?.let {
            if (it.parent is ViewGroup) {
                (it.parent as ViewGroup).removeView(notificationView)
            }
        }
    }

    /**
     * Refreshes the content view first, then cancels pending posts and removes the current banner.
     */
    private fun startShowNotification() {
        initDismissibleNotificationView()
        dismissNotificationView()
    }

    protected fun createNotificationView(notification: NotificationApiResponse): NotificationView? {
        // activity is passed as is and may be null after detaching. The screen type labels the
        // banner.
        notificationView = ViewUtils.createNotificationView(notification, activity, getScreenType())
        notificationView?.setDismissListener(this)
        (parentViewGroup)?.addView(notificationView)
        return notificationView
    }

    /**
     * Builds an inline banner for the caller to place: no dismiss listener and no close icon. Taps
     * come back to onClickNotification. The grey rounded background is used unless showBackground
     * is false.
     */
    protected fun createNotificationViewNonDismissible(notification: NotificationApiResponse, showBackground: Boolean = true): NotificationView? {
        return NotificationView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            this.notification = notification
            setDismissListener(null)
            hideCloseIcon()
            setClickListener(this@BaseNotificationMvpFragment)
            if (showBackground)
                updateRootBackground(R.drawable.round_rectangle_grey_lighter)
        }
    }

    /**
     * Only detaches the banner; the field keeps its reference until the next show replaces it.
     */
    protected fun dismissNotificationView() {
        handler?.removeCallbacksAndMessages(null)
        notificationView?.let {
            (parentViewGroup)?.removeView(it)
        }
    }

    /**
     * Only the click event is posted here when the presenter is null.
     */
    override fun onClickNotification(notification: NotificationApiResponse) {
        EventBus.getDefault().post(NotificationScreenInfo(getScreenType(), notification))
        presenter?.handleNotificationClick(notification)
    }

    /********
     *  Lifecycle
     *********/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to the looper of the thread running onCreate, so delayed banners are built on the
        // UI thread.
        handler = Handler()
    }

    override fun onDismiss(view: NotificationView, notificationDismissActionType: DismissReason) {
        view.apply {
            // Auto-expiry and click slide the banner out, while drag gets no animation. Click and
            // drag also blacklist the id for the session. Any other reason only reports the event.
            when (notificationDismissActionType) {
                DismissReason.AUTO_EXPIRED -> {
                    startAnimation(AnimationUtils.loadAnimation(this@BaseNotificationMvpFragment.context, R.anim.slide_out_up))
                }
                DismissReason.CLICK -> {
                    startAnimation(AnimationUtils.loadAnimation(this@BaseNotificationMvpFragment.context, R.anim.slide_out_up))
                    UserSession.getInstance().addNotificationToBlackList(notification.id)
                }
                DismissReason.DRAG -> {
                    UserSession.getInstance().addNotificationToBlackList(notification.id)
                }
                else -> {
                }
            }
        }
        // Every dismissal is reported under this fragment's screen type, then the stored banner is
        // removed.
        EventBus.getDefault().post(NotificationDismissInfo(getScreenType(), view.notification, notificationDismissActionType))
        parentViewGroup?.removeView(notificationView)
    }

    override fun onStart() {
        super.onStart()
        initDismissibleNotificationView()

        // Clears any queued or leftover banner so a restarted fragment shows none.
        handler?.removeCallbacksAndMessages(null)
        notificationView?.let {
            parentViewGroup?.removeView(it)
        }
    }

    override fun onStop() {
        // Cleanup runs before super.onStop, while the fragment is still started.
        dismissNotificationView()
        super.onStop()
    }

    /********
     *  Notification Actions
     *********/

    override fun openIntentActionView(deepLinkUri: Uri, title: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = deepLinkUri
        // Nothing opens when the fragment has no context.
        context?.startActivity(intent)
    }

    override fun openOrderTracking(orderId: Long) {
        // Skipped entirely when the fragment has no context. Otherwise it sends the same extras as
        // the activity version.
        context?.let {
            val intent = Intent(it, OrderCompletedActivity::class.java)
            intent.putExtra("extra_order_id", orderId)
            intent.putExtra("extra_order_screen_origin", "notification")
            it.startActivity(intent)
        }
    }

    /**
     * Only a host that is a BaseActivity can open the history fragment; with any other host the
     * call does nothing.
     */
    override fun openOrdersHistory(storeId: String?) {
        (activity as? BaseActivity)?.openFragment(UserOrdersFragment.newInstance(storeId))
    }

    override fun openWebView(deepLinkUrl: String, title: String?, showToolbar: Boolean, showBottomBar: Boolean) {
        openFragment(WebCheckoutFragment.newInstance(title
                ?: "", deepLinkUrl, showToolbar, showBottomBar), true)
        // The banner is removed after the web fragment opens, so it does not stay over the page.
        dismissNotificationView()
    }

    override fun showNotification(notification: NotificationApiResponse) {
        // The list event is posted even when the delayed show below is later cancelled by
        // dismissNotificationView or onStop.
        EventBus.getDefault().post(NotificationListInfo(getScreenType(), mutableListOf(notification)))
        // Replace any shown notification after a short delay
        handler?.postDelayed({
            parentViewGroup?.removeView(notificationView)
            notificationView = createNotificationView(notification)
            notificationView?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_down))
            notificationView?.bringToFront()
        }, 700)
    }
}
