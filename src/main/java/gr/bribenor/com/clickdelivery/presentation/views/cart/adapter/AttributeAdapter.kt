/*
 * Shows cart attribute rows, each with a price, an optional icon and a title, all written into one
 * OrderItemExtraView inside the row. createItemViewHolder inflates the row layout, and onBindData
 * fills it from an AttributeItem. Each of the three icon branches writes the ImageView, so an icon
 * set on the same row by an earlier bind is always replaced.
 */
package gr.bribenor.com.clickdelivery.presentation.views.cart.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.presentation.views.OrderItemExtraView
import gr.bribenor.com.clickdelivery.view.image.loadImage

class AttributeAdapter : BaseListAdapter<AttributeAdapter.AttributeItem>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): AttributeViewHolder {
        return AttributeViewHolder(inflate(R.layout.list_item_order_attribute_cart, parent))
    }

    /**
     * Only title is required and non-null. A null price is shown as 0.0, and both image fields
     * default to null, which leaves the icon empty.
     */
    open class AttributeItem(var price: Double?, var imageUrl: String? = null,var imageDrawable: Int? = null,var title: String)

    inner class AttributeViewHolder(override val containerView: View) : BaseViewHolder(containerView) {



        override fun onBindData(attributeItem: AttributeItem?) {

            // A null item or a null price both display 0.0, so the price view is always set.
            containerView.findViewById<OrderItemExtraView>(ViewIds.orderAttributeView).setPrice(attributeItem?.price ?: 0.0)

            // imageUrl takes precedence over imageDrawable. When both are null, the icon is
            // cleared.
            if(attributeItem?.imageUrl != null)
            {


                // The earlier null check makes the !! safe here. The URL is passed to the
                // project's loadImage extension.
                containerView.findViewById<OrderItemExtraView>(ViewIds.orderAttributeView).findViewById<ImageView>(ViewIds.productExtraIcon)
                        .loadImage(attributeItem?.imageUrl!!)
            }
            else if(attributeItem?.imageDrawable != null)
            {
                containerView.findViewById<OrderItemExtraView>(ViewIds.orderAttributeView).findViewById<ImageView>(ViewIds.productExtraIcon)
                        .setImageDrawable(containerView.context.getDrawable(attributeItem?.imageDrawable!!))
            }
            else
            {
                containerView.findViewById<OrderItemExtraView>(ViewIds.orderAttributeView).findViewById<ImageView>(ViewIds.productExtraIcon)
                        .setImageDrawable(null)
            }

            // setTitle receives null when the item itself is null.
            containerView.findViewById<OrderItemExtraView>(ViewIds.orderAttributeView).setTitle(attributeItem?.title)

        }

    }
}
