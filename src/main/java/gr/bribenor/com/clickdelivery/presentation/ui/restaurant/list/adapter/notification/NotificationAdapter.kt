/*
 * Turns each NotificationApiResponse into a notification card in which the icon, background, title
 * and message are each shown only when their field is non-empty. The trailing icon depends on the
 * item: a deeplink makes the whole card tappable and shows an arrow, a dismissible item gets a
 * tappable close icon, and any other item gets no icon. Taps on the card reach
 * NotificationListener through a weak reference, so the adapter does not keep the listener alive.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.notification

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.addRipple
import gr.bribenor.com.clickdelivery.view.extensions.addRippleForeground
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.ResourceCallback
import gr.bribenor.com.clickdelivery.view.image.loadCircleImage
import gr.bribenor.com.clickdelivery.view.image.loadImageWithListener
import kotlinx.android.synthetic.main.layout_notification_view.*
import java.lang.ref.WeakReference

class NotificationAdapter(
    listener: NotificationListener
) : BaseListAdapter<NotificationApiResponse>() {

    /**
     * Held weakly so the adapter does not keep the listener alive; once the listener is collected,
     * get() returns null and taps are dropped.
     */
    private val listenerWeakRef: WeakReference<NotificationListener> = WeakReference(listener)

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return NotificationViewHolder(inflate(R.layout.layout_notification_view, parent))
    }

    interface NotificationListener {
        fun onNotificationSelected(notification: NotificationApiResponse)
    }

    inner class NotificationViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        /**
         * item may be null and every read uses a safe call, so a null item passes false to visible
         * for the icon, background, title and message, and also hides the close icon.
         */
        override fun onBindData(item: NotificationApiResponse?) {
            icon?.apply {
                visible(!item?.icon.isNullOrEmpty())
            }
            background?.apply {
                visible(!item?.background.isNullOrEmpty())
            }
            title?.apply {
                visible(!item?.title.isNullOrEmpty())
            }
            // Text is set only when present, so an empty title leaves the old text in place,
            // hidden by the visible call above. Title and message both go through
            // AppUtils.fromHtml, so they may contain HTML markup.
            if (!item?.title.isNullOrEmpty()) title?.text = AppUtils.fromHtml(item?.title)

            message?.apply {
                visible(!item?.message.isNullOrEmpty())
            }
            if (!item?.message.isNullOrEmpty()) message?.text = AppUtils.fromHtml(item?.message)

            icon?.loadCircleImage(item?.icon)

            // A failed background load hides the view, so a bad URL leaves no empty area. A
            // successful load needs no further step.
            background?.loadImageWithListener(
                item?.background,
                object : ResourceCallback {
                    override fun onResourceReady(resource: Drawable?) {
                        // no op
                    }

                    override fun onLoadFailed() {
                        background?.apply {
                            visible(false)
                        }
                    }
                }
            )

            // A deeplink takes precedence over isDismissible. The card becomes the tap target, and
            // the arrow is made non-clickable so taps on it pass through to the card.
            if (item?.deeplink != null) {
                notificationRootView?.apply {
                    isClickable = true
                    isFocusable = true
                    addRippleForeground()
                }
                closeIcon?.apply {
                    isClickable = false
                    isFocusable = false
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            this@NotificationAdapter.context,
                            R.drawable.ic_arrow_right_dark_grey_16dp
                        )
                    )
                    visible(true)
                }
            } else {
                // Only an explicit true shows the close icon; false or null hides it.
                if (item?.isDismissible == true) {
                    closeIcon?.apply {
                        isClickable = true
                        isFocusable = true
                        addRipple()
                        setImageDrawable(ContextCompat.getDrawable(this@NotificationAdapter.context, R.drawable.ic_close_24dp))
                        visible(true)
                    }
                } else {
                    closeIcon?.apply {
                        visible(false)
                    }
                }
            }

            // This is subscribed on every bind, whether or not a deeplink is set, and the listener
            // gets the whole item to decide what the tap means.
            notificationRootView?.singleClick()?.subscribe {
                item?.let { listenerWeakRef.get()?.onNotificationSelected(it) }
            }
        }
    }
}
