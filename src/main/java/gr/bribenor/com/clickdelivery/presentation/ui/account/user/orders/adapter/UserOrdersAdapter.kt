/*
 * Shows a list of the user's orders. Position zero is a header, the data entries follow as section
 * titles or orders, and a load-more footer comes last. While the list is empty and a skeleton is
 * requested, a skeleton row is shown instead. getItemViewType maps each position to a view type,
 * createItemViewHolder inflates a matching holder, and onBindViewHolder hands that holder the data
 * entry offset by one. Order rows report taps through a weakly held listener.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.category.model.CategoryTitleEntry as CategoryTitle
import gr.bribenor.com.clickdelivery.category.model.CategoryTitleItem
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.date.DateFormatter
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter2.BaseListAdapter2 as BaseLoadingListAdapter
import gr.bribenor.com.clickdelivery.presentation.views.RatingView
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadAvatarImage
import java.lang.ref.WeakReference

class UserOrdersAdapter(
    listener: OnOrderClickListener,
    private val isOnTrackingMode: Boolean
) : BaseLoadingListAdapter<CategoryTitleItem>() {

    private val orderDateFormat = DateFormatter.dateFormat("dd/MM/yy")
    private val listenerWeakRef = WeakReference(listener)
    /**
     * Falls back to 30 days when the settings, the provisioning block or the value itself is null.
     * The value fills the header's description text.
     */
    private val reviewDaysThreshold = AppSettings.getInstance()?.provisioning?.reviewDaysThreshold ?: 30

    fun interface OnOrderClickListener {
        fun onOrderClicked(order: UserOrder)
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // Any type not matched here, including VIEW_ITEM, gets an order row.
        return when (viewType) {
            VIEW_LOADING_SKELETON -> SkeletonViewHolder(inflate(R.layout.skeleton_user_orders_list, parent))
            VIEW_LOADING -> LoadingViewHolder(
                inflate(
                    R.layout.item_footer_load_more,
                    parent
                )
            )
            HEADER_VIEW_TYPE -> HeaderViewHolder(inflate(R.layout.header_user_orders, parent))
            TITLE_VIEW_TYPE -> TitleViewHolder(
                inflate(
                    R.layout.list_item_restaurant_section_header,
                    parent
                )
            )
            else -> OrderViewHolder(inflate(R.layout.list_item_user_order, parent))
        }
    }

    // One header row before the data and one loading footer after it
    override fun getItemCount(): Int {
        return data.size + 2
    }

    /**
     * The skeleton check runs before the position checks, so an empty adapter with a skeleton
     * shows it at every position. Example with three entries: position 0 is the header, positions
     * 1 to 3 read data[0] to data[2], and position 4 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            hasSkeleton && isAdapterEmpty() -> VIEW_LOADING_SKELETON
            position == 0 -> HEADER_VIEW_TYPE
            position == data.size + 1 -> VIEW_LOADING
            // CategoryTitle is the aliased CategoryTitleEntry. Every other entry is treated as an
            // order row.
            data[position - 1] is CategoryTitle -> TITLE_VIEW_TYPE
            else -> VIEW_ITEM
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Only positions 1 to data.size map to data[position - 1]. The header at 0 and the footer
        // at data.size + 1 receive null.
        holder.onBindData(if (position <= data.size && position > 0) data[position - 1] else null)
    }

    /**
     * Ignores its item, because it is always bound with null.
     */
    inner class HeaderViewHolder(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        override fun onBindData(item: CategoryTitleItem?): Unit = with(containerView) {
            findViewById<TextView>(ViewIds.userOrderHeader)?.apply {
                visible(true)
            }

            findViewById<TextView>(ViewIds.userOrderDescription)?.apply {
                visible(true)
            }

            findViewById<TextView>(ViewIds.userOrderDescription)?.apply {
                text = this@UserOrdersAdapter.context.getString(
                    R.string.user_order_list_top_info_tracking_mode,
                    reviewDaysThreshold
                )
            }

        }
    }

    inner class TitleViewHolder(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        /**
         * Hides the row's spacer. A string resource title takes precedence over the plain title
         * text. A non-title item leaves the title null.
         */
        override fun onBindData(item: CategoryTitleItem?): Unit = with(containerView) {
            findViewById<Space>(ViewIds.space)?.apply {
                visible(false)
            }

            val categoryTitle = item as? CategoryTitle

            val titleRes = categoryTitle?.titleRes
            if (titleRes != null) {
                findViewById<TextView>(ViewIds.titleTextView)?.setText(titleRes)
            } else {
                findViewById<TextView>(ViewIds.titleTextView)?.setText(categoryTitle?.title)
            }
        }
    }

    inner class OrderViewHolder(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        override fun onBindData(item: CategoryTitleItem?): Unit = with(containerView) {
            // A null or non-order item leaves the fields empty and the rating hidden.
            val order = item as? UserOrder

            findViewById<ImageView>(ViewIds.logo)?.apply {
                loadAvatarImage(order?.restaurant?.logo)
            }

            findViewById<TextView>(ViewIds.restaurant)?.apply {
                text = order?.restaurant?.name
            }

            val isRated = order?.isRated ?: false
            val restaurantRating = order?.rating?.overallDecimal ?: 0.0

            // This must run before the date is set, because the date text checks whether the
            // rating view ended up visible.
            initRatingView(isRated, restaurantRating)

            val submissionDate = order?.submissionDate
            findViewById<TextView>(ViewIds.order_date)?.apply {
                visible(submissionDate != null)
            }

            submissionDate?.let {
                // When the rating is shown, the date gets a bullet separator, for example " •
                // 05/03/24" rather than "05/03/24".
                if (findViewById<FrameLayout>(ViewIds.rating_view)?.visibility == View.VISIBLE) {
                    findViewById<TextView>(ViewIds.order_date)?.apply {
                        text = " \u2022 ${orderDateFormat.format(it)}"
                    }
                } else {
                    findViewById<TextView>(ViewIds.order_date)?.apply {
                        text = orderDateFormat.format(it)
                    }
                }
            }

            // Clears the text first, so a recycled row does not keep the previous order's products
            // when this order has none.
            findViewById<TextView>(ViewIds.products)?.text = ""
            order?.products?.let { orderProducts ->
                if (orderProducts.isNotEmpty()) {
                    // Shows at most the first three products that have a name, e.g. "2 x Pizza, 1
                    // x Cola". An empty or null list leaves the text empty.
                    findViewById<TextView>(ViewIds.products).text = orderProducts
                        .filter { !it.name.isNullOrEmpty() }
                        .take(3).joinToString(", ") { "${it.quantity} x ${it.name}" }
                }
            }

            // Clicks reach the listener only while it is still referenced and an order is bound.
            // Otherwise they do nothing.
            singleClick().subscribe {
                order?.let { listenerWeakRef.get()?.onOrderClicked(it) }
            }
        }

        private fun initRatingView(
            isRated: Boolean,
            restaurantRating: Double
        ) = with(containerView) {
            findViewById<RatingView?>(ViewIds.rating_view)?.apply {
                // Visible whenever the order is rated.
                visible(isRated)
            }
            // Values are pushed for every rated order, so a missing rating shows as zero.
            if (isRated) {
                // The average number is hidden, so only the stars reflect the value.
                findViewById<RatingView>(ViewIds.rating_view).setRatingAverage(restaurantRating)
                findViewById<RatingView>(ViewIds.rating_view).setRatingStarColorActive(true)
                findViewById<RatingView>(ViewIds.rating_view).setRatingNumVisibility(false)
            }
        }
    }

    companion object {
        /**
         * These values must stay distinct from the loading and item view types that
         * getItemViewType returns, so that createItemViewHolder picks the right holder.
         */
        private const val HEADER_VIEW_TYPE = 10
        private const val TITLE_VIEW_TYPE = 20
    }
}
