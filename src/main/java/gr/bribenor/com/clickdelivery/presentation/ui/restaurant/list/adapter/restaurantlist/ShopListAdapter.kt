/*
 * Shows shops as swipeable rows on top of HeaderSectionAdapter, with each item a ListItem wrapping
 * a ShopModel. A row's ShopItemView sends clicks back to its holder, which passes them with the
 * position to ShopActionListener. A long click opens the swipe layout to reveal a remove control,
 * and that control reports the shop's restaurantId. The listener is held weakly, so events stop
 * once it has been collected.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.daimajia.swipe.SwipeLayout
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter2.AdapterData as ListItem
import gr.bribenor.com.clickdelivery.presentation.views.ShopItemView
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import java.lang.ref.WeakReference

class ShopListAdapter(listener: ShopActionListener?) : HeaderSectionAdapter<ListItem<ShopItemView.ShopModel>>() {

    /**
     * A WeakReference is created even for a null listener; get() then returns null, and every
     * callback is skipped.
     */
    private var listenerWeakRef: WeakReference<ShopActionListener>? = WeakReference(listener)

    interface ShopActionListener {
        fun onShopClicked(shopModel: ShopItemView.ShopModel, position: Int)
        fun onRemoveFavoriteShop(restaurantId: Long, position: Int)
    }

    override fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ShopViewHolder(inflate(R.layout.list_item_swipe_restaurant, parent))
    }

    /**
     * Every row uses the same swipe container id, whatever its view type.
     */
    override fun getSwipeLayoutResourceId(i: Int): Int {
        return R.id.shopSwipeContainerView
    }

    inner class ShopViewHolder(override val containerView: View) : BaseViewHolder(containerView), ShopItemView.ShopListener {
        /**
         * ShopItemView calls this through the WeakReference(this) passed to it in onBindData.
         */
        override fun onShopClicked(restaurantDataModel: ShopItemView.ShopModel) {
            listenerWeakRef?.get()?.onShopClicked(restaurantDataModel, bindingAdapterPosition)
        }

        override fun onShopLongClicked(restaurantDataModel: ShopItemView.ShopModel) {
            containerView.findViewById<SwipeLayout>(ViewIds.shopSwipeContainerView)?.let {
                it.open()
            }
        }

        override fun onBindData(item: ListItem<ShopItemView.ShopModel>?) {
            // Lets the swipe library's item manager track this row's open or closed state by
            // adapter position.
            mItemManger?.bindView(containerView, adapterPosition)
            // With a null item or null data, the recycled ShopItemView keeps whatever it showed
            // before.
            item?.data?.let { restaurant ->
                containerView.findViewById<ShopItemView>(ViewIds.shopItemView).setView(restaurant, WeakReference(this))
            }
            containerView.findViewById<SwipeLayout>(ViewIds.shopSwipeContainerView)?.let {
                it.findViewById<ImageView>(ViewIds.shopRemoveView)?.let {
                    it.singleClick()?.subscribe {
                        item?.data?.let {
                            // Removal reports absoluteAdapterPosition, the position in the
                            // RecyclerView's whole adapter, while a shop click reports
                            // bindingAdapterPosition, the position within this adapter.
                            listenerWeakRef?.get()?.onRemoveFavoriteShop(it.restaurantId, absoluteAdapterPosition)
                        }
                    }
                }
            }

        }

    }

}
