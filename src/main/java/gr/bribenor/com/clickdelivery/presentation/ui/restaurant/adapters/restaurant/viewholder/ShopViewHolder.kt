/*
 * Fills one shop header row from a ShopInfoDataModel: opening state, images, name, cuisine, badge,
 * minimum order, delivery cost, rating, info text, search hint, pinata tiers and loyalty
 * notification. Taps on the rating, search and info areas are sent to mSelectedListener as
 * ShopAction values. As a PullHandler it also stretches the cover image. handlePull cancels the
 * two springs and adds each delta to the cover's scale. onRelease starts both springs, which
 * return the scale to 1 from wherever the pull left it, while the vertical spring reports its
 * velocity into currentVelocity.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.bumptech.glide.Priority
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Badge
import gr.bribenor.com.clickdelivery.auth.DismissReason
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.pinata.model.PinataState
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.PullHandler
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.SelectableViewHolder
import gr.bribenor.com.clickdelivery.presentation.views.v3.NotificationView
import gr.bribenor.com.clickdelivery.pinata.tiers.PinataTiersListener
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.*
import gr.bribenor.com.clickdelivery.view.image.*
import kotlinx.android.synthetic.main.item_shop_info.view.*
import rx.functions.Action1

/**
 * pinataTiersInfoListener is handed to the pinata tiers view only when bind decides to show that
 * view.
 */
class ShopViewHolder(itemView: View, isSelected: Boolean, val pinataTiersInfoListener: PinataTiersListener?) : SelectableViewHolder<ShopViewHolder.ShopInfoDataModel>(itemView), PullHandler {
    /**
     * A damping ratio of 1 is critical damping, so the cover settles back to scale 1 without
     * overshoot, and stiffness 200 keeps the return slow.
     */
    val scaleX: SpringAnimation = SpringAnimation(itemView.cover, DynamicAnimation.SCALE_X).apply {
        setSpring(SpringForce().apply {
            setFinalPosition(1f)
            setDampingRatio(1f)
            setStiffness(200f)
        })
    }

    /**
     * Same spring as scaleX, but this one also feeds currentVelocity, so the vertical axis alone
     * stands for the pull's motion.
     */
    override val scaleY: SpringAnimation = SpringAnimation(itemView.cover, DynamicAnimation.SCALE_Y).apply {
        setSpring(SpringForce().apply {
            setFinalPosition(1f)
            setDampingRatio(1f)
            setStiffness(200f)
        })
        addUpdateListener(object : DynamicAnimation.OnAnimationUpdateListener {
            override fun onAnimationUpdate(animation: DynamicAnimation<*>, x: Float, y: Float) {
                // The third callback argument is the animation velocity, not a position, so
                // currentVelocity tracks how fast the scale is changing.
                currentVelocity = y
            }
        })
    }

    /**
     * Starts at 0 and keeps the last reported velocity after the spring stops.
     */
    override var currentVelocity: Float = 0f

    /**
     * Cancelling first stops a running spring from overwriting the scale set by hand on its next
     * frame.
     */
    override fun handlePull(delta: Float) {
        scaleX.cancel()
        scaleY.cancel()
        itemView.cover?.apply {
            // Inside apply these are the cover view's own scale properties, not the spring fields,
            // so deltas add up: two pulls of 0.05 give a scale of 1.10.
            scaleX += delta
            scaleY += delta
        }
    }

    /**
     * With no start value set, the springs begin from the cover's current scale and move it back
     * to 1.
     */
    override fun onRelease() {
        scaleX.start()
        scaleY.start()
    }

