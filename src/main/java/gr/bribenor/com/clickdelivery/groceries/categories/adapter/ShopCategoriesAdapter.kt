/*
 * Shows shop categories as a list, one item view per category model, each with an icon loaded from
 * the model's image and its title as text. Clicks go to a single optional listener that the owner
 * sets with setGroceriesCategoriesListener. The listener gets the bound model and the holder's
 * position, and clicks are dropped while no listener is set.
 */
package gr.bribenor.com.clickdelivery.groceries.categories.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.datamodel.ShopCategoriesDataViewModel
import gr.bribenor.com.clickdelivery.view.image.loadImage
import gr.bribenor.com.clickdelivery.view.extensions.singleClick

class ShopCategoriesAdapter : BaseListAdapter<ShopCategoriesDataViewModel>() {

    /**
     * Nullable and replaceable at any time; each click reads the current value, so a listener set
     * after binding still gets later clicks.
     */
    private var listener: OnGroceriesCategorySelectedListener? = null

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return CategoryViewHolder(inflate(R.layout.list_item_groceries_category, parent))
    }

    fun setGroceriesCategoriesListener(listener: OnGroceriesCategorySelectedListener?) {
        this.listener = listener
    }

    inner class CategoryViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        override fun onBindData(model: ShopCategoriesDataViewModel?) {
            containerView.findViewById<ImageView>(ViewIds.groceriesCategoryIcon)
                    ?.loadImage(model?.image, placeholder = R.drawable.ic_item_placeholder, error = R.drawable.ic_item_placeholder)

            containerView.findViewById<TextView>(ViewIds.groceriesCategoryName)?.text = model?.title
            // adapterPosition is read when the click fires, not when the row is bound, so it
            // reflects the row's place in the list at that moment.
            containerView.singleClick().subscribe {
                model?.let {
                    listener?.onGroceriesCategorySelected(it, adapterPosition)
                }
            }
        }
    }

    interface OnGroceriesCategorySelectedListener {
        fun onGroceriesCategorySelected(model: ShopCategoriesDataViewModel, adapterPosition: Int)
    }
}
