/*
 * Shows a cart as one scrolling list: all offers first, then all products, in a single flat
 * adapter whose positions cover both lists. The offer count is the boundary. Type lookup, binding
 * and swipe tracking each use it to turn an adapter position into an index in the right list and
 * back again. The shop layout picks the row layout. LIST uses separate offer and product holders
 * on one shared layout, while GRID uses one holder with two bind overloads. Row actions (delete,
 * edit, copy) go to the listener set through setCartProductCallBackListener, and only rows in a
 * swipeable adapter get them.
 */
package gr.bribenor.com.clickdelivery.presentation.views.cart.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.daimajia.swipe.interfaces.SwipeAdapterInterface
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Badge
import com.bribenor.domain.model.models_from_main_project.CartProduct

import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.cart.ItemAction
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.cart.ItemActionListener
import gr.bribenor.com.clickdelivery.presentation.views.ItemPriceView
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView
import gr.bribenor.com.clickdelivery.presentation.views.TextViewDotDivider
import gr.bribenor.com.clickdelivery.util.ViewUtils.setVisibility
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.setOffersProductString
import gr.bribenor.com.clickdelivery.view.extensions.setProductMaterials
import gr.bribenor.com.clickdelivery.view.extensions.setProductPrice
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadImage

/**
 * The offers list is fixed at construction, while the products list can be replaced later through
 * updateCartProductData. Both lists may be null and then count as empty.
 */
class CartAdapter(private val cartOffers: List<CartOffer>?, private var cartProducts: List<CartProduct>?, private val isSwipeAble: Boolean = true, private val shopType: ShopListLayout) : RecyclerSwipeAdapter<RecyclerView.ViewHolder>(), SwipeAdapterInterface {

    /**
     * View type returned for positions that fall inside the offers list.
     */
    val OFFERS_VIEW_TYPE = 0

    /**
     * View type returned for every position after the offers.
     */
    val PRODUCTS_VIEW_TYPE = 1

    /**
     * Gives the swipe item manager the id of the SwipeLayout in each row. That id depends only on
     * the shop layout, not on the position.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return if(shopType == ShopListLayout.GRID) R.id.groceriesProductSwipe else R.id.productSwipe
    }

    /**
     * Set in onCreateViewHolder and read by ProductListViewHolder.bind for string formatting, so
     * binding relies on a holder having been created first.
     */
    protected lateinit var context: Context

    override fun getItemCount(): Int {
        // For example, 2 offers and 3 products give 5 rows. A null list adds 0.
        return (cartOffers?.size ?: 0) + (cartProducts?.size ?: 0)
    }

    override fun getItemViewType(position: Int): Int {
        // With 2 offers, positions 0 and 1 are offers and positions 2 and up are products.
        return if (position < (cartOffers?.size?:0)) OFFERS_VIEW_TYPE else PRODUCTS_VIEW_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Offers are indexed by the adapter position directly, because they come first.
        if (getItemViewType(position) == OFFERS_VIEW_TYPE) {
            if(shopType == ShopListLayout.GRID) {
                (holder as GridProductViewHolder).bind(cartOffers?.get(position), position)
            }else{
                (holder as OfferListViewHolder).bind(cartOffers?.get(position), position)
            }
        } else {
            // Products are shifted down by the offer count. With 2 offers, position 3 binds
            // product index 1, and that index is also what reaches the listener.
            if(shopType == ShopListLayout.GRID) {
                (holder as GridProductViewHolder).bind(cartProducts?.get(position - (cartOffers?.size?:0)), position - (cartOffers?.size?:0))
            }else{
                (holder as ProductListViewHolder).bind(cartProducts?.get(position - (cartOffers?.size?:0)), position - (cartOffers?.size?:0))
            }
        }
    }

    /**
     * The casts in onBindViewHolder depend on the pairing made here. In LIST mode each view type
     * gets its own holder, and in GRID mode both types get GridProductViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Captured here so holders can resolve string resources later.
        context = parent.context
        when (shopType) {
            ShopListLayout.LIST -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_order_completed_product, parent, false)
                return if (viewType == PRODUCTS_VIEW_TYPE) {
                    ProductListViewHolder(view)
                } else {
                    OfferListViewHolder(view)
                }
            }
            ShopListLayout.GRID -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_order_completed_groceries_product, parent, false)
                return GridProductViewHolder(view)
            }
        }
    }

    /**
     * Nullable, so rows bound before a listener is set simply send their clicks nowhere.
     */
    private var listener: ItemActionListener? = null

