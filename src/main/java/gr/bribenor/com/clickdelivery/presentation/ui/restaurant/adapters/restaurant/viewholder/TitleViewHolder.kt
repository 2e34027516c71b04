/*
 * Binds a category's name into a title row's text view.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder

import android.view.View
import android.widget.TextView
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.SelectableViewHolder

class TitleViewHolder(itemView: View) : SelectableViewHolder<CategoryModel?>(itemView) {

    override fun bind(item: CategoryModel?, position: Int) {
        // A null category sets the text to null, clearing any title left from a previous bind.
        itemView.findViewById<TextView>(ViewIds.titleTextView)?.text = item?.name
    }
}
