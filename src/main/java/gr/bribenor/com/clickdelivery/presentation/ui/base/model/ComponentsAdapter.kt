/*
 * A RecyclerView adapter that shows a mixed list of BaseDataModel items, each with its own view
 * holder class. getItemViewType maps each model's runtime class to an int, onCreateViewHolder maps
 * that int to a layout and a holder, and onBindViewHolder passes the model together with the
 * shared click callback to holder.bind. The add, append, remove and set methods change the list
 * passed to the constructor in place, and each one sends the matching notify call so that
 * RecyclerView stays in step. As a PreloadProvider, the adapter also returns each model's prefetch
 * requests for a given position.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.model

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders.BannerViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders.ComponentListViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders.CarouselViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders.CoverViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders.RestaurantViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders.SectionViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders.ShopViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders.ShopViewHolder2
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders.ShopViewHolder3
import gr.bribenor.com.clickdelivery.presentation.views.RubyCounterView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductCommentsView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductCommentsViewHolder
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsGridHeaderView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsGridHeaderViewHolder
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsListHeaderView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsListHeaderViewHolder
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsTierView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsTierViewHolder
import gr.bribenor.com.clickdelivery.presentation.views.recycler_view.preload.PreloadItem
import gr.bribenor.com.clickdelivery.presentation.views.recycler_view.preload.PreloadProvider
import gr.bribenor.com.clickdelivery.presentation.views.v3.ImageCaptionedView
import gr.bribenor.com.clickdelivery.presentation.views.v3.ImageCaptionedViewHolder
import gr.bribenor.com.clickdelivery.presentation.views.v3.InfoView
import gr.bribenor.com.clickdelivery.presentation.views.v3.InfoViewHolder
import gr.bribenor.com.clickdelivery.presentation.views.v3.RubyCounterViewHolder
import gr.bribenor.com.clickdelivery.presentation.views.v3.ShopCouponSelectionView
import gr.bribenor.com.clickdelivery.presentation.views.v3.ShopCouponViewHolder

/**
 * The adapter edits the caller's list directly. If the caller changes that list itself, no notify
 * call is sent and the displayed rows can get out of step.
 */
