/*
 * Shows the products of an order using one of two row layouts, picked from shopType at
 * construction: GRID gets GroceriesProductViewHolder, and any other value gets
 * ListProductViewHolder. On every bind, both holders first turn off swipe, click and focus on the
 * row, then fill the title, customisation and comment from a UserOrder.Product. Text fields that
 * are null or empty are hidden or blanked. The list holder shows one total of price times
 * quantity. The groceries holder also shows an image, a badge and a metric line, and passes both
 * the price and the undiscounted price to ItemPriceView.
 */
package gr.bribenor.com.clickdelivery.presentation.views.cart.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.daimajia.swipe.SwipeLayout
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Badge
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.presentation.views.ItemPriceView
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView
import gr.bribenor.com.clickdelivery.presentation.views.TextViewDotDivider
import gr.bribenor.com.clickdelivery.view.extensions.setProductPrice
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadImage

class CartProductAdapter(private val shopType:ShopListLayout) : BaseListAdapter<UserOrder.Product>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapter<UserOrder.Product>.BaseViewHolder {
        // viewType is ignored, so every row in one adapter uses the same layout.
        return if (shopType == ShopListLayout.GRID) {
            GroceriesProductViewHolder(inflate(R.layout.list_item_order_completed_groceries_product, parent))
        } else {
            ListProductViewHolder(inflate(R.layout.list_item_order_completed_product, parent))
        }

    }

    inner class ListProductViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun onBindData(product: UserOrder.Product?) {
            // Runs on every bind, so each row's swipe and click state is reset before any data is
            // shown.
            setSwipe(false)

            // When product is null this block is skipped, so the title keeps whatever text and
            // visibility the row already had.
            product?.let {
                val title = it.name
                if (title != null) {
                    if (title.isNotEmpty()) {
                        containerView.findViewById<TextView>(ViewIds.productTitle)?.visible(true)
                        containerView.findViewById<TextView>(ViewIds.productTitle)?.text = title
                    } else containerView.findViewById<TextView>(ViewIds.productTitle)?.visible(false)
                } else containerView.findViewById<TextView>(ViewIds.productTitle)?.visible(false)
            }

            val subtitle = product?.customisation
            if (subtitle != null && subtitle.isNotEmpty()) {
                containerView.findViewById<TextView>(ViewIds.productSubtitle)?.visible(true)
                containerView.findViewById<TextView>(ViewIds.productSubtitle)?.text = subtitle
            } else containerView.findViewById<TextView>(ViewIds.productSubtitle)?.visible(false)

            val productComment = product?.comment
            if (productComment != null && productComment.isNotEmpty()) {
                containerView.findViewById<TextView>(ViewIds.productSubtitleComment)?.visible(true)
                containerView.findViewById<TextView>(ViewIds.productSubtitleComment)?.text = productComment
            } else containerView.findViewById<TextView>(ViewIds.productSubtitleComment)?.visible(false)

            // A null price counts as 0.0 and a null quantity counts as 1. For example, a price of
            // 2.5 and a quantity of 3 give setProductPrice(7.5), while the count view shows "3".
            val price = product?.price ?: 0.0
            val multiplier = product?.quantity ?: 1
            containerView.findViewById<TextView>(ViewIds.productCount)?.text = "$multiplier"
            containerView.findViewById<TextView>(ViewIds.productPrice)?.setProductPrice(price * multiplier)

        }

        /**
         * Applies the same flag to the SwipeLayout and to the inner container. With false, neither
         * one swipes, takes clicks or takes focus.
         */
        private fun setSwipe(enable: Boolean = false) {
            containerView.findViewById<SwipeLayout>(ViewIds.productSwipe)?.apply {
                isSwipeEnabled = enable
            }

            containerView.findViewById<SwipeLayout>(ViewIds.productSwipe)?.apply { isClickable = enable }
            containerView.findViewById<SwipeLayout>(ViewIds.productSwipe)?.apply { isFocusable = enable }
            containerView.findViewById<LinearLayout>(ViewIds.productContainer)?.apply { isClickable = enable }
            containerView.findViewById<LinearLayout>(ViewIds.productContainer)?.apply { isFocusable = enable }
        }
    }

    inner class GroceriesProductViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun onBindData(product: UserOrder.Product?) {

            // Done before any data is bound, so the row cannot be clicked or swiped whatever state
            // it had before.
            disableListeners()

            // The badge view is hidden first and shown again only for a non-null badge.
            setBadge(product?.badge)

            containerView.findViewById<ImageView>(ViewIds.groceriesProductImageView)?.let {
                it.loadImage(url = product?.getImage(), placeholder = R.drawable.ic_item_placeholder, error = R.drawable.ic_item_placeholder)
            }

            // The title is cleared first, so a null or empty name leaves it blank instead of
            // keeping earlier text. Its visibility is never changed.
            containerView.findViewById<TextView>(ViewIds.groceriesProductTitle)?.text = ""
            product?.name?.let {
                if (it.isNotEmpty()) {
                    containerView.findViewById<TextView>(ViewIds.groceriesProductTitle)?.text = product.name
                }
            }

            containerView.findViewById<TextView>(ViewIds.text_view_description)?.let {
                val description = product?.customisation
                if (!description.isNullOrEmpty()) {
                    it.text = product?.customisation
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
            product?.let {
                setMetricDescription(it)
            }

            // The comments view starts hidden and is shown only for a non-empty comment. A null
            // comment leaves it hidden.
            containerView.findViewById<TextView>(ViewIds.text_view_comments)?.let {comments->
                comments.visible(false)
                product?.comment?.let {comment->
                    if(comment.isNotEmpty()){
                        comments.visible(true)
                        comments.text = comment
                    }else{
                        comments.visible(false)
                    }

                }
            }

            // Null values become 0.0 for both prices and 1 for quantity. Unlike the list holder,
            // the price is not multiplied by quantity here; quantity only fills the count text.
            setPriceAndQuantity(product?.price ?: 0.0, product?.priceWithoutDiscount ?: 0.0, product?.quantity ?: 1)

        }

        private fun setPriceAndQuantity(productPrice: Double, priceWithoutDiscount: Double, quantity: Int) {
            containerView.findViewById<TextView>(ViewIds.groceriesProductCount)?.text = "$quantity"
            containerView.findViewById<ItemPriceView>(ViewIds.groceriesCartProductItemPriceView)?.setUpView(productPrice,priceWithoutDiscount)

        }

        /**
         * An offer hides the metric line and returns before any text is added. Otherwise sizeInfo
         * and then metricDescription are each added when non-empty, then the line is applied and
         * shown. When both are empty it is hidden. For example, sizeInfo "500g" with an empty
         * metricDescription adds one text and shows the line.
         */
        private fun setMetricDescription(product: UserOrder.Product){
            if(product.isOffer == true) {
                containerView.findViewById<TextViewDotDivider>(ViewIds.groceriesCartProductListItemMetric)?.visible(false)
                return
            }
            if(!product.sizeInfo.isNullOrEmpty()) containerView.findViewById<TextViewDotDivider>(ViewIds.groceriesCartProductListItemMetric)?.addTextString(product.sizeInfo)
            if(!product.metricDescription.isNullOrEmpty()) containerView.findViewById<TextViewDotDivider>(ViewIds.groceriesCartProductListItemMetric)?.addTextString(product.metricDescription)

            if(product.sizeInfo.isNullOrEmpty() && product.metricDescription.isNullOrEmpty()){ containerView.findViewById<TextViewDotDivider>(ViewIds.groceriesCartProductListItemMetric)?.visible(false) }
            else { containerView.findViewById<TextViewDotDivider>(ViewIds.groceriesCartProductListItemMetric)?.applyTexts()
            containerView.findViewById<TextViewDotDivider>(ViewIds.groceriesCartProductListItemMetric)?.visible(true)}

        }

        /**
         * Switches off click, focus and swipe on both the container and the SwipeLayout, so the
         * row cannot be interacted with.
         */
        private fun disableListeners() {
            containerView.findViewById<LinearLayout>(ViewIds.groceriesProductContainer)?.apply {
                isClickable = false
                isFocusable = false
            }

            containerView.findViewById<SwipeLayout>(ViewIds.groceriesProductSwipe)?.apply {
                isSwipeEnabled = false
                isClickable = false
                isFocusable = false
            }
        }

        /**
         * Passes the badge's title, font color, background color and icon to createCustomBadge,
         * then makes the badge view visible.
         */
        private fun setBadge(badge: Badge?) {
            containerView.findViewById<TextBadgeView>(ViewIds.groceriesCartProductBadgeView)?.visible(false)

            badge?.let {
                containerView.findViewById<TextBadgeView>(ViewIds.groceriesCartProductBadgeView)?.createCustomBadge(it.title, it.fontColor, it.backgroundColor, it.icon)
                containerView.findViewById<TextBadgeView>(ViewIds.groceriesCartProductBadgeView)?.visible(true)
            }
        }

    }


}
