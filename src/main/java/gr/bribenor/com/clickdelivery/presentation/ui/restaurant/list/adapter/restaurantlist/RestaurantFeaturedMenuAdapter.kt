/*
 * Shows featured menu items as list rows and reports a tap on a row to a listener.
 * createItemViewHolder inflates one row layout for each holder. onBindData fills the cover image,
 * product name, restaurant name and price from a FeaturedMenuItem, then forwards clicks on the row
 * with the row's adapter position.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist

import android.view.View
import android.view.ViewGroup
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.view.extensions.setProductPrice
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.image.loadFeaturedImage
import kotlinx.android.synthetic.main.list_item_featured_menu_item.view.*
import java.lang.ref.WeakReference

class RestaurantFeaturedMenuAdapter(listener: OnFeaturedMenuItemClickListener) :
    BaseListAdapter<RestaurantFeaturedMenuAdapter.FeaturedMenuItem>() {

    /**
     * The listener is held only weakly, so this adapter does not keep it alive; once it has been
     * collected, clicks reach no one.
     */
    private val listenerWeakRef = WeakReference(listener)

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int):
            BaseListAdapter<FeaturedMenuItem>.BaseViewHolder {
        val view = inflate(R.layout.list_item_featured_menu_item, parent)
        return FeaturedMenuItemViewHolder(view)
    }

    data class FeaturedMenuItem(val coverUrl: String,
                         val productCode: String,
                         val productName: String,
                         val restaurantId: Long,
                         val restaurantName: String,
                         val price: Double,
                         val shopType: ShopListLayout)

    interface OnFeaturedMenuItemClickListener {
        fun onFeaturedMenuItemClicked(item: FeaturedMenuItem, position: Int)
    }

    /**
     * Reads its views through synthetic lookups on containerView, so they must exist in
     * list_item_featured_menu_item.
     */
    inner class FeaturedMenuItemViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        override fun onBindData(item: FeaturedMenuItem?) {
            with(containerView) {
                // Each lookup is null-safe, so a layout without one of these views still binds the
                // others.
                list_item_featured_menu_item_cover_image?.let { imageView ->
                    imageView.loadFeaturedImage(item?.coverUrl, false, R.color.greyLighter,
                        R.drawable.ic_item_placeholder)
                }
                list_item_featured_menu_item_name?.text = item?.productName
                list_item_featured_menu_item_restaurant_name?.text = item?.restaurantName
                // A null item shows the price 0.0.
                list_item_featured_menu_item_price?.setProductPrice(item?.price ?: 0.0)

                // The click handler captures the item from this bind. It reads
                // bindingAdapterPosition when the click happens, not at bind time, so the listener
                // gets the row's current position.
                containerView.singleClick().subscribe {
                    item?.let {
                        listenerWeakRef.get()?.onFeaturedMenuItemClicked(it, bindingAdapterPosition)
                    }
                }
            }
        }
    }

}
