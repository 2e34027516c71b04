/*
 * Base view holder for recycler rows that keeps the row's data model and click callbacks and turns
 * a click on the row into a callback carrying that model's uuid. Subclasses fill the row in bind.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.model

import android.view.View
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.SpringViewHolder

abstract class BaseViewHolder(itemView: View) : SpringViewHolder(itemView), View.OnClickListener {

    @JvmField protected var dataModel: BaseDataModel? = null
    @JvmField protected var callbacks: ComponentClickListener? = null

    fun getDataModel() = dataModel

    fun setDataModel(dataModel: BaseDataModel?) { this.dataModel = dataModel }

    fun setCallbacks(callbacks: ComponentClickListener?) { this.callbacks = callbacks }

    init {
        itemView.tag = dataModel?.uuid
    }

    abstract fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener)

    /**
     * Only the uuid is reported, so the listener must look the model up itself. The click is a
     * no-op until setDataModel has stored a model, and also when no callbacks are set.
     */
    override fun onClick(view: View) {
        dataModel?.let {
            callbacks?.onClick(it.uuid)
        }
    }
}
