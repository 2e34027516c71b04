/*
 * Binds shop models into list rows that show a logo, name, rating, cuisine, minimum order and
 * delivery message. A row tap becomes a RestaurantShopItem posted on the default EventBus. The
 * optional TrackerDataModel passed to the constructor is attached to every posted item, so all
 * rows of one adapter share the same tracking data. Binding returns early on a null item and
 * leaves the row as it was. Each view lookup is null-safe, so a row layout that lacks a view
 * simply skips that field.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.presentation.views.RatingView
import gr.bribenor.com.clickdelivery.presentation.views.ShopItemView
import gr.bribenor.com.clickdelivery.restaurant.list.model.RestaurantShopItem
import gr.bribenor.com.clickdelivery.view.extensions.formatPrice
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadRadiusImage
import org.greenrobot.eventbus.EventBus
import rx.functions.Action1

class SwimlaneShopAdapter(
    val trackerDataModel: TrackerDataModel? = null
) : BaseListAdapter<ShopItemView.ShopModel>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        SwimlaneShopViewHolder(inflate(R.layout.list_item_swimlane_shop, parent))

    inner class SwimlaneShopViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun onBindData(item: ShopItemView.ShopModel?) {
            item ?: return

            containerView.findViewById<ImageView>(ViewIds.logoImageView)?.run {
                loadRadiusImage(item.heroImage)
            }

            containerView.findViewById<TextView>(ViewIds.titleTextView)?.run {
                text = item.name
            }

            // The count is passed as text into a format string. For example, a ratingCount of 42
            // becomes "42" inside restaurant_rating_num.
            containerView.findViewById<RatingView>(ViewIds.ratingView)?.run {
                setRatingNumber(
                    this@SwimlaneShopAdapter.context.getString(
                        R.string.restaurant_rating_num,
                        item.ratingCount.toString()
                    )
                )
            }

            containerView.findViewById<RatingView>(ViewIds.ratingView)?.run {
                setRatingAverage(item.rating)
            }

            containerView.findViewById<RatingView>(ViewIds.ratingView)?.run {
                // Stars are drawn in their active colour only when the shop is open.
                setRatingStarColorActive(item.isOpen)
            }

            containerView.findViewById<TextView>(ViewIds.cuisineTextView)?.run {
                text = item.basicCuisine
            }

            containerView.findViewById<TextView>(ViewIds.minimumOrderTextView)?.run {
                text = this@SwimlaneShopAdapter.context.getString(
                    R.string.minimum_order,
                    item.minimumOrder.formatPrice()
                )
            }

            // Both branches set visibility explicitly because recycled rows keep the state left by
            // their previous item. An empty message hides the whole ETA group.
            if (item.deliveryMessage.isEmpty()) {
                containerView.findViewById<Group>(ViewIds.etaGroup)?.run {
                    visible(false)
                }
            } else {
                containerView.findViewById<Group>(ViewIds.etaGroup)?.run {
                    visible(true)
                }
                containerView.findViewById<TextView>(ViewIds.deliveryEtaTextView)?.run {
                    text = item.deliveryMessage
                }
            }

            setOnClickListener(containerView, item)
        }
    }

    /**
     * Called on every bind. The subscribed action captures the item bound at that time, and the
     * adapter's tracker data is read when a tap happens.
     */
    private fun setOnClickListener(view: View, item: ShopItemView.ShopModel) {
        view.singleClick().subscribe(object : Action1<Void> {
            override fun call(unused: Void?) {
                // Apart from the item, its shop type, its restaurant id, the "shop_list" tag and
                // the tracker data, every argument here is a fixed literal.
                EventBus.getDefault().post(
                    RestaurantShopItem(
                        null,
                        item,
                        item.shopType,
                        item.restaurantId,
                        1,
                        null,
                        null,
                        false,
                        "shop_list",
                        trackerDataModel
                    )
                )
            }
        })
    }

    /**
     * Tracking fields, all null by default, that are forwarded untouched into each posted
     * RestaurantShopItem.
     */
    data class TrackerDataModel (
        val swimlaneRequestId: String? = null,
        val swimlaneStrategyList: List<String>? = null,
        val swimlaneStrategyListNames: List<String>? = null,
        val swimlaneStrategy: String? = null,
        val swimlaneStrategyListLoaded: String? = null,
        val swimlaneTotal: Int? = null,
        val vendorIds: String? = null,
    )
}
