/*
 * Hosts the product comments view inside a list row and passes data and listeners through to it.
 * The view is looked up once when the holder is created, so each later call works on that same
 * instance. Every method uses a null-safe call, so a layout without this id turns all of them into
 * no-ops.
 */
package gr.bribenor.com.clickdelivery.presentation.views.productDetails

import android.view.View
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener

class ProductCommentsViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * findViewById returns null when the inflated row has no view with this id, which is why the
     * field is nullable.
     */
    private val productCommentsView: ProductCommentsView? = itemView.findViewById(R.id.productCommentsView)

    /**
     * This is the generic entry point from the base holder; callbacks are ignored and only the
     * data model is forwarded.
     */
    override fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener) {
        productCommentsView?.apply {
            setDataModel(dataModel)
        }
    }

    fun setDividerVisibility(isVisible: Boolean) {
        productCommentsView?.setDividerVisibility(isVisible)
    }

    fun setOnFocusChanged(listener: ((Boolean) -> Unit)?) {
        productCommentsView?.setOnFocusChanged(listener)
    }

    fun setOnKeyboardChanged(listener: ((Boolean) -> Unit)?) {
        productCommentsView?.setOnKeyboardChanged(listener)
    }

    fun setOnTextChanged(listener: ((String?) -> Unit)?) {
        productCommentsView?.setOnTextChanged(listener)
    }

    /**
     * This is the typed overload for callers that already hold a ProductCommentsView.DataModel,
     * and it needs no callbacks.
     */
    fun bind(dataModel: ProductCommentsView.DataModel) {
        productCommentsView?.apply {
            setDataModel(dataModel)
        }
    }

}
