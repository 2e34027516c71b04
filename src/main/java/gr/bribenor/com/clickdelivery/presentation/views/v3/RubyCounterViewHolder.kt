/*
 * Holds a row containing a RubyCounterView. A click anywhere on the row reaches the base holder's
 * onClick, and each bind first saves the callbacks and model in the base class, then passes the
 * model to the counter view.
 */
package gr.bribenor.com.clickdelivery.presentation.views.v3

import android.view.View
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener
import gr.bribenor.com.clickdelivery.presentation.views.RubyCounterView
import gr.bribenor.com.clickdelivery.view.extensions.singleClick

class RubyCounterViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Null when the inflated layout lacks this id.
     */
    private val rubyCounterView: RubyCounterView? = itemView.findViewById(R.id.view_ruby_counter)

    init {
        itemView.singleClick { onClick(itemView) }
    }

    override fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener) {
        setCallbacks(callbacks)
        setDataModel(dataModel)

        rubyCounterView?.setDataModel(dataModel)
    }
}
