/*
 * Shows a product-details screen in a RecyclerView built from a list of BaseDataModel items. Each
 * model's runtime class becomes a numeric view type, which picks the layout and holder to create,
 * and the model is then bound into that holder. Holder events go back through the optional
 * ProductDetailsCallbacks, and description and tier taps first pass a click throttle kept in
 * lastClicked. The list given to the constructor is changed in place by setComponents and
 * updateComponent, and each change is followed by a notify call.
 */
package gr.bribenor.com.clickdelivery.productdetails.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductCommentsView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductCommentsViewHolder
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsDescriptionView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsDescriptionViewHolder
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsGridHeaderView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsGridHeaderViewHolder
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsListHeaderView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsListHeaderViewHolder
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsTierView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsTierViewHolder

class ProductDetailsAdapter(
        private val dataModelList: MutableList<BaseDataModel>,
        private val callbacks: ProductDetailsCallbacks?
) : RecyclerView.Adapter<BaseViewHolder>() {

    companion object {
        /**
         * Minimum gap in milliseconds between accepted taps, compared against the difference of
         * System.currentTimeMillis readings in shouldIgnoreClick.
         */
        private const val CLICK_TIME_INTERVAL = 550
    }

    /**
     * Time of the last accepted tap. It starts at zero, so the first tap always passes, and
     * description and tier taps share it, so a tier tap within the interval of a description tap
     * is dropped too.
     */
    private var lastClicked: Long = 0L

    /**
     * onTierClicked is the only member without a default body, so implementers must supply it; the
     * others do nothing unless overridden.
     */
    interface ProductDetailsCallbacks {
        fun onDescriptionClicked() {}
        fun onTierClicked(uuid: String)
        fun onCommentsChanged(comments: String) {}
        fun onHeaderBitmapLoaded(bitmap: Bitmap?) {}
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    fun getComponent(position: Int) = dataModelList.getOrNull(position)

    override fun getItemCount(): Int {
        return dataModelList.size
    }

    /**
     * The id is the uuid's hashCode widened to Long, so items with equal uuids get equal ids;
     * unlike getComponent this indexes directly and throws for an out-of-range position.
     */
    override fun getItemId(position: Int): Long {
        return dataModelList[position].uuid.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // These numbers must match the branches in onCreateViewHolder. A model of any other class
        // gives INVALID_TYPE, which gets a tier holder there, and onBindViewHolder then binds
        // nothing because the model is not a TierDataModel.
        return when(getComponent(position)) {
            is ProductDetailsGridHeaderView.DataModel -> 13
            is ProductDetailsListHeaderView.DataModel -> 14
            is ProductCommentsView.DataModel -> 15
            is ProductDetailsTierView.TierDataModel -> 18
            is ProductDetailsDescriptionView.DescriptionDataModel -> 19
            else -> RecyclerView.INVALID_TYPE
        }
    }

    fun setComponents(components: List<BaseDataModel>) {
        dataModelList.clear()
        dataModelList.addAll(components)
        // Every row is redrawn, so dividers are recomputed against the new item count.
        notifyDataSetChanged()
    }

    fun updateComponent(component: BaseDataModel) {
        // indexOf matches by equals, so the replacement lands on the first equal element, and a
        // component not in the list is silently ignored.
        val index = dataModelList.indexOf(component)
        if (index >= 0) {
            dataModelList[index] = component
            notifyItemChanged(index)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Both the holder type and the model type are checked, so a mismatched pair, or a null
        // item, leaves the holder unbound.
        getComponent(position)?.let { item ->
            when (holder) {
                is ProductDetailsListHeaderViewHolder -> {
                    if (item is ProductDetailsListHeaderView.DataModel) {
                        holder.bind(item)
                        // The listener is set again on each bind and passes on the loaded bitmap,
                        // which may be null.
                        holder.setOnBitmapLoaded { bitmap -> callbacks?.onHeaderBitmapLoaded(bitmap) }
                    }
                }
                is ProductDetailsGridHeaderViewHolder -> {
                    if (item is ProductDetailsGridHeaderView.DataModel) {
                        holder.bind(item)
                    }
                }
                is ProductCommentsViewHolder -> {
                    if (item is ProductCommentsView.DataModel) {
                        holder.bind(item)
                        holder.setDividerVisibility(shouldHideDivider(position))
                        // Null text is turned into an empty string before it reaches the callback.
                        holder.setOnTextChanged { callbacks?.onCommentsChanged(it.orEmpty()) }
                    }
                }
                is ProductDetailsDescriptionViewHolder -> {
                    if (item is ProductDetailsDescriptionView.DescriptionDataModel) {
                        holder.bind(
                            item,
                            object : ProductDetailsDescriptionView.DescriptionTapListener {
                                override fun didTapOnDescriptionView() {
                                    // Taps that come too soon after the last accepted tap are
                                    // dropped before the callback runs.
                                    if (shouldIgnoreClick()) return
                                    callbacks?.onDescriptionClicked()
                                }
                            },
                            shouldHideDivider(position)
                        )
                    }
                }
                is ProductDetailsTierViewHolder -> {
                    if (item is ProductDetailsTierView.TierDataModel) {
                        holder.bind(item,
                                object : ProductDetailsTierView.TierClickListener {
                                    override fun onClick(uuid: String) {
                                        if (shouldIgnoreClick()) return
                                        callbacks?.onTierClicked(uuid)
                                    }
                                },
                                shouldHideDivider(position)
                        )
                    }
                }
            }
        }
    }

    // The last item shows no divider.
    private fun shouldHideDivider(position: Int): Boolean {
        // With four items, only position 3 hides its divider.
        return position == itemCount - 1
    }

    // Ignores clicks that follow the previous one within CLICK_TIME_INTERVAL milliseconds.
    private fun shouldIgnoreClick(): Boolean {
        // If lastClicked is 1000, a tap at 1400 has a gap of 400, which is at most 550, so it is
        // ignored and lastClicked stays at 1000; a tap at 1600 has a gap of 600 and is accepted.
        // Ignored taps never extend the window.
        return if ((System.currentTimeMillis() - lastClicked) > CLICK_TIME_INTERVAL) {
            lastClicked = System.currentTimeMillis()
            false
        } else {
            true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view: View
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType){
            13 -> {
                view = inflater.inflate(R.layout.list_item_v3_product_details_grid_header, parent, false)
                ProductDetailsGridHeaderViewHolder(view)
            }
            14 -> {
                view = inflater.inflate(R.layout.list_item_v3_product_details_list_header, parent, false)
                ProductDetailsListHeaderViewHolder(view)
            }
            15 -> {
                view = inflater.inflate(R.layout.list_item_v3_product_comments, parent, false)
                ProductCommentsViewHolder(view)
            }
            18 -> {
                view = inflater.inflate(R.layout.list_item_v3_tier, parent, false)
                ProductDetailsTierViewHolder(view)
            }
            19 -> {
                view = inflater.inflate(R.layout.list_item_v3_description_view, parent, false)
                ProductDetailsDescriptionViewHolder(view)
            }
            else -> {
                // Any unknown view type, including INVALID_TYPE, falls back to the tier layout and
                // holder.
                view = inflater.inflate(R.layout.list_item_v3_tier, parent, false)
                ProductDetailsTierViewHolder(view)
            }
        }
    }
}
