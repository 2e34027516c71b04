/*
 * Drives a RecyclerView list of grocery products and offers, with an optional consent row on top
 * and a category tags footer at the bottom. getItemCount, getItemViewType and onBindViewHolder
 * must agree on positions: when consent is set, every data row sits one position lower.
 * ProductViewHolder binds each item against the shared CartManager state and enables or disables
 * the quick-add control from the selected address, the viewing shop and the shortage flag.
 * quantityMap is shared by binding, the quantity callback and updateQuantities, so a later
 * updateQuantities call refreshes only the rows whose cart quantity changed since they were last
 * bound or edited.
 */
package gr.bribenor.com.clickdelivery.groceries.categoryitems

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.bribenor.domain.model.component.LabelTextComponent
import com.bribenor.domain.model.models_from_main_project.Badge
import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product
import com.bribenor.domain.model.shop.product.ProductAttribute
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter2.BaseListAdapter2
import gr.bribenor.com.clickdelivery.presentation.views.ItemPriceView
import gr.bribenor.com.clickdelivery.presentation.views.TagImageView
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView
import gr.bribenor.com.clickdelivery.presentation.views.TextViewDotDivider
import gr.bribenor.com.clickdelivery.presentation.views.groceries.GroceriesQuickAddView
import gr.bribenor.com.clickdelivery.view.extensions.setHtml
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadGroceriesProductImage
import rx.functions.Action1

/**
 * Quantity edits and product or offer clicks go to listener. Consent row clicks go to
 * consentClickListener, which may be null, and then those clicks do nothing.
 */