    override fun bind(item: ShopInfoDataModel, position: Int) {
        // For a closed shop the rating stars are drawn inactive and the closed banner is shown; an
        // empty closedReason leaves the banner's earlier text as it was.
        if (!item.isOpen) {
            itemView.restaurantRatingView?.setRatingStarColorActive(false)
            itemView.closed_container?.visible(true)
            if (item.closedReason.isNotEmpty()) {
                itemView.closed_container?.text = item.closedReason
            }
        } else {
           itemView.closed_container?.visible(false)
        }
        itemView.cover?.loadImage(item.cover, !item.isOpen, R.drawable.ic_placeholder_cover, R.drawable.ic_placeholder_cover, Priority.IMMEDIATE)
        itemView.logo?.loadAvatarImage(item.logo, item.isOpen, Priority.IMMEDIATE)
        itemView.title?.text = item.shopName
        itemView.cuisine?.text = item.topCategory
        // A null badge hides the badge view instead of leaving the previous shop's badge visible.
        item.badge?.let { model ->
            itemView.restaurantBadge?.visible(true)
            itemView.restaurantBadge?.createCustomBadge(model.title, model.fontColor, model.backgroundColor, model.icon)
        } ?: run {
            itemView.restaurantBadge?.visible(false)
        }
        // A final minimum order is shown as a plain price; otherwise the "from" string, a space
        // and the formatted amount are joined, e.g. 5.0 gives the from label followed by the
        // formatted 5.0.
        when (item.minimumOrderIsFinal) {
            true -> {
                itemView.min_order?.setProductPrice(item.minimumOrder)
            }
            else -> {
                itemView.min_order?.text = itemView.resources.getString(R.string.from_uppercase) +
                        " " + AppUtils.formatPrice(item.minimumOrder)
            }
        }

        // An empty deliveryInformation leaves the ETA text untouched.
        if (item.deliveryInformation.isNotEmpty())
            itemView.eta?.text = item.deliveryInformation

        // Only an amount of exactly 0.0 hides the delivery cost; any other value shows it, with
        // the additional_cost template when final and the "from" prefix otherwise.
        if (item.deliveryCostAmount != 0.0) {
            itemView.delivery_cost_container?.visible(true)
            when (item.deliveryCostIsFinal) {
                true -> {
                    itemView.delivery_cost?.text = itemView.resources.getString(R.string.additional_cost, AppUtils.formatPrice(item.deliveryCostAmount))
                }
                else -> {
                    itemView.delivery_cost?.text = itemView.resources.getString(R.string.from_uppercase) +
                            " " + AppUtils.formatPrice(item.deliveryCostAmount)
                }
            }
        } else {
            itemView.delivery_cost_container?.visible(false)
        }

        // The "0.0" pattern gives one decimal place, and the comma swap turns a locale result such
        // as "4,5" into "4.5".
        val ratingAverage = AppUtils.formatNumber(item.ratingAverage, "0.0")
        itemView.restaurantRatingView?.setRatingAverage(ratingAverage.replace(',', '.'))
        itemView.restaurantRatingView?.setRatingAverageTextSize(14f)
        itemView.restaurantRatingView?.setRatingNumber(itemView.resources.getString(R.string.restaurant_rating_num, item.ratingsTotal.toString()))
        itemView.restaurantRatingView?.setRatingNumberBold()
        when {
            item.info.isNotEmpty() -> {
                // Any non-empty info text shows the info container; an empty string hides it.
                itemView.infoContainerView.visible(true)
                itemView.infoTextView.text = item.info
            } else -> itemView.infoContainerView.visible(false)
        }

        // The list layout chooses the search hint: GRID uses the groceries hint, LIST the in-menu
        // search hint.
        when (item.view) {
            ShopListLayout.GRID -> itemView.search_badge?.text = itemView.resources.getString(R.string.restaurant_search_hint_groceries)
            ShopListLayout.LIST -> itemView.search_badge?.text = itemView.resources.getString(R.string.menu_search_in_menu)
        }

        itemView.rating_container?.singleClick()?.subscribe(object: Action1<Void> {
            override fun call(aVoid: Void?) {
                // The ratings screen is requested only when the shop has at least one rating, so a
                // tap on a zero-rating shop does nothing.
                if (item.ratingsTotal > 0) {
                    mSelectedListener?.onAction(ShopAction.VIEW_RATINGS)
                }
            }
        })

        itemView.search_badge?.singleClick()?.subscribe(object : Action1<Void> {
            override fun call(aVoid: Void?) {
                mSelectedListener?.onAction(ShopAction.VIEW_SEARCH)
            }
        })

        itemView.infoContainerView?.singleClick()?.subscribe(object : Action1<Void> {
            override fun call(aVoid: Void?) {
                mSelectedListener?.onAction(ShopAction.VIEW_INFORMATION)
            }
        })
        // Tiers appear only when all three hold: the shop is open, its pinataState is not NONE,
        // and PinataManager currently has a pinata.
        if (item.isOpen && item.pinataState != PinataState.NONE && PinataManager.getInstance().pinata != null) {
            itemView.pinataTiersView?.visible(true)
            itemView.pinataTiersContainer?.visible(true)
            itemView.pinataTiersView?.setPinataTiers(PinataManager.getInstance().pinata.tiers)
            // The tier description is set up only when the joker excludes the delivery fee, and it
            // is told whether this shop charges a positive delivery cost.
            if (!item.jokerIncludesDeliveryFee) {
                itemView.pinataTiersView?.initTiersDescription(item.deliveryCostAmount > 0)
            }
            pinataTiersInfoListener?.let {
                itemView.pinataTiersView?.setPinataTiersInfoListener(it)
            }
        } else {
            itemView.pinataTiersContainer.visible(false)
            itemView.pinataTiersView.visible(false)
        }

        item.loyaltyDataModel?.let {
            itemView.loyaltyNotificationView?.visible(true)
            itemView.loyaltyNotificationView?.setDataModel(dataModel = it, object : NotificationView.Callbacks {
                override fun onDismiss(notificationId: String, dismissType: DismissReason) {
                    //nothing
                }

                override fun onClick(notificationId: String) {
                    // When the notification is disabled, clicks are ignored, so only the dimmed
                    // look shows the state.
                    if (item.shouldDisableLoyaltyNotification.not()) {
                        mSelectedListener?.onNotificationClicked(notificationId)
                    }

                }
            })
            if (item.shouldDisableLoyaltyNotification) {
                // Half opacity marks a disabled loyalty notification; 1f restores it, since rows
                // are reused.
                itemView.loyaltyNotificationView?.alpha = 0.5f
            } else {
                itemView.loyaltyNotificationView?.alpha = 1f
            }
        } ?: run {
            itemView.loyaltyNotificationView?.visible(false)
        }
    }

    /**
     * Immutable fields describe the shop; the four var fields can be changed after creation, and
     * three of them have defaults (no pinata, no loyalty notification, not disabled).
     */
    data class ShopInfoDataModel(
        val isOpen: Boolean,
        val jokerIncludesDeliveryFee: Boolean,
        val deliveryCostAmount: Double,
        val deliveryCostIsFinal: Boolean,
        val ratingsTotal: Int,
        val ratingAverage: Double,
        val closedReason: String,
        val cover: String,
        val logo: String,
        val shopName: String,
        val topCategory: String,
        val badge: Badge?,
        val minimumOrder: Double,
        val minimumOrderIsFinal: Boolean,
        val deliveryInformation: String,
        val info: String,
        var pinataState: PinataState = PinataState.NONE,
        var view: ShopListLayout,
        var loyaltyDataModel: NotificationView.DataModel? = null,
        var shouldDisableLoyaltyNotification: Boolean = false
    )

    /**
     * Actions passed through mSelectedListener.onAction by the rating, search and info click
     * handlers in bind.
     */
    enum class ShopAction {
        VIEW_RATINGS, VIEW_SEARCH, VIEW_INFORMATION
    }
}
