/*
 * Shows product attributes as tag rows with an icon and a label. createItemViewHolder inflates the
 * same layout for every view type. TagViewHolder then sets the drawable and string that match each
 * attribute.
 */
package gr.bribenor.com.clickdelivery.groceries.categoryitems

import android.view.View
import android.view.ViewGroup
import com.donesi.smart.R
import com.bribenor.domain.model.shop.product.ProductAttribute
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_groceries_tag.*

class GroceriesTagAdapter : BaseListAdapter<ProductAttribute>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            TagViewHolder(inflate(R.layout.list_item_groceries_tag, parent))

    inner class TagViewHolder(override val containerView: View) : BaseViewHolder(containerView), LayoutContainer {

        override fun onBindData(item: ProductAttribute?) {
            item?.let {
                // Only GLUTEN_FREE and BIO set content. A null item or any other attribute leaves
                // the image and text untouched.
                when (it) {
                    ProductAttribute.GLUTEN_FREE -> {
                        imageView.setImageDrawable(containerView.context.getDrawable(R.drawable.ic_tag_gluten_free))
                        textView.text = containerView.context.getString(R.string.groceries_tag_gluten_free)
                    }
                    ProductAttribute.BIO -> {
                        imageView.setImageDrawable(containerView.context.getDrawable(R.drawable.ic_tag_bio))
                        textView.text = containerView.context.getString(R.string.groceries_tag_bio)
                    }
                    else -> {}
                }
            }
        }
    }
}
