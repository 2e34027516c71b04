/*
 * Shows a list of products from which one is picked, either as rows with a radio button or as
 * grocery cards in a grid. isInGridMode is fixed at construction and decides both which layout is
 * inflated and which holder binds. selectedIndex starts at the product whose code equals
 * selectedCode. A tap on a product that is not in shortage updates selectedIndex, reports the
 * product through onItemSelected and rebinds every row. All holders share lastClicked, so a tap
 * within CLICK_TIME_INTERVAL ms of the last accepted tap on any row is dropped.
 */
package gr.bribenor.com.clickdelivery.offertier.sheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.groceries.categoryitems.QuantityUpdateListener
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.HeaderFooterAdapter
import gr.bribenor.com.clickdelivery.presentation.views.ItemPriceView
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView
import gr.bribenor.com.clickdelivery.presentation.views.TextViewDotDivider
import gr.bribenor.com.clickdelivery.presentation.views.groceries.GroceriesQuickAddView
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadImage

class ProductSelectionAdapter(
    private val items: List<Product>,
    private val selectedCode: String,
    private val isInGridMode: Boolean = false,
    private val onItemSelected: (product: Product, shouldDismiss: Boolean) -> Unit,
) : HeaderFooterAdapter() {

    /**
     * Time in ms of the last accepted click. Starting at 0 means the first click always passes the
     * check in shouldIgnoreClick.
     */
    private var lastClicked: Long = 0
    /**
     * Position of the chosen product, or -1 when none is chosen. The list rows compare it with
     * their own position to set the radio button.
     */
    private var selectedIndex: Int

    init {
        // For example, codes A, B, C with selectedCode B give 1. A code that matches no product
        // gives -1, so no radio button starts checked.
        selectedIndex = items.firstOrNull { it.code == selectedCode }?.let { items.indexOf(it) } ?: -1
    }

    private fun shouldIgnoreClick(): Boolean {
        // The comparison is inclusive and only accepted clicks move the window. With the last
        // accepted click at 1000, a click at 1500 (500 ms later) is ignored and lastClicked stays
        // 1000. A click at 1551 (551 ms later) passes and sets lastClicked to 1551.
        return if (System.currentTimeMillis() - lastClicked <= CLICK_TIME_INTERVAL) {
            true
        } else {
            lastClicked = System.currentTimeMillis()
            false
        }
    }

    override fun getBaseItemCount(): Int = items.size

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The safe casts mean that a holder of any other type is left unbound instead of throwing.
        if (isInGridMode) {
            (holder as? GroceriesViewHolder)?.bind(position)
        } else {
            (holder as? OfferViewHolder2)?.bind(position)
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is not consulted. Every item view gets the same layout, chosen by the mode
        // flag.
        return if (isInGridMode) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_menu_grocceries_item, parent, false)

            GroceriesViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_offer_tier, parent, false)

            OfferViewHolder2(view)
        }
    }

    inner class OfferViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val offerRadioButton: RadioButton? = itemView.findViewById(R.id.offer_radio_button)
        private val offerTitleTextView: TextView? = itemView.findViewById(R.id.offer_title_text_view)
        private val offerTextBadgeView: TextBadgeView? = itemView.findViewById(R.id.offer_badge_view)
        private val offerArrowImageView: ImageView? = itemView.findViewById(R.id.offer_arrow_image_view)

        fun bind(position: Int) {
            val product = items[position]
            // A product with an empty name shows the offer_tier_choose string resource as its
            // title instead.
            if (product.name.isEmpty()) {
                offerTitleTextView?.text = itemView.context.resources.getString(R.string.offer_tier_choose)
            } else {
                offerTitleTextView?.text = product.name
            }

            // The else branch hides the badge view. This matters because a recycled row may still
            // show the badge of the product it held before.
            product.badge?.let { badge ->
                offerTextBadgeView?.createCustomBadge(
                    badge.title,
                    badge.fontColor,
                    badge.backgroundColor,
                    badge.icon
                )
                offerTextBadgeView?.visibility = View.VISIBLE
            } ?: kotlin.run {
                offerTextBadgeView?.visibility = View.GONE
            }

            // A product in shortage is drawn unchecked and at half opacity, with the arrow hidden
            // but still taking its space, and the row is marked not clickable.
            when (product.isInShortage) {
                true -> {
                    offerRadioButton?.isChecked = false
                    offerRadioButton?.alpha = 0.5f
                    itemView.isClickable = false
                    offerTitleTextView?.alpha = 0.5f
                    offerArrowImageView?.visibility = View.INVISIBLE
                }
                false -> {
                    // Only the row at selectedIndex is checked, so at most one radio button is on
                    // after a full rebind.
                    offerRadioButton?.isChecked = selectedIndex == position
                    offerRadioButton?.alpha = 1f
                    itemView.isClickable = true
                    offerTitleTextView?.alpha = 1f
                    offerArrowImageView?.visibility = View.VISIBLE
                    // The listener keeps the position and product from this bind. It passes true
                    // for shouldDismiss, and it runs only when the shared debounce lets the tap
                    // through.
                    itemView.singleClick {
                        if (!shouldIgnoreClick()) {
                            selectedIndex = position
                            onItemSelected(product, true)
                            // Rebinding every row is what clears the radio button on the row that
                            // was checked before.
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    inner class GroceriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val groceriesProductTitle: TextView? = itemView.findViewById(R.id.groceriesProductTitle)
        private val groceriesCartProductBadgeView: TextBadgeView? = itemView.findViewById(R.id.groceriesCartProductBadgeView)
        private val groceriesQuickAddView: GroceriesQuickAddView? = itemView.findViewById(R.id.groceriesQuickAddView)
        private val productImageView: ImageView? = itemView.findViewById(R.id.productImageView)
        private val groceriesCartProductListItemMetric: TextViewDotDivider? =
            itemView.findViewById(R.id.groceriesCartProductListItemMetric)
        private val groceriesCartProductItemPriceView: ItemPriceView? =
            itemView.findViewById(R.id.groceriesCartProductItemPriceView)

        /**
         * A missing price without discount is passed to the price view as 0.0.
         */
        private fun setItemPrices(price: Double, priceWithoutDiscount: Double?) {
            groceriesCartProductItemPriceView?.setUpView(
                price,
                priceWithoutDiscount ?: 0.0,
                true
            )
        }

        /**
         * Each non-empty part is added to the dot-divided view. For example, sizeInfo "500g" with
         * a null metricDescription adds one text, then applies it and shows the view. When both
         * parts are null or empty, the view is hidden.
         */
        private fun setMetricDescription(sizeInfo: String?, metricDescription: String?) {
            if (!sizeInfo.isNullOrEmpty()) {
                groceriesCartProductListItemMetric?.addTextString(sizeInfo)
            }

            if (!metricDescription.isNullOrEmpty()) {
                groceriesCartProductListItemMetric?.addTextString(metricDescription)
            }

            if (sizeInfo.isNullOrEmpty() && metricDescription.isNullOrEmpty()) {
                groceriesCartProductListItemMetric?.visible(false)
            } else {
                groceriesCartProductListItemMetric?.applyTexts()
                groceriesCartProductListItemMetric?.visible(true)
            }
        }

        fun bind(position: Int) {
            val product = items[position]
            groceriesProductTitle?.text = product.name

            product.badge?.let { badge ->
                groceriesCartProductBadgeView?.createCustomBadge(
                    badge.title,
                    badge.fontColor,
                    badge.backgroundColor,
                    badge.icon
                )
                groceriesCartProductBadgeView?.visibility = View.VISIBLE
            } ?: kotlin.run {
                groceriesCartProductBadgeView?.visibility = View.GONE
            }

            // The card has two tap targets. Tapping the card passes shouldDismiss true, while
            // tapping the quick-add view passes false. Both targets share the same debounce and
            // both rebind all rows.
            if (product.isInShortage.not()) {
                itemView.singleClick {
                    if (!shouldIgnoreClick()) {
                        selectedIndex = position
                        onItemSelected(product, true)
                        notifyDataSetChanged()
                    }
                }
                groceriesQuickAddView?.singleClick {
                    if (!shouldIgnoreClick()) {
                        selectedIndex = position
                        onItemSelected(product, false)
                        notifyDataSetChanged()
                    }
                }
            } else {
                // A product in shortage has both listeners removed, so a recycled card cannot keep
                // the click handler of the product it showed before.
                itemView.setOnClickListener(null)
                groceriesQuickAddView?.setOnClickListener(null)
            }

            // The shortage flag is passed along with the image URL, and the same placeholder
            // drawable is given for both drawable arguments.
            productImageView?.loadImage(
                product.menuImageUrl,
                product.isInShortage,
                R.drawable.ic_item_placeholder,
                R.drawable.ic_item_placeholder
            )

            // Set up with an empty listener and a 0..Int.MAX_VALUE quantity range
            groceriesQuickAddView?.setupWith(
                GroceriesQuickAddView.QuantityDataModel(0, Int.MAX_VALUE),
                null,
                object : QuantityUpdateListener {
                    override fun onQuantityUpdate(quantity: Int) {}
                }
            )

            // The add button is disabled exactly when the product is in shortage, matching the
            // removed click listeners above.
            groceriesQuickAddView?.disableAddButton(product.isInShortage)

            setMetricDescription(product.sizeInfo, product.metricDescription)
            // The metric text and the prices are set on every bind, whether or not the product is
            // in shortage.
            setItemPrices(product.price, product.priceWithoutDiscount)
        }
    }

    companion object {
        /**
         * Length in ms of the debounce window used by shouldIgnoreClick. A click exactly 550 ms
         * after the last accepted one is still ignored.
         */
        private const val CLICK_TIME_INTERVAL: Int = 550
    }
}
