/*
 * Shows one shop card with the shop name, a product name, a cover image and an optional price.
 * bind stores callbacks and model in the base holder, then bindToView fills text, image and price
 * in that order; views missing from the layout are skipped through their nullable references.
 * Clicks on the card go to the base holder's onClick.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener
import gr.bribenor.com.clickdelivery.view.extensions.setProductPrice
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.image.loadFeaturedImage

class ShopViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val shopNameTextView: TextView? = itemView.findViewById(R.id.text_view_shop_name)
    private val productNameTextView: TextView? = itemView.findViewById(R.id.text_view_product_name)
    private val coverImageView: ImageView? = itemView.findViewById(R.id.image_view_cover)
    private val productPriceTextView: TextView? = itemView.findViewById(R.id.text_view_product_price)


    init {
        itemView.singleClick {
            onClick(itemView)
        }
    }

    private fun applyBasicInfo(shopName: String, productName: String) {
        shopNameTextView?.text = shopName
        productNameTextView?.text = productName
    }


    private fun applyCoverImage(coverImageUrl: String) {
        // While loading, the cover shows a light grey colour, and a failed load falls back to the
        // item placeholder drawable.
        coverImageView?.loadFeaturedImage(
            coverImageUrl,
            placeholder = R.color.greyLighter,
            error = R.drawable.ic_item_placeholder
        )
    }


    private fun applyProductPrice(productPrice: Double) {
        productPriceTextView?.apply {
            // A price of 0 or below hides the label with INVISIBLE, which keeps its layout space
            // so the card does not shift; 0.0 leaves the old text hidden, while 4.5 is formatted
            // and shown.
            visibility = if (productPrice > 0) {
                setProductPrice(productPrice)
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }



    private fun bindToView(shopData: DataModel) {

        applyBasicInfo(shopData.shopName, shopData.productName)
        applyCoverImage(shopData.coverImageUrl)
        applyProductPrice(shopData.productPrice)
    }


    override fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener) {
        setCallbacks(callbacks)
        setDataModel(dataModel)
        (getDataModel() as? DataModel)?.let {
            bindToView(it)
        }
    }

    data class DataModel(
        override val uuid: String,
        val coverImageUrl: String,
        val shopName: String,
        val productName: String,
        val productPrice: Double

    ) : BaseDataModel(uuid)
}
