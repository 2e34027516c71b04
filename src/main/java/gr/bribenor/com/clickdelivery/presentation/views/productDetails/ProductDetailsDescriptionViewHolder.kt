/*
 * Binds a product description row by handing a typed data model, a tap listener and an animation
 * flag to the description view. The generic base bind draws nothing, so content appears only when
 * a caller uses the typed overload.
 */
package gr.bribenor.com.clickdelivery.presentation.views.productDetails

import android.view.View
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener

class ProductDetailsDescriptionViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val productDetailsDescriptionView: ProductDetailsDescriptionView? = itemView.findViewById(R.id.product_details_description_view)

    /**
     * This is intentionally empty, so a row bound only through the base path keeps whatever the
     * view last showed.
     */
    override fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener) {
        // no-op
    }

    /**
     * animate defaults to false, so callers that omit it get a non-animated update.
     */
    fun bind(dataModel: ProductDetailsDescriptionView.DescriptionDataModel, callbacks: ProductDetailsDescriptionView.DescriptionTapListener, animate: Boolean = false) {
        productDetailsDescriptionView?.setDataModel(dataModel, callbacks, animate)
    }

}
