/*
 * Fills one grocery list row from either a Product or an Offer, setting the title, image, badge,
 * price, metric line and quick-add control. For a product, the quantity is read from the
 * CartManager cart by product code and recorded in quantityMap. Each later quantity change from
 * the quick-add view writes to that map again and is forwarded to the listener. Whether the
 * quick-add button is enabled depends on cart state: a selected address, a viewing shop that is
 * open and serving, and, for products, stock and variations. Offers never get a clickable
 * quick-add control and ignore quantity updates, and a tap on the row goes to the listener's
 * product or offer callback.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Badge
import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.groceries.categoryitems.ProductItemListener
import gr.bribenor.com.clickdelivery.groceries.categoryitems.QuantityUpdateListener
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.SelectableViewHolder
import gr.bribenor.com.clickdelivery.presentation.views.ItemPriceView
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView
import gr.bribenor.com.clickdelivery.presentation.views.TextViewDotDivider
import gr.bribenor.com.clickdelivery.presentation.views.groceries.GroceriesQuickAddView
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadImage

/**
 * quantityMap maps a product code to its displayed quantity and is written on every product bind
 * and every quantity update. Because listener is nullable, all listener callbacks are silently
 * skipped when it is null.
 */
class GroceryItemViewHolder(
        itemView: View,
        private val listener: ProductItemListener?,
        var quantityMap: HashMap<String, Int>
) : SelectableViewHolder<Any>(itemView) {


    /**
     * The same placeholder drawable is used while loading and on error, and greyscale is applied
     * only when shouldBeGreyedOut is true; nothing happens if the row has no product image view.
     */
    private fun loadImage(url: String?, shouldBeGreyedOut: Boolean) {
        itemView.findViewById<ImageView>(ViewIds.productImageView)?.let {
            it.loadImage(url = url,
                    isGrayscale = shouldBeGreyedOut,
                    placeholder = R.drawable.ic_item_placeholder,
                    error = R.drawable.ic_item_placeholder)
        }

    }

    private fun setBadge(badge: Badge?) {
        // The badge is hidden first, so a row re-bound without a usable badge does not keep a
        // badge from an earlier item.
        itemView.findViewById<TextBadgeView>(ViewIds.groceriesCartProductBadgeView)?.visible(false, View.GONE)
        badge?.apply {
            // A badge whose title is null or empty stays hidden, even if it has colours or an
            // icon.
            if (!title.isNullOrEmpty()) {
                itemView.findViewById<TextBadgeView>(ViewIds.groceriesCartProductBadgeView)?.createCustomBadge(title, fontColor, backgroundColor, icon)
                itemView.findViewById<TextBadgeView>(ViewIds.groceriesCartProductBadgeView)?.visible(visibility = true)
            }
        }
    }

    /**
     * Size info is added before the metric description, so with "500g" and "per kg" both pieces go
     * to the divider view in that order. With only one present, only that one is added.
     */
    private fun setMetricDescription(sizeInfo: String?, metricDescription: String?) {
        if (!sizeInfo.isNullOrEmpty()) {
            itemView.findViewById<TextViewDotDivider>(ViewIds.groceriesCartProductListItemMetric)?.addTextString(sizeInfo)
        }
        if (!metricDescription.isNullOrEmpty()) {
            itemView.findViewById<TextViewDotDivider>(ViewIds.groceriesCartProductListItemMetric)?.addTextString(metricDescription)
        }
        // The metric line is shown only when at least one of the texts is present
        (if (!sizeInfo.isNullOrEmpty() || !metricDescription.isNullOrEmpty()) {
            // The if-expression yields true after applying the texts, or false without calling
            // applyTexts, and apply passes that Boolean as this to visible().
            itemView.findViewById<TextViewDotDivider>(ViewIds.groceriesCartProductListItemMetric)?.applyTexts()
            true
        } else false).apply {
            itemView.findViewById<TextViewDotDivider>(ViewIds.groceriesCartProductListItemMetric)?.visible(this)
        }
    }

    /**
     * Branches are checked in order and the first match wins. For example, an in-stock product in
     * a closed shop is disabled by the second branch and never reaches the stock check.
     */
    private fun setQuickAddButton(product: Product?) {
        when {
            !CartManager.getInstance().hasSelectedAddress() || !CartManager.getInstance().hasViewingShop() -> {
                itemView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.disableAddButton(true)
            }
            // Comparing with != true treats a missing viewing shop, missing info or null flags the
            // same as closed or not serving.
            CartManager.getInstance().viewingShop?.info?.isOpen != true || CartManager.getInstance().viewingShop?.info?.isServing != true -> {
                itemView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.disableAddButton(true)
            }
            product == null || product.isInShortage -> {
                itemView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.disableAddButton(true)
            }
            product.hasVariations -> {
                // Products with variations are added through the product screen
                itemView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.setClickable(false)
                // Unlike the else branch, no click subscription is made here.
                itemView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.disableAddButton(false)
            }
            else -> {
                itemView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.setClickable(true)
                itemView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.disableAddButton(false)
                // A new subscription is made on each bind that reaches this branch, and it calls
                // onAddToCartClicked on the quick-add view itself.
                itemView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.singleClick()?.subscribe {
                    itemView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.onAddToCartClicked()
                }
            }
        }
    }

    /**
     * Items that are neither Product nor Offer leave the row's views as they were.
     */
    override fun bind(item: Any, position: Int) {
        if (item is Product) {
            itemView.findViewById<TextView>(ViewIds.groceriesProductTitle)?.text = item.name

            loadImage(item.menuImageUrl, item.isInShortage)

            setBadge(item.badge)

            itemView.findViewById<ItemPriceView>(ViewIds.groceriesCartProductItemPriceView)?.setUpView(item.price, item.priceWithoutDiscount)

            // A product not in the cart gets quantity 0.
            val quantity = CartManager.getInstance().getCartProductForCode(item.code)?.quantity ?: 0

            quantityMap[item.code] = quantity

            // Products with variations start the control at 0 even when the cart holds some. With
            // 3 in the cart, the control shows 0 while quantityMap still records 3. maxQuantity is
            // passed as the upper limit.
            itemView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.setupWith(GroceriesQuickAddView.QuantityDataModel((if (item.hasVariations) 0 else quantity), item.maxQuantity), listener, object : QuantityUpdateListener {
                override fun onQuantityUpdate(quantity: Int) {
                    // The map is updated before the listener hears about the change.
                    quantityMap[item.code] = quantity
                    listener?.onProductUpdate(item, quantity)
                }
            })
            setMetricDescription(item.sizeInfo, item.metricDescription)

            itemView.singleClick().subscribe {
                listener?.onProductClicked(item)
            }
            // The quick-add state is set after setupWith, so these enable and click settings are
            // the last applied.
            setQuickAddButton(item)
        } else if (item is Offer) {
            itemView.findViewById<TextView>(ViewIds.groceriesProductTitle)?.text = item.title

            loadImage(item.menuImageUrl, false)
            setBadge(item.badge)
            // The price without discount is passed as 0.0 and the third argument as true for
            // offers.
            itemView.findViewById<ItemPriceView>(ViewIds.groceriesCartProductItemPriceView)?.setUpView(item.price, 0.0, true)

            // Offers start at 0 with Int.MAX_VALUE as the limit. The empty callback means offer
            // quantities are never stored in quantityMap or sent to the listener.
            itemView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.setupWith(GroceriesQuickAddView.QuantityDataModel(0, Int.MAX_VALUE), listener, object : QuantityUpdateListener {
                override fun onQuantityUpdate(quantity: Int) {
                }
            })
            setMetricDescription(item.metricUnitDescription, null)
            itemView.singleClick().subscribe {
                listener?.onOfferClicked(item)
            }

            // This uses the same address and shop checks as setQuickAddButton but has no stock or
            // variation checks. Only the enabled state varies, and the control is never clickable.
            itemView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.setClickable(false)
            when {
                !CartManager.getInstance().hasSelectedAddress() || !CartManager.getInstance().hasViewingShop() -> {
                    itemView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.disableAddButton(true)
                }
                CartManager.getInstance().viewingShop?.info?.isOpen != true || CartManager.getInstance().viewingShop?.info?.isServing != true -> {
                    itemView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.disableAddButton(true)
                }
                else -> {
                    itemView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.disableAddButton(false)
                }
            }
        }
    }
}
