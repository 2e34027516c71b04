/*
 * Renders one shop row. setView first wires the click and long-click callbacks, then fills in the
 * title, rating and cuisine, a wrapped list of secondary info strings, the favorite sub-logo, an
 * optional badge and the avatar. The secondary strings are collected in a fixed order and shown
 * through a DotDividedAdapter in restaurant_info, a flexbox-managed list with a dot divider
 * decoration. The layout manager, decoration and adapter are cached in fields, so later setView
 * calls on the same view reuse them instead of rebuilding them. Listeners are reached through a
 * WeakReference and are invoked only while the referenced object is still alive.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.donesi.smart.R
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.bribenor.domain.model.models_from_main_project.Badge

import gr.bribenor.com.clickdelivery.AppBrand
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadAvatarImage

import kotlinx.android.synthetic.main.list_item_dot_divided_text.view.*
import kotlinx.android.synthetic.main.view_shop_item.view.*

import java.lang.ref.WeakReference

class ShopItemView(context: Context, attrs: AttributeSet?) : BaseFrameLayoutView(context, attrs) {

    /**
     * Created lazily on the first setView and reused on every later bind of this view.
     */
    private var layoutManager: FlexboxLayoutManager? = null
    private var decor: FlexboxItemDecoration? = null
    private var adapter: DotDividedAdapter? = null

    /**
     * Runs on every setView, even with a null model; in that case both callbacks find no model and
     * forward nothing.
     */
    private fun setListeners(shopModel: ShopModel?, listener: WeakReference<ShopListener>?) {
        clickableView?.singleClick()?.subscribe(ShopClickCallback<Any>(shopModel, listener))
        clickableView?.setOnLongClickListener(ShopLongClickCallback(shopModel, listener))
    }

    private fun setUpRestaurantBasicInfo(shopModel: ShopModel) {
        title?.text = shopModel.name
        ViewUtils.setBoldFont(title)

        // The rating count is turned into a string for the restaurant_rating_num format. The stars
        // are drawn active only when the shop is open.
        rating_view?.setRatingNumber(rating_view?.context?.getString(R.string.restaurant_rating_num, shopModel.ratingCount.toString()))
        rating_view?.setRatingAverage(shopModel.rating)
        rating_view?.setRatingStarColorActive(shopModel.isOpen)
        cuisine?.text = shopModel.basicCuisine
    }

    private fun setUpRestaurantSecondaryInfo(shopModel: ShopModel) {
        // The flexbox manager is attached only once; later binds just refresh the items through
        // the adapter.
        if (layoutManager == null) {
            layoutManager = FlexboxLayoutManager(context).apply {
                setFlexWrap(1)
                setFlexDirection(0)
                setJustifyContent(0)
                setAlignItems(0)
            }
            restaurant_info?.layoutManager = layoutManager
            restaurant_info?.isHorizontalScrollBarEnabled = false
        }

        // Entries are nullable because each lookup through a null context yields null;
        // filterNotNull drops them before they reach the adapter. Order: delivery message, minimum
        // order, delivery cost, take-away, cash-only.
        val items = ArrayList<String?>()

        if (shopModel.deliveryMessage.isNotEmpty()) {
            items.add(shopModel.deliveryMessage)
        }

        // A final minimum order uses the plain format and any other uses the "from" format; e.g. a
        // non-final 5.0 produces minimum_order_from with the formatted price.
        if (shopModel.minimumOrderIsFinal) {
            items.add(context?.getString(R.string.minimum_order, AppUtils.formatPrice(shopModel.minimumOrder)))
        } else {
            items.add(context?.getString(R.string.minimum_order_from, AppUtils.formatPrice(shopModel.minimumOrder)))
        }

        setDeliveryCost(shopModel, items)

        // Take-away appears only for pickup-only shops; a shop offering both delivery and pickup
        // gets no take-away entry.
        if (!shopModel.hasDelivery && shopModel.hasPickup) {
            items.add(context?.getString(R.string.take_away))
        }

        if (!shopModel.hasCredit) {
            items.add(context?.getString(R.string.cash_only))
        }

        // Detach the current divider so it can be re-added; build one only when none could be detached
        decor?.let { restaurant_info?.removeItemDecoration(it) } ?: run {
            decor = FlexboxItemDecoration(context)
            context?.let { decor?.setDrawable(ContextCompat.getDrawable(it, R.drawable.dot_divider)) }
            decor?.setOrientation(2)
        }

        // Re-adding right after the removal keeps exactly one decoration attached, rather than one
        // more for each setView call.
        decor?.let { restaurant_info?.addItemDecoration(it) }

        // The adapter is set on the list once; each bind only replaces its contents.
        if (adapter == null) {
            adapter = DotDividedAdapter()
            restaurant_info?.adapter = adapter
        }

        adapter?.set(items.filterNotNull())
    }

    /**
     * A positive cost picks its text by flavor and finality. A final 2.5 under DONESI or PAUZA
     * uses restaurant_details_delivery_cost, while other flavors use delivery_cost, and a
     * non-final cost uses delivery_cost_from in both. A cost of exactly 0.0 adds the free-delivery
     * text only for DONESI or PAUZA shops that have delivery. Negative costs, and zero under other
     * flavors, add nothing.
     */
    private fun setDeliveryCost(shopModel: ShopModel, items: ArrayList<String?>) {
        if (shopModel.deliveryCost > 0) {
            if (AppUtils.isFlavor(AppBrand.DONESI) || AppUtils.isFlavor(AppBrand.PAUZA)) {
                if (shopModel.deliveryCostIsFinal) {
                    items.add(
                        restaurant_info?.context?.getString(
                            R.string.restaurant_details_delivery_cost,
                            AppUtils.formatPrice(shopModel.deliveryCost)
                        )
                    )
                } else {
                    items.add(
                        restaurant_info?.context?.getString(
                            R.string.delivery_cost_from,
                            AppUtils.formatPrice(shopModel.deliveryCost)
                        )
                    )
                }
            } else {
                if (shopModel.deliveryCostIsFinal) {
                    items.add(
                        restaurant_info?.context?.getString(
                            R.string.delivery_cost,
                            AppUtils.formatPrice(shopModel.deliveryCost)
                        )
                    )
                } else {
                    items.add(
                        restaurant_info?.context?.getString(
                            R.string.delivery_cost_from,
                            AppUtils.formatPrice(shopModel.deliveryCost)
                        )
                    )
                }
            }
        } else if (shopModel.deliveryCost == 0.0 && (AppUtils.isFlavor(AppBrand.DONESI) || AppUtils.isFlavor(AppBrand.PAUZA)) && shopModel.hasDelivery) {
            items.add(restaurant_info?.context?.getString(R.string.delivery_free_cost_with_out_placeholder))
        }
    }

    /**
     * Backgrounds are cleared first, so a row bound again with a non-favorite shop loses the
     * favorite icon from an earlier bind.
     */
    private fun setUpRestaurantSubLogos(isFavorite: Boolean, isOpen: Boolean) {
        sub_restaurant_logo?.removeBackGrounds()
        if (isFavorite) {
            sub_restaurant_logo?.setLeftImageBackground(R.drawable.ic_favorite, isOpen)
        }
    }

    fun setView(shopModel: ShopModel?, listener: WeakReference<ShopListener>?) {
        setListeners(shopModel, listener)

        if (shopModel != null) {
            setUpRestaurantBasicInfo(shopModel)
            setUpRestaurantSecondaryInfo(shopModel)
            setUpRestaurantSubLogos(shopModel.isFavorite, !shopModel.isOpen)
        }

        // The badge is hidden when the model or its badge is null, so a view bound again does not
        // keep an earlier shop's badge.
        if (shopModel?.badge != null) {
            badge?.createCustomBadge(shopModel.badge.title, shopModel.badge.fontColor, shopModel.badge.backgroundColor, shopModel.badge.icon)
            badge?.visible(true)
        } else {
            badge?.visible(false)
        }

        divider?.visible(true)
        // avatar is non-null in ShopModel, so the image loads whenever a model is given.
        shopModel?.avatar?.let { logo?.loadAvatarImage(it, shopModel.isOpen) }
    }

    override fun getLayout(): Int = R.layout.view_shop_item

    override fun initView(attrs: AttributeSet?) {}

    /**
     * The model is read-only apart from its var fields, which callers can change after
     * construction. restaurantId, hasOwnDelivery, shopType, heroImage, isNew and isPromoted are
     * not read by ShopItemView itself.
     */
    data class ShopModel(
        val restaurantId: Long,
        val name: String,
        val avatar: String,
        val basicCuisine: String,
        var deliveryMessage: String,
        val deliveryCost: Double,
        val deliveryCostIsFinal: Boolean,
        val ratingCount: Int,
        val rating: Double,
        val minimumOrder: Double,
        val minimumOrderIsFinal: Boolean,
        val badge: Badge?,
        val isOpen: Boolean,
        val hasOwnDelivery: Boolean,
        val hasPickup: Boolean,
        val hasDelivery: Boolean,
        val hasCredit: Boolean,
        var isFavorite: Boolean,
        var shopType: ShopListLayout,
        var heroImage: String,
        var isNew: Boolean,
        var isPromoted: Boolean
    )

    /**
     * Receives the full model on tap and on long press, through ShopClickCallback and
     * ShopLongClickCallback.
     */
    interface ShopListener {
        fun onShopClicked(shopModel: ShopModel)
        fun onShopLongClicked(shopModel: ShopModel)
    }

    /**
     * Binds each secondary info string to its own list_item_dot_divided_text row.
     */
    class DotDividedAdapter : BaseListAdapter<String>() {

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return DotDividedViewHolder(inflate(R.layout.list_item_dot_divided_text, parent))
        }

        inner class DotDividedViewHolder(override val containerView: View)
            : BaseViewHolder(containerView) {

            override fun onBindData(data: String?) {
                // Rows are made non-clickable so they do not take taps themselves.
                containerView?.isClickable = false
                containerView?.textView?.text = data
            }
        }
    }
}