class ComponentsAdapter(
    private val dataModelList: MutableList<BaseDataModel>,
    private val componentsCallbacks: ComponentClickListener,
) : RecyclerView.Adapter<BaseViewHolder>(),
    PreloadProvider {

    /**
     * getOrNull gives null for a position outside the list instead of throwing, so the view-type
     * lookup falls to -1 and binding is skipped.
     */
    private fun getComponent(position: Int): BaseDataModel? {
        return dataModelList.getOrNull(position)
    }

    /**
     * Duplicates are detected with equals. After adding to a list of 3, the size is 4, so position
     * 3 is reported as inserted.
     */
    public fun addComponent(component: BaseDataModel) {
        if (!dataModelList.contains(component)) {
            dataModelList.add(component)
            notifyItemInserted(itemCount - 1)
        }
    }

    /**
     * The batch is skipped only when every item is already present. For example, [A,B] plus [B,C]
     * becomes [A,B,B,C] and reports 2 rows inserted from position 2, while an empty batch is
     * always skipped.
     */
    public fun appendComponents(list: List<BaseDataModel>) {
        if (!dataModelList.containsAll(list)) {
            val initialSize = itemCount
            dataModelList.addAll(list)
            notifyItemRangeInserted(initialSize, itemCount - initialSize)
        }
    }

    override fun getItemCount(): Int {
        return dataModelList.size
    }

    /**
     * The id is derived from the hash of uuid, so two different uuids with equal hashes get the
     * same id. Unlike getComponent, an out-of-range position throws here.
     */
    override fun getItemId(position: Int): Long {
        return dataModelList[position].uuid.hashCode().toLong()
    }

    /**
     * The first matching branch wins, so if one model class extends another, the order of these
     * checks decides the type. An unknown model gets -1.
     */
    override fun getItemViewType(position: Int): Int {
        when (getComponent(position)) {
            is SectionViewHolder.DataModel -> return SECTION_VIEW_HOLDER
            is ShopViewHolder2.DataModel -> return SHOP_VIEW_HOLDER
            is ComponentListViewHolder.DataModel -> return LIST_VIEW_HOLDER
            is BannerViewHolder.DataModel -> return BANNER_IMAGE_VIEW_HOLDER
            is ShopViewHolder.DataModel -> return FEATURED_PRODUCT_VIEW_HOLDER
            is ShopViewHolder3.DataModel -> return SHOP_SHORTCUT_VIEW_HOLDER
            is CoverViewHolder.DataModel -> return COVER_VIEW_HOLDER
            is CarouselViewHolder.DataModel -> return CAROUSEL_VIEW_HOLDER
            is ProductDetailsGridHeaderView.DataModel -> return PRODUCT_DETAILS_GRID_HEADER_VIEW
            is ProductDetailsListHeaderView.DataModel -> return PRODUCT_DETAILS_LIST_HEADER_VIEW
            is ProductCommentsView.DataModel -> return PRODUCT_COMMENTS_VIEW
            is InfoView.DataModel -> return INFO_VIEW
            is ShopCouponSelectionView.DataModel -> return SHOP_COUPON_VIEW
            is ImageCaptionedView.DataModel -> return IMAGE_CAPTIONED_VIEW
            is RubyCounterView.RubyDataModel -> return RUBY_COUNTER_VIEW
            is ProductDetailsTierView.TierDataModel -> return TIER_VIEW
            else -> return -1
        }
    }

    /**
     * Only the first element equal to the component is removed. An absent component changes
     * nothing.
     */
    public fun removeComponent(component: BaseDataModel) {
        val position = dataModelList.indexOf(component)
        if (position != -1) {
            dataModelList.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * This replaces all content and redraws every row without item animations.
     */
    public fun setComponents(components: List<BaseDataModel>) {
        dataModelList.clear()
        dataModelList.addAll(components)
        notifyDataSetChanged()
    }

    /**
     * A null item, which comes from a position outside the list, leaves the holder unbound.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
    ) {
        val item = getComponent(position)
        if (item != null) {
            holder.bind(item, componentsCallbacks)
        }
    }

    /**
     * An empty list is returned when the position has no model or the model gives no prefetch
     * requests.
     */
    override fun getPreloadItems(
        context: Context,
        position: Int,
    ): List<PreloadItem> {
        val component = getComponent(position)
        if (component != null) {
            val items = component.toPrefetchItemRequestList(context)
            if (items != null) {
                return items
            }
        }
        return ArrayList()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        // Views are inflated with attachToRoot set to false because RecyclerView attaches them
        // itself.
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            SECTION_VIEW_HOLDER -> {
                val view = inflater.inflate(R.layout.list_item_v3_section_header, parent, false)
                return SectionViewHolder(view)
            }
            LIST_VIEW_HOLDER -> {
                val view = inflater.inflate(R.layout.list_item_v3_swimlane, parent, false)
                return ComponentListViewHolder(view)
            }
            BANNER_IMAGE_VIEW_HOLDER -> {
                val view = inflater.inflate(R.layout.list_item_v3_banner_image, parent, false)
                return BannerViewHolder(view)
            }
            FEATURED_PRODUCT_VIEW_HOLDER -> {
                val view = inflater.inflate(R.layout.list_item_v3_featured_product, parent, false)
                return ShopViewHolder(view)
            }
            SHOP_SHORTCUT_VIEW_HOLDER -> {
                val view = inflater.inflate(R.layout.list_item_v3_shop_shortcut, parent, false)
                return ShopViewHolder3(view)
            }
            COVER_VIEW_HOLDER -> {
                val view = inflater.inflate(R.layout.quickfilter_header_viewholder, parent, false)
                return CoverViewHolder(view)
            }
            CAROUSEL_VIEW_HOLDER -> {
                val view = inflater.inflate(R.layout.list_item_v3_grid, parent, false)
                return CarouselViewHolder(view)
            }
            INFO_VIEW -> {
                val view = inflater.inflate(R.layout.list_item_v3_info, parent, false)
                return InfoViewHolder(view)
            }
            SHOP_COUPON_VIEW -> {
                val view = inflater.inflate(R.layout.list_item_v3_shop_coupon_selection, parent, false)
                return ShopCouponViewHolder(view)
            }
            PRODUCT_DETAILS_GRID_HEADER_VIEW -> {
                val view = inflater.inflate(R.layout.list_item_v3_product_details_grid_header, parent, false)
                return ProductDetailsGridHeaderViewHolder(
                    view,
                )
            }
            PRODUCT_DETAILS_LIST_HEADER_VIEW -> {
                val view = inflater.inflate(R.layout.list_item_v3_product_details_list_header, parent, false)
                return ProductDetailsListHeaderViewHolder(
                    view,
                )
            }
            PRODUCT_COMMENTS_VIEW -> {
                val view = inflater.inflate(R.layout.list_item_v3_product_comments, parent, false)
                return ProductCommentsViewHolder(
                    view,
                )
            }
            IMAGE_CAPTIONED_VIEW -> {
                val view = inflater.inflate(R.layout.list_item_v3_image_captioned, parent, false)
                return ImageCaptionedViewHolder(view)
            }
            RUBY_COUNTER_VIEW -> {
                val view = inflater.inflate(R.layout.list_item_v3_ruby_counter, parent, false)
                return RubyCounterViewHolder(view)
            }
            TIER_VIEW -> {
                val view = inflater.inflate(R.layout.list_item_v3_tier, parent, false)
                return ProductDetailsTierViewHolder(view)
            }
            else -> {
                // Shop items (and unknown types) use the layout chosen in the preferences.
                return if (PreferenceStore.getInstance().loadIntData(
                        "pref_shop_list_layout_type",
                        1,
                    ) == 1
                ) {
                    // The preference is read each time a holder is created, so a change affects
                    // only holders created afterwards. The default of 1 selects this card layout.
                    val view = inflater.inflate(R.layout.list_item_v3_shop_card, parent, false)
                    ShopViewHolder2(view)
                } else {
                    // Any stored value other than 1 selects the legacy layout.
                    val view = inflater.inflate(R.layout.list_item_v3_shop_legacy, parent, false)
                    RestaurantViewHolder(view)
                }
            }
        }
    }

    /**
     * The position must lie within 0 until size. For a list of 3, position 3 is ignored, so
     * appending at the end needs the single-argument addComponent. Duplicates are ignored here as
     * well.
     */
    public fun addComponent(
        position: Int,
        component: BaseDataModel,
    ) {
        val listSize = itemCount
        if (position in 0 until listSize) {
            if (dataModelList.contains(component)) {
                return
            }

            dataModelList.add(position, component)
            notifyItemInserted(position)
        }
    }

    /**
     * View type values only need to differ from each other and from -1. Any value without its own
     * branch in onCreateViewHolder ends up in the shop layout branch.
     */
    companion object {
        private const val SECTION_VIEW_HOLDER: Int = 0

        /**
         * This type has no branch of its own in onCreateViewHolder, so it reaches the
         * preference-driven else branch, just as -1 does.
         */
        private const val SHOP_VIEW_HOLDER: Int = 1

        private const val LIST_VIEW_HOLDER: Int = 4

        private const val BANNER_IMAGE_VIEW_HOLDER: Int = 5

        private const val FEATURED_PRODUCT_VIEW_HOLDER: Int = 6

        private const val SHOP_SHORTCUT_VIEW_HOLDER: Int = 7

        private const val COVER_VIEW_HOLDER: Int = 9

        private const val CAROUSEL_VIEW_HOLDER: Int = 10

        private const val INFO_VIEW: Int = 11

        private const val SHOP_COUPON_VIEW: Int = 12

        private const val PRODUCT_DETAILS_GRID_HEADER_VIEW: Int = 13

        private const val PRODUCT_DETAILS_LIST_HEADER_VIEW: Int = 14

        private const val PRODUCT_COMMENTS_VIEW: Int = 15

        private const val IMAGE_CAPTIONED_VIEW: Int = 16

        private const val RUBY_COUNTER_VIEW: Int = 17

        private const val TIER_VIEW: Int = 18
    }
}