    fun setCartProductCallBackListener(listener: ItemActionListener) {
        this.listener = listener
    }

    /**
     * Only the products list is swapped out. Offers and their positions stay as they were, and the
     * whole list is redrawn.
     */
    fun updateCartProductData(cartProducts: List<CartProduct>){
        this.cartProducts = cartProducts
        notifyDataSetChanged()
    }

    /**
     * Binds one product row in LIST mode. The position it receives is the index in cartProducts,
     * not the adapter position.
     */
    inner class ProductListViewHolder(val holderView: View) : RecyclerView.ViewHolder(holderView) {

        fun bind(product: CartProduct?, position: Int) {
            // Applied on every bind, so a recycled row takes the swipe setting of this adapter.
            setSwipe(isSwipeAble)
            // The swipe manager tracks rows by adapter position, so the offer count is added back.
            // Product index 0 with 2 offers is adapter position 2.
            mItemManger?.bindView(holderView, position + (cartOffers?.size ?: 0))

            product?.let {
                // A null allowComments counts as allowed. The copy icon is hidden only for a
                // quick-add product whose comments are explicitly disallowed. In swipeable mode
                // the quantity check below decides its visibility again.
                val allowCommentsBooleanTmp = product.allowComments != false
                holderView.findViewById<ImageView>(ViewIds.productCopy)?.visible(!it.isQuickAdd || allowCommentsBooleanTmp)
            }

            holderView.findViewById<TextView>(ViewIds.productTitle)?.text = product?.name

            holderView.findViewById<TextView>(ViewIds.productSubtitle)?.setProductMaterials(product)

            // Covers both a null product and a null or empty comment, which hide the comment line.
            if (!product?.comment.isNullOrEmpty()) {
                holderView.findViewById<TextView>(ViewIds.productSubtitleComment)?.visible(true)
                holderView.findViewById<TextView>(ViewIds.productSubtitleComment)?.text = context.getString(R.string.order_completed_product_item_comment, product?.comment)
            } else {
                holderView.findViewById<TextView>(ViewIds.productSubtitleComment)?.visible(false)
            }

            // A missing price is shown as 0 and a missing quantity as 1. A price of 2.5 with
            // quantity 3 shows 7.5.
            val price = product?.price ?: 0.0
            val quantity = product?.quantity ?: 1
            holderView.findViewById<TextView>(ViewIds.productCount)?.text = quantity.toString()
            holderView.findViewById<TextView>(ViewIds.productPrice)?.setProductPrice(price * quantity)

            // Action handlers are attached only when swiping is enabled. Delete and edit also
            // close the swipe panel after notifying.
            if (isSwipeAble) {
                holderView.findViewById<ImageView>(ViewIds.productTrash)?.singleClick()?.subscribe {
                    listener?.onProductClicked(product, position, ItemAction.DELETE)
                    holderView.findViewById<SwipeLayout>(ViewIds.productSwipe)?.close()
                }

                holderView.findViewById<ImageView>(ViewIds.productEdit)?.singleClick()?.subscribe {
                    listener?.onProductClicked(product, position, ItemAction.EDIT)
                    holderView.findViewById<SwipeLayout>(ViewIds.productSwipe)?.close()
                }

                // total quantity of this product across all cart lines
                val boughtCount = cartProducts?.filter { it.productId == product?.productId }?.map { it.quantity }?.sum()
                        ?: 0
                if (boughtCount < (product?.maxQuantity ?: Integer.MAX_VALUE)) {
                    holderView.findViewById<ImageView>(ViewIds.productCopy)?.singleClick()?.subscribe {
                        listener?.onProductClicked(product, position, ItemAction.COPY)
                        holderView.findViewById<SwipeLayout>(ViewIds.productSwipe)?.close()
                    }
                    holderView.findViewById<ImageView>(ViewIds.productCopy)?.visibility = View.VISIBLE
                } else {
                    holderView.findViewById<ImageView>(ViewIds.productCopy)?.visibility = View.GONE
                }

                // Tapping the row body counts as an edit, and a long press opens the swipe panel.
                holderView.findViewById<LinearLayout>(ViewIds.productContainer)?.singleClick()?.subscribe {
                    listener?.onProductClicked(product, position, ItemAction.EDIT)
                }

                holderView.findViewById<LinearLayout>(ViewIds.productContainer)?.setOnLongClickListener {
                    holderView.findViewById<SwipeLayout>(ViewIds.productSwipe)?.open()
                    true
                }
            }
        }

        /**
         * Switches swiping together with the click and focus state of the SwipeLayout and the
         * content container. The default is disabled.
         */
        private fun setSwipe(enabled: Boolean = false) {
            holderView.findViewById<SwipeLayout>(ViewIds.productSwipe)?.setSwipeEnabled(enabled)
            holderView.findViewById<SwipeLayout>(ViewIds.productSwipe)?.setClickable(enabled)
            holderView.findViewById<SwipeLayout>(ViewIds.productSwipe)?.setFocusable(enabled)
            holderView.findViewById<LinearLayout>(ViewIds.productContainer)?.isClickable = enabled
            holderView.findViewById<LinearLayout>(ViewIds.productContainer)?.isFocusable = enabled
        }

    }

