/*
 * Feeds a RecyclerView with a list of shops. Position 0 is a header row, and position n shows
 * data[n - 1], which may be a shop, a horizontal swimlane of shops or a quick filter header.
 * getItemViewType picks the row kind from the element's class, getItemViewHolder builds the
 * matching holder, and each holder's onBindData fills its views. When the first element is a
 * closed shop and hasExpandedClosedRestaurants is false, the whole list collapses to one
 * closed-shops header, whose button sets the flag and refreshes. Clicks reach the listeners only
 * through weak references.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.AppBrand
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.SwimlaneShopAdapter
import gr.bribenor.com.clickdelivery.presentation.views.RatingVerticalView
import gr.bribenor.com.clickdelivery.presentation.views.ShopItemView
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadAvatarImage
import gr.bribenor.com.clickdelivery.view.image.loadImage
import gr.bribenor.com.clickdelivery.view.image.loadImageWithListener
import java.lang.ref.WeakReference

/**
 * hasExpandedClosedRestaurants is public and mutable so that ClosedShopsShowClickAction can set
 * it. isInShopList, together with the stored layout preference, decides which shop row layout is
 * inflated.
 */
class RestaurantListAdapter(
    listener: RestaurantClickListener,
    var hasExpandedClosedRestaurants: Boolean = false,
    swimlaneListener: SwimlaneSeeAllListener? = null,
    val isInShopList: Boolean = false
) : RestaurantSectionAdapter<Any>(listener) {
    /**
     * Receives shop clicks from both shop row kinds. The position passed is the adapter position,
     * which is one more than the shop's index in data because of the row at position 0.
     */
    open interface RestaurantClickListener {
        fun onLayoutChanged()

        fun onRestaurantClicked(restaurantDataModel: ShopItemView.ShopModel, position: Int)

        fun onShowToggleTooltip(view: View)
    }

    /**
     * Called by SwimlaneSeeAllClickAction with the swimlane's id, key, cover URL and title. Any of
     * them may be null, since SwimlaneDataModel leaves them nullable.
     */
    interface SwimlaneSeeAllListener {
        fun onSeeAllClicked(
            id: String?,
            key: String?,
            coverUrl: String?,
            title: String?
        )
    }

    /**
     * View type ids for the extra row kinds, returned by getItemViewType and matched in
     * getItemViewHolder.
     */
    private val CLOSED_SHOPS_INITIAL_HEADER = 3
    private val SWIMLANE_VIEW_TYPE = 4
    private val QUICK_FILTERS_HEADER = 5

    /**
     * A data element of this class makes getItemViewType pick the quick filter header row. A
     * non-empty coverUrl takes precedence over imageUrl when binding.
     */
    data class QuickFilterHeaderDataModel(
        val coverUrl: String?,
        val imageUrl: String?,
        val title: String?,
        val description: String?
    )

    /**
     * The listeners are held weakly. Once a listener is collected, get() returns null and its
     * calls are skipped, so the adapter does not keep it alive.
     */
    val listenerWeakRef = WeakReference(listener)
    val swimlaneListenerWeakRef = WeakReference(swimlaneListener)

    /**
     * Checks only the first element: the header shows when it is a closed shop and the list has
     * not been expanded. An empty list, or a first element that is a swimlane or quick filter,
     * gives false.
     */
    private fun shouldShowClosedShopsHeader(): Boolean {
        data.firstOrNull()?.let {
            if (it is ShopItemView.ShopModel) {

                return !it.isOpen && !hasExpandedClosedRestaurants
            }
        }

        return false
    }

    /**
     * In the collapsed state the list is only the closed-shops header, so four closed shops give a
     * count of 1. After expanding they give 5: the header row plus one row per element.
     */
    override fun getItemCount(): Int {
        if (shouldShowClosedShopsHeader()) {
            return 1
        }

        return data.size + 1
    }

    /**
     * Position 0 is always one of the two header kinds, and every later position maps to
     * data[position - 1], so position 3 reads data[2]. The size checks send an out-of-range
     * position to VIEW_ITEM instead of throwing.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> if (shouldShowClosedShopsHeader()) {
                CLOSED_SHOPS_INITIAL_HEADER
            } else {
                HEADER_VIEW_TYPE
            }
            else -> {
                if (data.size > position - 1 && data.get(position - 1) is SwimlaneDataModel)
                    SWIMLANE_VIEW_TYPE
                else if (data.size > position - 1 && data.get(position - 1) is QuickFilterHeaderDataModel) {
                    QUICK_FILTERS_HEADER
                } else
                    VIEW_ITEM
            }
        }
    }

    /**
     * Any view type other than the three extra ones gets a shop row, whose layout is chosen in the
     * else branch.
     */
    override fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return when (viewType) {

            QUICK_FILTERS_HEADER -> {
                QuickFilterHeaderViewHolder(
                    inflate(
                        R.layout.quickfilter_header_viewholder,
                        parent
                    )
                )
            }

            CLOSED_SHOPS_INITIAL_HEADER -> {
                ClosedShopsHeaderViewHolder(inflate(R.layout.closed_shops_header_view, parent))
            }
            SWIMLANE_VIEW_TYPE -> {
                SwimlaneViewHolder(inflate(R.layout.viewholder_swimlane, parent))
            }
            else -> {
                // The layout preference is read each time a holder is created, so changing it
                // affects only holders created afterwards. With no stored value it counts as 1.
                val layoutType = PreferenceStore.getInstance().loadIntData(
                    "pref_shop_list_layout_type", 1
                );

                // The list_item_shop row is used only inside the shop list with layout type 1.
                // Every other case uses the ShopItemView based row.
                if (isInShopList && layoutType == 1) {
                    ShopItemViewHolder(inflate(R.layout.list_item_shop, parent))
                } else {
                    RestaurantItemViewHolder(inflate(R.layout.list_item_restaurant, parent))
                }
            }
        }
    }

    inner class ClosedShopsHeaderViewHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        /**
         * Ignores its own data argument. The title counts every element of the adapter's data and
         * uses that size both to pick the plural form and as the text formatted into it, so three
         * closed shops give the quantity-3 form filled with "3".
         */
        override fun onBindData(data: Any?) {
            containerView.findViewById<TextView>(ViewIds.titleTextView)?.let { textView ->
                val title =
                    context.resources.getQuantityString(
                        R.plurals.closed_shops_header_title,
                        this@RestaurantListAdapter.data.size
                    )
                textView.text = String.format(title,
                    this@RestaurantListAdapter.data.size.toString())
            }

            // The button sets hasExpandedClosedRestaurants and calls notifyDataSetChanged, after
            // which getItemCount and getItemViewType stop reporting the collapsed header.
            containerView.findViewById<Button>(ViewIds.showShopsButton)?.singleClick()
                ?.subscribe(ClosedShopsShowClickAction(this@RestaurantListAdapter))
        }
    }

    inner class ShopItemViewHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        /**
         * Every view is set on each bind, to empty or hidden where there is nothing to show,
         * because a recycled holder would otherwise keep the previous shop's values.
         */
        override fun onBindData(data: Any?) {
            // Non-shop data leaves the row unbound.
            val shopModel = data as? ShopItemView.ShopModel ?: return

            // Falls back to the no-badge layout also when the extra space view is missing
            shopModel.badge?.let { badge ->
                containerView.findViewById<TextBadgeView>(ViewIds.badge)?.createCustomBadge(
                    badge.title,
                    badge.fontColor,
                    badge.backgroundColor,
                    badge.icon
                )

                containerView.findViewById<TextBadgeView>(ViewIds.badge)?.visible(true)
                containerView.findViewById<View>(ViewIds.extraSpace)?.visible(false)
            } ?: run {
                containerView.findViewById<TextBadgeView>(ViewIds.badge)?.visible(false)
                containerView.findViewById<View>(ViewIds.extraSpace)?.visible(true)
            }

            // Both images depend on the open state: the avatar loader receives isOpen and the
            // cover loader the inverted flag. The cover placeholder is passed for both drawable
            // arguments.
            containerView.findViewById<ImageView>(ViewIds.logoImageView)?.apply {
                loadAvatarImage(shopModel.avatar, shopModel.isOpen)
            }
            containerView.findViewById<ImageView>(ViewIds.coverImageView)?.apply {
                loadImage(
                    shopModel.heroImage, !shopModel.isOpen,
                    R.drawable.ic_placeholder_cover,
                    R.drawable.ic_placeholder_cover, priority = Priority.IMMEDIATE
                )

            }

            containerView.findViewById<ImageView>(ViewIds.favoriteImageView)
                ?.visible(shopModel.isFavorite)

            containerView.findViewById<TextView>(ViewIds.titleTextView)?.text = shopModel.name

            containerView.findViewById<RatingVerticalView>(ViewIds.ratingView)
                ?.setRatingNumber(
                    context.getString(
                        R.string.restaurant_rating_num,
                        shopModel.ratingCount.toString()
                    )
                )
            containerView.findViewById<RatingVerticalView>(ViewIds.ratingView)
                ?.setRatingAverage(shopModel.rating)
            // Stars use the active color only for open shops.
            containerView.findViewById<RatingVerticalView>(ViewIds.ratingView)?.setRatingStarColorActive(
                shopModel.isOpen
            )

            // A final minimum order uses the minimum_order string. Otherwise the
            // minimum_order_from string wraps the same formatted amount.
            if (shopModel.minimumOrderIsFinal) {
                containerView.findViewById<TextView>(ViewIds.minimumOrderTextView)?.text =
                    context.getString(
                        R.string.minimum_order,
                        AppUtils.formatPrice(shopModel.minimumOrder)
                    )
            } else {
                containerView.findViewById<TextView>(ViewIds.minimumOrderTextView)?.text =
                    context.getString(
                        R.string.minimum_order_from,
                        AppUtils.formatPrice(shopModel.minimumOrder)
                    )
            }
            if (shopModel.deliveryMessage.isNotEmpty()) {
                containerView.findViewById<TextView>(ViewIds.deliveryEtaTextView)?.text =
                    shopModel.deliveryMessage
            } else {
                containerView.findViewById<TextView>(ViewIds.deliveryEtaTextView)?.text = ""
            }
            containerView.findViewById<TextView>(ViewIds.cuisineTextView)?.text =
                shopModel.basicCuisine

            // A positive cost is shown as a price; when it is not final it is prefixed with the
            // uppercase from string and a space, so 1.5 not final shows that word, a space and the
            // formatted 1.5. A zero cost shows the free string only for the DONESI and PAUZA
            // flavors when the shop has delivery. Anything else, including a negative cost, hides
            // the fee container.
            if (shopModel.deliveryCost > 0) {
                if (shopModel.deliveryCostIsFinal) {
                    containerView.findViewById<TextView>(ViewIds.deliveryFeeTextView)?.text =
                        AppUtils.formatPrice(data.deliveryCost)

                } else {
                    containerView.findViewById<TextView>(ViewIds.deliveryFeeTextView)?.text =
                        context.resources?.getString(R.string.from_uppercase)
                            ?.plus(" ")
                            ?.plus(AppUtils.formatPrice(data.deliveryCost))
                }
                containerView.findViewById<LinearLayout>(ViewIds.deliveryFeeContainer)
                    ?.visible(true)

            } else if (shopModel.deliveryCost == 0.0 && (AppUtils.isFlavor(AppBrand.DONESI) || AppUtils.isFlavor(
                    AppBrand.PAUZA
                )) && shopModel.hasDelivery
            ) {
                containerView.findViewById<TextView>(ViewIds.deliveryFeeTextView)?.text =
                    context.getString(R.string.free)
                containerView.findViewById<LinearLayout>(ViewIds.deliveryFeeContainer)?.visible(true)
            } else {
                containerView.findViewById<LinearLayout>(ViewIds.deliveryFeeContainer)
                    ?.visible(false)
            }

            // The click action holds this holder and reads bindingAdapterPosition only when fired,
            // so the reported position follows later moves of the row.
            containerView.singleClick().subscribe(
                ShopItemClickAction(
                    shopModel,
                    this,
                    data,
                    this@RestaurantListAdapter
                )
            )
        }
    }

    inner class RestaurantItemViewHolder(override val containerView: View) :
        BaseViewHolder(containerView),
        ShopItemView.ShopListener {

        /**
         * Non-shop data is passed on as null. The holder hands itself weakly to the view as the
         * ShopListener.
         */
        override fun onBindData(data: Any?) {
            containerView.findViewById<ShopItemView>(ViewIds.shopItemView)?.setView(
                data as? ShopItemView.ShopModel,
                WeakReference(this)
            )
        }

        /**
         * bindingAdapterPosition is NO_POSITION when the holder is not bound to an item.
         */
        override fun onShopClicked(restaurantDataModel: ShopItemView.ShopModel) {
            listenerWeakRef.get()?.onRestaurantClicked(
                restaurantDataModel,
                bindingAdapterPosition
            )
        }

        /**
         * A long click is reported exactly like a plain click, through onRestaurantClicked.
         */
        override fun onShopLongClicked(restaurantDataModel: ShopItemView.ShopModel) {
            listenerWeakRef.get()?.onRestaurantClicked(
                restaurantDataModel,
                bindingAdapterPosition
            )
        }
    }

    inner class SwimlaneViewHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        /**
         * The scroll listener currently attached to this holder's inner RecyclerView, kept so the
         * next bind can detach it.
         */
        private var scrollListener: RecyclerView.OnScrollListener? = null

        override fun onBindData(data: Any?) {
            val swimlaneDataModel = data as? SwimlaneDataModel ?: return

            containerView.findViewById<TextView>(ViewIds.titleTextView)?.text =
                swimlaneDataModel.title

            // A new horizontal layout manager is made on each bind. It is shared with the see-all
            // action and the scroll listener, which read the last completely visible position from
            // it.
            val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            containerView.findViewById<RecyclerView>(ViewIds.recyclerView)?.let {
                it.layoutManager = linearLayoutManager
            }

            // The last field joins the shops' restaurant ids with a comma and a space, so ids 12
            // and 34 become "12, 34". An empty shop list gives an empty string.
            val trackerDataModel = SwimlaneShopAdapter.TrackerDataModel(
                swimlaneDataModel.swimlaneRequestId,
                swimlaneDataModel.swimlaneStrategyList,
                swimlaneDataModel.swimlaneStrategyListNames,
                swimlaneDataModel.swimlaneStrategy,
                swimlaneDataModel.swimlaneStrategyListLoaded,
                swimlaneDataModel.swimlaneTotal,
                TextUtils.join(", ", swimlaneDataModel.shops.map { it.restaurantId })
            )
            val swimlaneSubAdapter = SwimlaneShopAdapter(
                trackerDataModel = trackerDataModel
            ).apply {
                setNotOptional(swimlaneDataModel.shops)
            }

            containerView.findViewById<RecyclerView>(ViewIds.recyclerView)?.let {
                it.adapter = swimlaneSubAdapter
            }

            // See all is shown only when seeAllEnabled is true; null counts as false.
            containerView.findViewById<ConstraintLayout>(ViewIds.seeAllContainer)?.visible(
                swimlaneDataModel.seeAllEnabled ?: false
            )
            containerView.findViewById<ConstraintLayout>(ViewIds.seeAllContainer)?.singleClick()
                ?.subscribe(
                    SwimlaneSeeAllClickAction(
                        linearLayoutManager, swimlaneDataModel, trackerDataModel, this@RestaurantListAdapter
                    )
                )
            // Removing the previous listener first keeps a recycled holder from stacking listeners
            // that would post events for a swimlane it no longer shows.
            containerView.findViewById<RecyclerView>(ViewIds.recyclerView)?.let { rv ->
                scrollListener?.let { rv.removeOnScrollListener(it) }
                val newListener = SwimlaneScrollListener(
                    linearLayoutManager, swimlaneDataModel, trackerDataModel
                )
                scrollListener = newListener
                rv.addOnScrollListener(newListener)
            }
        }
    }

    /**
     * Swimlane row data. shops feeds the inner adapter and the tracking events, the strategy
     * fields and swimlaneTotal go into the tracker model, and id, key, coverUrl and title are
     * handed to the see-all listener.
     */
    data class SwimlaneDataModel(
        var title: String? = null,
        var shops: MutableList<ShopItemView.ShopModel> = mutableListOf(),
        var swimlaneRequestId: String? = null,
        var coverUrl: String? = null,
        var seeAllEnabled: Boolean? = null,
        var key: String? = null,
        var id: String? = null,
        var swimlaneStrategyList: MutableList<String>? = null,
        var swimlaneStrategyListNames: MutableList<String>? = null,
        var swimlaneStrategy: String? = null,
        var swimlaneStrategyListLoaded: String? = null,
        var swimlaneTotal: Int? = null,
    )

    /**
     * True when the inherited titleRes is one of the three shop header plurals.
     */
    val isOpenShopsAdapter: Boolean
        get() {
            return (titleRes == R.plurals.shop_header_more || titleRes == R.plurals.shop_header_find || titleRes == R.plurals.shop_header)
        }

    inner class QuickFilterHeaderViewHolder(override val containerView: View) :
        BaseViewHolder(containerView) {
        /**
         * Null data, or data of any other class, leaves the row unchanged.
         */
        override fun onBindData(data: Any?) {
            data?.let {
                if (it is QuickFilterHeaderDataModel) {

                    containerView.findViewById<TextView>(ViewIds.titleView)?.text = it.title
                    containerView.findViewById<TextView>(ViewIds.descriptionView)?.text =
                        it.description

                    // A null or empty coverUrl falls back to imageUrl, which may itself be null.
                    val imageUrl =
                        if (it.coverUrl != null && it.coverUrl.length > 0) it.coverUrl else it.imageUrl

                    containerView.findViewById<ImageView>(ViewIds.coverImageView)?.apply {
                        // Shown again in case an earlier failed load hid it.
                        visible(true)
                        // On failure the listener hides this image view, and the visible(true)
                        // above undoes that on the next bind.
                        loadImageWithListener(
                            imageUrl,
                            placeholder = R.drawable.ic_placeholder_cover,
                            listener = QuickFilterImageLoadListener(this@QuickFilterHeaderViewHolder)
                        )
                    }
                }
            }
        }
    }
}
