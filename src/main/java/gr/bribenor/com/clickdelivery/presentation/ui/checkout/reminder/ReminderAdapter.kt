/*
 * Binds checkout reminder cards, each with a logo, title, subtitle and add icon, and forwards taps
 * on them to a ReminderClickListener. The look of the add icon depends on the
 * checkoutRemindersViewType that AppRemoteConfig gives at every bind, so a changed config value
 * shows up as rows are rebound. Each bind subscribes a ReminderClickAction to throttled clicks on
 * the whole card.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.reminder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Provisioning.Reminder
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.global.AppRemoteConfig
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.image.loadImage

class ReminderAdapter(
        private val listener: ReminderClickListener
) : BaseListAdapter<Reminder>() {

    //region Overrides
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder {
        return ReminderViewHolder(inflate(R.layout.layout_cart_reminder, parent))
    }
    //endregion

    //region Classes
    interface ReminderClickListener {
        /**
         * Receives the reminder bound to the tapped row, which may be null.
         */
        fun onReminderClicked(reminder: Reminder?)
    }

    inner class ReminderViewHolder(
            override val containerView: View
    ) : BaseViewHolder(containerView) {

        override fun onBindData(data: Reminder?) {
            containerView.findViewById<ImageView>(ViewIds.reminder_logo)?.loadImage(data?.logo)

            containerView.findViewById<TextView>(ViewIds.reminder_title)?.text = data?.title
            containerView.findViewById<TextView>(ViewIds.reminder_subtitle)?.text = data?.subtitle

            // BG_COLOR and CONTROL both show the unselected add icon, and only CTA_COLOR shows the
            // selected one, so the control group sees the same icon as BG_COLOR.
            when (AppRemoteConfig.getInstance().checkoutRemindersViewType) {
                AppRemoteConfig.CheckoutRemindersViewType.BG_COLOR -> {
                    containerView.findViewById<ImageView>(ViewIds.plus_image_view)?.setImageResource(
                            R.drawable.ic_icon_cart_icon_add_unselcted
                    )
                }
                AppRemoteConfig.CheckoutRemindersViewType.CTA_COLOR -> {
                    containerView.findViewById<ImageView>(ViewIds.plus_image_view)?.setImageResource(
                            R.drawable.ic_icon_cart_icon_add_selcted
                    )
                }
                AppRemoteConfig.CheckoutRemindersViewType.CONTROL -> {
                    containerView.findViewById<ImageView>(ViewIds.plus_image_view)?.setImageResource(
                            R.drawable.ic_icon_cart_icon_add_unselcted
                    )
                }
            }

            // Unlike the menu rows, every reminder is tappable and uses singleClick's default
            // throttle time.
            ViewUtils.singleClick(containerView)
                    .subscribe(ReminderClickAction(listener, data))
        }
    }
    //endregion
}
