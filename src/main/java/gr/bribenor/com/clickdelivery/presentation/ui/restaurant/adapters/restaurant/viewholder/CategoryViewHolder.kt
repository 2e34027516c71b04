/*
 * Fills a menu category row with its name, an info icon and an optional consent box. Taps on the
 * icon and on the box go, with the tapped category, to the selection listener that the base holder
 * stored.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.SelectableViewHolder
import gr.bribenor.com.clickdelivery.view.extensions.setHtml
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible

class CategoryViewHolder(itemView: View) : SelectableViewHolder<CategoryModel>(itemView) {
    override fun bind(category: CategoryModel, position: Int) {
        this.itemView.findViewById<TextView>(ViewIds.restaurant_menu_category_name)?.text = category.name

        // The info icon is shown only when the description has non-blank text
        if (!TextUtils.isEmpty(category.description?.trim())) {
            itemView.findViewById<ImageView>(ViewIds.more_info)?.visible(true)
            // The click listener is replaced on each bind, so a recycled row reports the category
            // it currently shows.
            itemView.findViewById<ImageView>(ViewIds.more_info)?.setOnClickListener {
                mSelectedListener?.onCategoryInfoSelected(category)
            }
        } else {
            itemView.findViewById<ImageView>(ViewIds.more_info)?.visible(false)
        }
        // The consent box is shown only when consent is non-null. Its text falls back to an empty
        // string.
        itemView.findViewById<FrameLayout>(ViewIds.consentContainerView)?.visible(category.consent?.let { true } ?: false)
        itemView.findViewById<TextView>(ViewIds.consentTextView)?.setHtml(category.consent?.text ?: "")
        // mSelectedListener is read at tap time, so a null listener makes the tap do nothing.
        itemView.findViewById<FrameLayout>(ViewIds.consentContainerView)?.singleClick()?.subscribe {
            mSelectedListener?.onConsentCategorySelected(category)
        }
    }
}