    /**
     * Binds one offer row in LIST mode, using the same layout as products. The position is both
     * the offer index and the adapter position.
     */
    inner class OfferListViewHolder(val holderView: View) : RecyclerView.ViewHolder(holderView) {

        fun bind(offer: CartOffer?, position: Int) {
            setSwipe(isSwipeAble)
            mItemManger?.bindView(holderView, position)

            // Closes the panel on every bind, so a recycled row does not show as swiped open.
            holderView.findViewById<SwipeLayout>(ViewIds.productSwipe)?.close()

            holderView.findViewById<TextView>(ViewIds.productTitle)?.text = offer?.offer?.title
            // An offer row always shows a quantity of 1 and the offer's own price, not a total.
            holderView.findViewById<TextView>(ViewIds.productCount)?.text = 1.toString()
            holderView.findViewById<TextView>(ViewIds.productPrice)?.setProductPrice(offer?.price ?: 0.0)
            holderView.findViewById<TextView>(ViewIds.productSubtitle)?.setOffersProductString(offer?.products)

            // Same actions as product rows, minus copy, and reported through onOfferClicked.
            if (isSwipeAble) {
                holderView.findViewById<ImageView>(ViewIds.productTrash)?.singleClick()?.subscribe {
                    listener?.onOfferClicked(offer, position, ItemAction.DELETE)
                    holderView.findViewById<SwipeLayout>(ViewIds.productSwipe)?.close()
                }

                holderView.findViewById<ImageView>(ViewIds.productEdit)?.singleClick()?.subscribe {
                    listener?.onOfferClicked(offer, position, ItemAction.EDIT)
                    holderView.findViewById<SwipeLayout>(ViewIds.productSwipe)?.close()
                }

                holderView.findViewById<LinearLayout>(ViewIds.productContainer)?.singleClick()?.subscribe {
                    listener?.onOfferClicked(offer, position, ItemAction.EDIT)
                }
                holderView.findViewById<LinearLayout>(ViewIds.productContainer)?.setOnLongClickListener {
                    holderView.findViewById<SwipeLayout>(ViewIds.productSwipe)?.open()
                    true
                }
            }
        }

        private fun setSwipe(enabled: Boolean) {
            holderView.findViewById<SwipeLayout>(ViewIds.productSwipe)?.setSwipeEnabled(enabled)
            holderView.findViewById<SwipeLayout>(ViewIds.productSwipe)?.setClickable(enabled)
            holderView.findViewById<SwipeLayout>(ViewIds.productSwipe)?.setFocusable(enabled)
            holderView.findViewById<LinearLayout>(ViewIds.productContainer)?.isClickable = enabled
            holderView.findViewById<LinearLayout>(ViewIds.productContainer)?.isFocusable = enabled
        }
    }

