/*
 * Fills the rows of a list of products suggested at checkout and routes taps on them to a
 * MenuReminderClickListener. The adapter inflates one row layout per holder, and each bind writes
 * the image, name, price and availability into the recycled row. Products in shortage get a grey
 * not-available badge and no tap handling, while other products forward throttled taps through
 * MenuReminderClickAction.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.reminder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.setProductPrice
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadRadiusImage

class MenuReminderAdapter(
        private val listener: MenuReminderClickListener
) : BaseListAdapter<Product>() {

    //region Overrides
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): MenuReminderViewHolder {
        return MenuReminderViewHolder(inflate(R.layout.list_item_menu_reminder, parent))
    }
    //endregion

    //region Classes
    interface MenuReminderClickListener {
        /**
         * The product may be null, since rows bind nullable data.
         */
        fun onClickedReminder(item: Product?)
    }

    inner class MenuReminderViewHolder(
            override val containerView: View
    ) : BaseViewHolder(containerView) {

        override fun onBindData(data: Product?) {

            // Hides the image first, so a recycled row never keeps an earlier product's picture
            // when this product has no menu image URL.
            containerView.findViewById<ImageView>(ViewIds.reminderMenuItemImage).visible(false)

            val resId = data?.menuImageUrl
            if (!resId.isNullOrEmpty()) {
                containerView.findViewById<ImageView>(ViewIds.reminderMenuItemImage)?.loadRadiusImage(resId)
                containerView.findViewById<ImageView>(ViewIds.reminderMenuItemImage).visible(true)
            }

            containerView.findViewById<TextView>(ViewIds.reminderMenuItemName)?.text = data?.name
            // A null product or a null price shows as a price of 0.0.
            containerView.findViewById<TextView>(ViewIds.reminderMenuItemPrice)?.setProductPrice(data?.price ?: 0.0)

            if (data?.isInShortage == true) {
                containerView.findViewById<LinearLayout>(ViewIds.restaurantMenuItemWrapper)?.setBackgroundColor(ContextCompat.getColor(
                        context,
                        R.color.white
                ))
                // Removes the row's click listener, so taps on an unavailable product reach
                // nothing.
                containerView.setOnClickListener(null)
                containerView.findViewById<TextView>(ViewIds.badgePlaceholder)?.visible(true)
                ViewUtils.createCustomBadge(
                        containerView.findViewById<TextView>(ViewIds.badgePlaceholder),
                        R.string.not_available,
                        R.color.greyLighter,
                        R.color.grey
                )
            } else {
                containerView.findViewById<TextView>(ViewIds.badgePlaceholder)?.visible(false)
                // Available products emit clicks through singleClick with the long throttle time,
                // and each click delivers this bound product to the listener.
                ViewUtils.singleClick(containerView, ViewUtils.THROTTLE_TIME_LONG)
                        .subscribe(MenuReminderClickAction(listener, data))
            }
        }
    }
    //endregion
}