class GroceriesListAdapter(
    private val listener: ProductItemListener,
    private val consentClickListener: ConsentClickListener?,
) : BaseListAdapter2<Any>() {
    /**
     * Returned for position 0 when consent is set. createItemViewHolder checks it after
     * VIEW_LOADING_SKELETON and VIEW_LOADING, so it must differ from both or the consent holder is
     * never created.
     */
    val CONSENT_VIEW_TYPE = 5

    /**
     * A non-null value adds a row at position 0 and shifts every data row down by one, so changing
     * it changes the item count and every position.
     */
    var consent: LabelTextComponent? = null
    /**
     * Last known cart quantity per product code, written on bind and on each quantity edit. A
     * missing key means the product has not been bound yet.
     */
    private var quantityMap: HashMap<String, Int> = HashMap()

    /**
     * Raw strings matched against ProductAttribute values by TagsViewHolder. An empty list hides
     * the footer tags.
     */
    var categoryTags: List<String> = listOf()

    /**
     * Picks the holder by view type. Any unmatched type, VIEW_ITEM included, gets a
     * ProductViewHolder.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when {
            viewType == VIEW_LOADING_SKELETON -> SkeletonViewHolder(
                inflate(
                    R.layout.layout_grid_skeleton,
                    parent
                )
            )
            // getItemViewType returns VIEW_LOADING for the last position, and that row is bound as
            // the category tags footer.
            viewType == VIEW_LOADING -> TagsViewHolder(inflate(R.layout.list_item_tags_footer, parent))
            viewType == CONSENT_VIEW_TYPE -> ConsentViewHolder(inflate(R.layout.list_item_consent, parent))
            else -> ProductViewHolder(inflate(R.layout.list_item_groceries_product, parent))
        }
    }

    inner class SkeletonViewHolder(
        override val containerView: View,
    ) : BaseViewHolder(containerView) {
        /**
         * Skeleton rows only show their layout, so binding does nothing.
         */
        override fun onBindData(themeModel: Any?) {

        }
    }

    inner class ConsentViewHolder(
        override val containerView: View,
    ) : BaseViewHolder(containerView) {

        /**
         * Reads the adapter-level consent, not the item, because onBindViewHolder passes null for
         * this row.
         */
        override fun onBindData(item: Any?) {
            consent?.let { consent ->
                containerView.findViewById<ConstraintLayout>(
                    ViewIds.consentContainerView
                )?.visible(true)
                containerView.findViewById<TextView>(
                    ViewIds.consentTextView
                )?.setHtml(consent.text)
                // The click action captures the consent object current at bind time, so a later
                // change to consent reaches the click only after a rebind.
                containerView.findViewById<ConstraintLayout>(
                    ViewIds.consentContainerView
                )?.singleClick()?.subscribe(ConsentClickAction(consent))
            } ?: kotlin.run {
                // With consent null the container is hidden rather than left showing old text.
                containerView.findViewById<ConstraintLayout>(
                    ViewIds.consentContainerView
                )?.visible(false)
            }
        }

        inner class ConsentClickAction(private val consentModel: LabelTextComponent) : Action1<Void> {
            override fun call(t: Void?) {
                // With no consentClickListener the click is ignored.
                consentClickListener?.onConsentClicked(consentModel)
            }

        }
    }

    /**
     * Binds either a Product or an Offer into the same row layout. Any other item leaves the views
     * as they were.
     */
    inner class ProductViewHolder(
        override val containerView: View,
    ) : BaseViewHolder(containerView) {


        /**
         * The shortage flag goes to the image loader. Offer rows always pass false.
         */
        private fun loadImageItem(imageUrl: String?, inShortage: Boolean) {
            containerView.findViewById<ImageView>(ViewIds.groceriesProductListItemImage)?.loadGroceriesProductImage(
                imageUrl, inShortage, placeholder = R.drawable.ic_item_placeholder
            )
        }

        /**
         * When there is no badge it is hidden with View.INVISIBLE as the hidden state, unlike the
         * other hides here, which use the default.
         */
        private fun setBadge(badge: Badge?) {
            badge?.let {
                containerView.findViewById<TextBadgeView>(ViewIds.groceriesProductListItemBadgeView)?.createCustomBadge(
                    badge.title, badge.fontColor, badge.backgroundColor, badge.icon
                )
                containerView.findViewById<TextBadgeView>(ViewIds.groceriesProductListItemBadgeView)
                    ?.visible(true)
            } ?: containerView.findViewById<TextBadgeView>(ViewIds.groceriesProductListItemBadgeView)
                ?.visible(false, View.INVISIBLE)
        }

        /**
         * Adds the size first and then the metric to one dot-divided text view, skipping empty
         * strings. Example: sizeInfo "500g" and an empty metricDescription add only "500g", then
         * the view runs applyTexts and is shown. If both are null or empty, the view is hidden
         * without applyTexts.
         */
        private fun setMetricDescription(sizeInfo: String?, metricDescription: String?) {

            sizeInfo?.let {
                if (it.isNotEmpty()) {
                    containerView.findViewById<TextViewDotDivider>(ViewIds.groceriesProductListItemMetric)
                        ?.addTextString(it)
                }
            }

            metricDescription?.let {
                if (it.isNotEmpty()) {
                    containerView.findViewById<TextViewDotDivider>(ViewIds.groceriesProductListItemMetric)
                        ?.addTextString(it)
                }
            }

            if (sizeInfo.isNullOrEmpty() && metricDescription.isNullOrEmpty()) {
                containerView.findViewById<TextViewDotDivider>(ViewIds.groceriesProductListItemMetric)
                    ?.visible(false)
            } else {
                containerView.findViewById<TextViewDotDivider>(ViewIds.groceriesProductListItemMetric)
                    ?.applyTexts()

                containerView.findViewById<TextViewDotDivider>(ViewIds.groceriesProductListItemMetric)
                    ?.visible(true)
            }

        }

        /**
         * Null or empty tags hide the view and still pass it a fresh DataModel.
         */
        private fun setTags(tags: List<ProductAttribute>?) {
            if (tags == null || tags.isEmpty()) {
                // There is no safe call here, unlike the lines that follow, so the row layout must
                // contain productListTagView.
                containerView.findViewById<TagImageView>(ViewIds.productListTagView)
                    .visible(false)
                containerView.findViewById<TagImageView>(ViewIds.productListTagView)?.addTag(
                    TagImageView.DataModel()
                )
                return
            }

            // Each flag is true if the attribute appears at least once. Other attributes in the
            // list are ignored.
            val isBio = tags.any { it == ProductAttribute.BIO }
            val isGlutenFree = tags.any { it == ProductAttribute.GLUTEN_FREE }
            val isWeighing = tags.any { it == ProductAttribute.WEIGH }

            containerView.findViewById<TagImageView>(ViewIds.productListTagView)
                .visible(true)
            containerView.findViewById<TagImageView>(ViewIds.productListTagView)?.addTag(
                TagImageView.DataModel().apply {
                    this.isBio = isBio
                    this.isGlutenFree = isGlutenFree
                    needsWeighing = isWeighing
                }
            )
        }

        override fun onBindData(item: Any?) {
            if (item is Product) {
                containerView.findViewById<TextView>(ViewIds.groceriesProductListItemDescription)?.text =
                    item.name

                loadImageItem(item.menuImageUrl, item.isInShortage)

                setBadge(item.badge)

                // Looks up the cart line by product code. Null means the product is not in the
                // cart, which gives quantity 0.
                val product = CartManager.getInstance().getCartProductForCode(item.code)

                val quantity = product?.quantity ?: 0

                // remember the bound quantity so updateQuantities can detect changes
                quantityMap[item.code] = quantity

                // Products with variations always show 0, while quantityMap still records the real
                // cart quantity. Example: a variation product with 2 in the cart shows 0, but its
                // code maps to 2.
                containerView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)
                    ?.setupWith(
                        GroceriesQuickAddView.QuantityDataModel(
                            if (item.hasVariations) {
                                0
                            } else {
                                quantity
                            }, item.maxQuantity
                        ), listener, ProductQuantityListener(item)
                    )

                setMetricDescription(item.sizeInfo, item.metricDescription)

                containerView.findViewById<ItemPriceView>(ViewIds.groceriesItemPriceView)?.setUpView(
                    item.price,
                    item.priceWithoutDiscount
                )

                setTags(item.getGroceriesTags())

                // A click on the whole row goes to listener.onProductClicked through
                // ProductClickAction.
                containerView.singleClick().subscribe(ProductClickAction(item))

                // The add button is disabled unless an address is selected and the viewing shop
                // exists, is open and is serving. It is also disabled whenever the product is in
                // shortage. Example: an open, serving shop with isInShortage true still disables
                // it.
                if (!(CartManager.getInstance()
                        .hasSelectedAddress() && CartManager.getInstance().hasViewingShop() && (CartManager.getInstance().viewingShop?.info?.isOpen == true) && (CartManager.getInstance().viewingShop?.info?.isServing == true))
                    || item.isInShortage) {
                    containerView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)
                        ?.disableAddButton(true)
                } else {
                    // Variation products keep the button enabled, but the quick-add view is made
                    // non-clickable and gets no AddToCartAction subscription.
                    if (item.hasVariations) {
                        containerView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.isClickable =
                            false
                        containerView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)
                            ?.disableAddButton(false)
                    } else {
                        containerView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.isClickable =
                            true
                        containerView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)
                            ?.disableAddButton(false)
                        // Only products without variations get a click on the whole quick-add
                        // view, and that click forwards to onAddToCartClicked.
                        containerView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)
                            ?.singleClick()
                            ?.subscribe(AddToCartAction())
                    }
                }

            } else if (item is Offer) {
                containerView.findViewById<TextView>(ViewIds.groceriesProductListItemDescription)?.text =
                    item.title

                loadImageItem(item.menuImageUrl, false)

                setBadge(item.badge)

                // Offers start at 0 with an Int.MAX_VALUE limit and a listener that ignores
                // changes, so offer codes never enter quantityMap.
                containerView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)
                    ?.setupWith(
                        GroceriesQuickAddView.QuantityDataModel(0, Int.MAX_VALUE),
                        listener, NoOpQuantityListener()
                    )

                setMetricDescription(null, item.metricUnitDescription)

                // Offers pass 0.0 as the pre-discount price and true as a third argument, which
                // product rows leave at its default.
                containerView.findViewById<ItemPriceView>(ViewIds.groceriesItemPriceView)
                    ?.setUpView(item.price,
                        0.0,
                        true)

                // Offer rows never show attribute tags.
                setTags(null)

                containerView.singleClick().subscribe(OfferClickAction(item))

                containerView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.isClickable =
                    false

                // Same address and shop test as for products, but with no shortage check.
                if (!CartManager.getInstance().hasSelectedAddress() || !CartManager.getInstance()
                        .hasViewingShop() || !(CartManager.getInstance().viewingShop?.info?.isOpen == true) || !(CartManager.getInstance().viewingShop?.info?.isServing == true)) {
                    containerView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)
                        ?.disableAddButton(true)
                } else {
                    containerView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)
                        ?.disableAddButton(false)
                }
            }

        }

        /**
         * The cast expects a Product. Only the Product branch of onBindData creates this action.
         */
        inner class ProductClickAction(private val item: Any?) : Action1<Void> {
            override fun call(t: Void?) {
                listener.onProductClicked(item as Product)
            }

        }

        /**
         * Forwards a tap on the quick-add view to the view's own add-to-cart handling, looking the
         * view up again at click time.
         */
        inner class AddToCartAction : Action1<Void> {
            override fun call(t: Void?) {
                containerView.findViewById<GroceriesQuickAddView>(ViewIds.groceriesQuickAddView)?.onAddToCartClicked()
            }

        }

        /**
         * Updates quantityMap before notifying listener, so a later updateQuantities call that
         * finds the same cart quantity skips the row. Example: the user sets 3, the map holds 3,
         * and a cart that reports 3 causes no rebind.
         */
        inner class ProductQuantityListener(private val item: Any?) :
            QuantityUpdateListener {
            override fun onQuantityUpdate(quantity: Int) {
                quantityMap[(item as Product).code] = quantity
                listener.onProductUpdate(item, quantity)
            }
        }

        /**
         * Given to offer rows so that quantity changes from their quick-add view go nowhere.
         */
        inner class NoOpQuantityListener : QuantityUpdateListener {
            override fun onQuantityUpdate(quantity: Int) {}
        }

        /**
         * The cast expects an Offer. Only the Offer branch of onBindData creates this action.
         */
        inner class OfferClickAction(private val item: Any?) : Action1<Void> {
            override fun call(t: Void?) {
                listener.onOfferClicked(item as Offer)
            }

        }

    }

    /**
     * Footer row, bound with null. It reads data and categoryTags from the adapter instead of from
     * its item.
     */
    inner class TagsViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        override fun onBindData(themeModel: Any?) {
            // Hidden when the list has no items or there are no category tags.
            if (data.isEmpty() || categoryTags.isEmpty()) {
                containerView.findViewById<RecyclerView>(ViewIds.tagsRecyclerView).visible(false)
                return
            }

            containerView.findViewById<RecyclerView>(ViewIds.tagsRecyclerView).visible(true)

            // A new layout manager and tag adapter are created on every bind, replacing the
            // previous ones.
            val flexboxLayoutManager = FlexboxLayoutManager(context)

            flexboxLayoutManager.setFlexDirection(0)
            flexboxLayoutManager.setJustifyContent(0)

            containerView.findViewById<RecyclerView>(ViewIds.tagsRecyclerView).layoutManager =
                flexboxLayoutManager
            val adapter = GroceriesTagAdapter()

            // Only BIO and GLUTEN_FREE are matched, by their value strings, and BIO always comes
            // first whatever the order in categoryTags. Other category tags are ignored.
            val tagData = ArrayList<ProductAttribute>()
            if (categoryTags.contains(ProductAttribute.BIO.value)) {
                tagData.add(ProductAttribute.BIO)
            }
            if (categoryTags.contains(ProductAttribute.GLUTEN_FREE.value)) {
                tagData.add(ProductAttribute.GLUTEN_FREE)
            }

            adapter.appendData(tagData)
            containerView.findViewById<RecyclerView>(ViewIds.tagsRecyclerView).adapter = adapter
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createItemViewHolder(parent = parent, viewType = viewType)
    }

    /**
     * With consent set, position 0 binds the consent holder and every other position is shifted
     * back by one. An index past the data binds null, which is the footer. Example: with consent
     * and 3 items, position 4 becomes 3, which is not below data.size, so null is bound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        var viewPosition = position
        consent?.let {
            when (viewPosition) {
                0 -> {
                    // bind consent
                    holder.onBindData(null)
                }
                else -> {
                    viewPosition -= 1
                    holder.onBindData(if (viewPosition < data.size) data[viewPosition] else null)
                }
            }
        } ?: kotlin.run {
            holder.onBindData(if (viewPosition < data.size) data[viewPosition] else null)
        }
    }

    /**
     * One extra row for the footer, plus one more for consent. Example: 3 items give 5 rows with
     * consent and 4 without.
     */
    override fun getItemCount(): Int {
        return consent?.let {
            data.size + 2
        } ?: kotlin.run {
            data.size + 1
        }
    }

    /**
     * Checks run in order, so the skeleton wins over the footer. With hasSkeleton and no data,
     * every non-consent position, the last one included, is a skeleton row. Example: no consent
     * and no data give a count of 1, and position 0 is a skeleton, not the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            consent != null && position == 0 -> {
                CONSENT_VIEW_TYPE
            }
            hasSkeleton && data.size == 0 -> {
                VIEW_LOADING_SKELETON
            }
            position == itemCount - 1 -> {
                VIEW_LOADING
            }
            else -> {
                VIEW_ITEM
            }

        }
    }

    /**
     * Rows are addressed by data index, plus one when consent is set, which matches the shift in
     * onBindViewHolder.
     */
    fun updateQuantities() {
        // refresh the rows whose cart quantity differs from the last known one
        val cartProducts = CartManager.getInstance().products ?: ArrayList()
        data.forEachIndexed { index, item ->
            if (item is Product) {
                // Cart lines are matched by their productId against the item's code.
                val cartProduct = cartProducts.find { cp -> cp.productId == item.code }
                cartProduct?.let {
                    // Refreshes when the code is missing from quantityMap or its stored value
                    // differs. The map is set first, and the rebind then reads the cart and stores
                    // the same value. Example: map 2 and cart 3 store 3 and notify the row.
                    if (!(quantityMap[item.code] != null && quantityMap[item.code] == it.quantity)) {
                        quantityMap[item.code] = it.quantity
                            consent?.let {
                                notifyItemChanged(index + 1)
                            } ?: kotlin.run {
                                notifyItemChanged(index)
                            }

                    }
                } ?: kotlin.run {
                    // The product is no longer in the cart. The row is refreshed only if a
                    // non-zero quantity was recorded. Example: a stored 2 becomes 0 and the row is
                    // rebound, while a missing key or 0 causes nothing.
                    if (quantityMap[item.code] != null && quantityMap[item.code] != 0) {
                        quantityMap[item.code] = 0
                        consent?.let {
                            notifyItemChanged(index + 1)
                        } ?: kotlin.run {
                            notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }
}