    /**
     * Binds both offers and products in GRID mode. Each overload uses the groceries views and the
     * groceries swipe id.
     */
    inner class GridProductViewHolder(val holderView: View) : RecyclerView.ViewHolder(holderView) {

        /**
         * As in the LIST holder, position is the index in cartProducts, and the offer count is
         * added back for the swipe manager.
         */
        fun bind(product: CartProduct?, position: Int){
            setSwipe(isSwipeAble)
            mItemManger?.bindView(holderView, position + (cartOffers?.size ?: 0))

            // Badge and image are set on every bind, so a recycled row does not keep them from
            // another item. The placeholder covers both loading and failure.
            setBadge(product?.badge)
            holderView.findViewById<ImageView>(ViewIds.groceriesProductImageView)?.loadImage(product?.image, placeholder = R.drawable.ic_item_placeholder, error = R.drawable.ic_item_placeholder)

            holderView.findViewById<TextView>(ViewIds.groceriesProductTitle)?.text = product?.name

            holderView.findViewById<TextView>(ViewIds.text_view_description)?.setProductMaterials(product)

            // A null or empty comment hides the comments view, and any other comment is shown as
            // is, without the formatted prefix used in LIST mode.
            val comment = product?.comment
            if (comment != null) {
                if (comment.isNotEmpty()) {
                    holderView.findViewById<TextView>(ViewIds.text_view_comments)?.visible(true)
                    holderView.findViewById<TextView>(ViewIds.text_view_comments)?.text = comment
                }
                else{
                    holderView.findViewById<TextView>(ViewIds.text_view_comments)?.visible(false)
                }
            } else {
                holderView.findViewById<TextView>(ViewIds.text_view_comments)?.visible(false)
            }

            // Does nothing when product is null, which leaves the metric view as it was.
            product?.setMetricDescription()

            // The grid shows the unit price next to the undiscounted price, not multiplied by
            // quantity. Missing values fall back to 0.0, 0.0 and 1.
            setPriceAndQuantity(product?.price ?: 0.0, product?.priceWithoutDiscount ?: 0.0, product?.quantity ?: 1)

            if (isSwipeAble) {
                holderView.findViewById<ImageView>(ViewIds.productTrash)?.singleClick()?.subscribe {
                    listener?.onProductClicked(product, position, ItemAction.DELETE)
                    holderView.findViewById<SwipeLayout>(ViewIds.groceriesProductSwipe)?.close()
                }

                holderView.findViewById<ImageView>(ViewIds.productEdit)?.singleClick()?.subscribe {
                    listener?.onProductClicked(product, position, ItemAction.EDIT)
                    holderView.findViewById<SwipeLayout>(ViewIds.groceriesProductSwipe)?.close()
                }

                holderView.findViewById<LinearLayout>(ViewIds.groceriesProductContainer)?.singleClick()?.subscribe {
                    listener?.onProductClicked(product, position, ItemAction.EDIT)
                }
                holderView.findViewById<LinearLayout>(ViewIds.groceriesProductContainer)?.setOnLongClickListener {
                    holderView.findViewById<SwipeLayout>(ViewIds.groceriesProductSwipe)?.open()
                    true
                }
            }
        }

        /**
         * Returns before touching the row when the offer or its inner offer is null. Swipe state,
         * texts and handlers then stay as they were.
         */
        fun bind(offer: CartOffer?, position: Int){
            val cartOffer = offer?.offer ?: return
            setSwipe(isSwipeAble)
            mItemManger?.bindView(holderView, position)

            holderView.findViewById<SwipeLayout>(ViewIds.groceriesProductSwipe)?.close()

            setBadge(cartOffer.badge)
            holderView.findViewById<ImageView>(ViewIds.groceriesProductImageView)?.loadImage(cartOffer.menuImageUrl, placeholder = R.drawable.ic_item_placeholder, error = R.drawable.ic_item_placeholder)

            holderView.findViewById<TextView>(ViewIds.groceriesProductTitle)?.text = cartOffer.title

            // Adds the offer's metric text, then applies it to the divider view.
            holderView.findViewById<TextViewDotDivider>(ViewIds.groceriesCartProductListItemMetric)?.addTextString(cartOffer.metricUnitDescription)
            holderView.findViewById<TextViewDotDivider>(ViewIds.groceriesCartProductListItemMetric)?.applyTexts()

            // One product name per line. A null products list hides the description, but an empty
            // list gives an empty string and keeps it visible.
            val desc = offer.products?.joinToString(separator = "\n") { it.name }
            holderView.findViewById<TextView>(ViewIds.text_view_description)?.apply {
                if(desc != null){
                    text = desc
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }

            // The offer price is passed as both the current and the undiscounted price, with a
            // quantity of 1.
            setPriceAndQuantity(offer.price, offer.price, 1)

            if (isSwipeAble) {
                holderView.findViewById<ImageView>(ViewIds.productTrash)?.singleClick()?.subscribe {
                    listener?.onOfferClicked(offer, position, ItemAction.DELETE)
                    holderView.findViewById<SwipeLayout>(ViewIds.groceriesProductSwipe)?.close()
                }

                holderView.findViewById<ImageView>(ViewIds.productEdit)?.singleClick()?.subscribe {
                    listener?.onOfferClicked(offer, position, ItemAction.EDIT)
                    holderView.findViewById<SwipeLayout>(ViewIds.groceriesProductSwipe)?.close()
                }

                holderView.findViewById<LinearLayout>(ViewIds.groceriesProductContainer)?.singleClick()?.subscribe {
                    listener?.onOfferClicked(offer, position, ItemAction.EDIT)
                }
                holderView.findViewById<LinearLayout>(ViewIds.groceriesProductContainer)?.setOnLongClickListener {
                    holderView.findViewById<SwipeLayout>(ViewIds.groceriesProductSwipe)?.open()
                    true
                }
            }
        }

        /**
         * Same switching as the LIST holders, but applied to the groceries swipe layout and
         * container.
         */
        private fun setSwipe(enabled: Boolean = false) {
            holderView.findViewById<SwipeLayout>(ViewIds.groceriesProductSwipe)?.setSwipeEnabled(enabled)
            holderView.findViewById<SwipeLayout>(ViewIds.groceriesProductSwipe)?.setClickable(enabled)
            holderView.findViewById<SwipeLayout>(ViewIds.groceriesProductSwipe)?.setFocusable(enabled)
            holderView.findViewById<LinearLayout>(ViewIds.groceriesProductContainer)?.isClickable = enabled
            holderView.findViewById<LinearLayout>(ViewIds.groceriesProductContainer)?.isFocusable = enabled
        }

        /**
         * Hides the badge first, so a row without a badge does not keep one from its previous
         * item. It is shown again only after being built from this badge.
         */
        private fun setBadge(badge: Badge?) {
            setVisibility(holderView.findViewById<TextBadgeView>(ViewIds.groceriesCartProductBadgeView), View.GONE)
            if (badge != null) {
                holderView.findViewById<TextBadgeView>(ViewIds.groceriesCartProductBadgeView).createCustomBadge(badge.title, badge.fontColor, badge.backgroundColor, badge.icon)
                setVisibility(holderView.findViewById<TextBadgeView>(ViewIds.groceriesCartProductBadgeView), View.VISIBLE)
            }
        }

        /**
         * The quantity text and the two prices are set together, so any grid row updates both.
         */
        private fun setPriceAndQuantity(price: Double, priceWithoutDiscount: Double, quantity: Int) {
            holderView.findViewById<TextView>(ViewIds.groceriesProductCount)?.text = quantity.toString()
            holderView.findViewById<ItemPriceView>(ViewIds.groceriesCartProductItemPriceView)?.setUpView(price, priceWithoutDiscount)
        }

        /**
         * Adds size info and metric description as separate segments of the divider view, skipping
         * empty ones. The view is shown only when at least one was added, and hidden otherwise.
         */
        private fun CartProduct.setMetricDescription() {
            if (!sizeInfo.isNullOrEmpty()) {
                holderView.findViewById<TextViewDotDivider>(ViewIds.groceriesCartProductListItemMetric)?.addTextString(sizeInfo)
            }
            if (!metricDescription.isNullOrEmpty()) {
                holderView.findViewById<TextViewDotDivider>(ViewIds.groceriesCartProductListItemMetric)?.addTextString(metricDescription)
            }

            if (!sizeInfo.isNullOrEmpty() || !metricDescription.isNullOrEmpty()) {
                holderView.findViewById<TextViewDotDivider>(ViewIds.groceriesCartProductListItemMetric)?.applyTexts()
                holderView.findViewById<TextViewDotDivider>(ViewIds.groceriesCartProductListItemMetric).visible(true)
            } else {
                holderView.findViewById<TextViewDotDivider>(ViewIds.groceriesCartProductListItemMetric).visible(false)
            }
        }

    }

}
