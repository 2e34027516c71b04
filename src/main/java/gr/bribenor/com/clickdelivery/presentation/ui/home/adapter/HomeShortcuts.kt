/*
 * Lists restaurant shortcuts, each shown as a logo and a name, and forwards taps to a click
 * listener with the tapped item and its adapter position. The listener is held only through a weak
 * reference, so the adapter does not keep it alive, and taps are dropped once it has been
 * collected.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.home.adapter

import android.view.View
import android.view.ViewGroup
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.view.image.loadAvatarImage
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_restaurant_shortcut.view.*
import java.lang.ref.WeakReference

class HomeShortcuts(shortcutActionListener: ShortcutClickListener) :
    BaseListAdapter<HomeShortcuts.RestaurantShortcut>() {

    private val listenerWeakRef: WeakReference<ShortcutClickListener> = WeakReference(shortcutActionListener)

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapter<RestaurantShortcut>.BaseViewHolder {
        val view: View = inflate(R.layout.list_item_restaurant_shortcut, parent)
        return ShortcutViewHolder(view)
    }

    inner class ShortcutViewHolder(override val containerView: View)
        : BaseListAdapter<RestaurantShortcut>.BaseViewHolder(containerView), LayoutContainer {

        override fun onBindData(item: RestaurantShortcut?) {
            containerView.logo.loadAvatarImage(item?.restaurantLogo)
            containerView.restaurant_name.text = item?.restaurantName

            // A click handler is attached only when both the container view and the item are
            // present; a null item leaves the row without one from this bind.
            containerView.restaurantShotCutContainer?.let { container ->
                item?.let { dataModel ->
                    container.singleClick().subscribe {
                        // The position is read at tap time, so it reflects where the row sits at
                        // that moment, not where it was when bound.
                        listenerWeakRef.get()?.onShortcutClick(dataModel, adapterPosition)
                    }
                }
            }
        }
    }

    data class RestaurantShortcut(
        val restaurantId: Long,
        val restaurantLogo: String,
        val restaurantName: String?,
        var shopType: ShopListLayout
    )

    interface ShortcutClickListener {
        fun onShortcutClick(item: RestaurantShortcut, position: Int)
    }
}
