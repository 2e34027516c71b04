/*
 * Binds a groceries category tile: it loads the icon with a placeholder, shows the name and
 * forwards taps to the stored listener. A null item leaves the name empty and makes taps do
 * nothing.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.SelectableViewHolder
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.image.loadImage

class GroceriesViewHolder(itemView: View) : SelectableViewHolder<CategoryModel?>(itemView) {
    override fun bind(item: CategoryModel?, position: Int) {
        itemView.findViewById<ImageView>(ViewIds.groceriesCategoryIcon)?.loadImage(
            item?.icon,
            false,
            R.drawable.ic_item_placeholder,
            R.drawable.ic_item_placeholder
        )
        itemView.findViewById<TextView>(ViewIds.groceriesCategoryName)?.text = item?.name
        // The whole row is the tap target. The item captured here is the one passed to this bind.
        ViewUtils.singleClick(itemView).subscribe {
            item?.let { mSelectedListener?.onCategorySelected(it) }
        }
    }
}
