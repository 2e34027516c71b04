/*
 * Shows the checkout's order attributes as rows and reports taps through
 * OnAttributeSelectedListener. Each row is either a checkbox toggle or a horizontal strip of value
 * chips drawn by a nested ValueAdapter, whose clicks come back into the row's closure. That
 * closure checks paymentMethod before passing anything on. The adapters never change `selected`
 * themselves, so the listener's owner must update the data and rebind for a new choice to appear.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.orderattribute

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Cart
import com.bribenor.domain.model.models_from_main_project.OrderAttribute
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.setMargins
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadImage
import gr.bribenor.com.clickdelivery.view.image.setTintColor
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_order_attribute.*
import kotlinx.android.synthetic.main.list_item_order_attribute_value.*

class OrderAttributeAdapter(private val listener: OnAttributeSelectedListener) : BaseListAdapter<OrderAttribute>() {

    // Read when a row or chip is tapped, not when it is bound, so changing it takes effect without
    // a rebind.
    var paymentMethod : Cart.PaymentMethod? = null

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): OrderAttributeViewHolder {
        return OrderAttributeViewHolder(inflate(R.layout.list_item_order_attribute, parent))
    }

    inner class OrderAttributeViewHolder(override val containerView: View) : BaseViewHolder(containerView), LayoutContainer {

        override fun onBindData(data: OrderAttribute?) {

            data?.let {

                // Compares against the last item of the whole list, so the final row gets a white
                // divider that blends away; any row sharing the last item's id is painted white
                // too.
                if (this@OrderAttributeAdapter.data.lastOrNull()?.id != it.id) {
                    divider.setBackgroundColor(ContextCompat.getColor(containerView.context, R.color.greyLighter))
                } else divider.setBackgroundColor(ContextCompat.getColor(containerView.context, R.color.white))

                title.text = data.messages?.title
                subtitle.text = data.messages?.subtitle

                // The subtitle is hidden when it is null or empty.
                subtitle.visible(!data.messages?.subtitle.isNullOrEmpty())
                imageView.loadImage(data.messages?.icon)

                if (it.type == OrderAttribute.Type.CHECKBOX.value) {

                    valuesRecyclerView.visible(false)

                    // `selected` is parsed with toBoolean, so only "true" in any letter case
                    // counts as checked, and null counts as unchecked.
                    checkbox.isChecked = it.selected?.toBoolean() ?: false
                    // The box itself ignores touches; the whole row handles the toggle, so the
                    // checked state changes only through the listener and a rebind.
                    checkbox.isClickable = false
                    checkbox.isFocusable = false

                    // The row sends the Value whose parsed boolean is the opposite of the current
                    // state. For example, with selected "true" it looks for a value that parses to
                    // false, and sends null if there is none.
                    containerView.singleClick()?.subscribe { _ ->

                        val isMethodAvailable = it.payment_methods?.contains(paymentMethod?.paymentType) == true

                        if (isMethodAvailable) {
                            // the value opposite to the current checked state
                            listener.onSelectedAttribute(it, it.values?.find { value -> value?.value?.toBoolean() == !(it.selected?.toBoolean() ?: false) })
                        } else {
                            // A null attribute with a null value tells the listener that the
                            // current payment method does not allow this attribute; the box is
                            // also unchecked here.
                            listener.onSelectedAttribute(null, null)
                            checkbox.isChecked = false
                        }
                    }

                    checkbox.visible(true)

                } else {

                    // A recycled row may still hold the row click of a checkbox attribute.
                    containerView.setOnClickListener(null)
                    checkbox.visible(false)
                    valuesRecyclerView.visible(true)

                    // A new chip adapter is built on every bind, and its listener captures this
                    // row's attribute.
                    val adapter = ValueAdapter(object : ValueAdapter.OnValueSelectedListener {

                        override fun onSelectedValue(value: OrderAttribute.Value) {

                            val isMethodAvailable = it.payment_methods?.contains(paymentMethod?.paymentType) == true

                            if (isMethodAvailable) {

                                // Tapping the chip that is already selected sends a null value,
                                // which clears the choice. Tapping any other chip sends that
                                // chip's value.
                                if (value.value == it.selected) listener.onSelectedAttribute(it, null)
                                else listener.onSelectedAttribute(it, value)

                            } else listener.onSelectedAttribute(null, null)
                        }
                    })

                    valuesRecyclerView.layoutManager = LinearLayoutManager(containerView.context, RecyclerView.HORIZONTAL, false)
                    // A zero change duration stops chips from fading when they are rebound after a
                    // selection.
                    valuesRecyclerView.itemAnimator?.changeDuration = 0
                    valuesRecyclerView.adapter = adapter
                    // Set before set(values) so the chips see the current selection on their first
                    // bind.
                    adapter.selectedValue = it.selected
                    // Drops null entries and values equal to "0"; a missing list gives an empty
                    // strip.
                    val values = it.values?.filter { value -> value?.value != "0" }?.filterNotNull() ?: arrayListOf()
                    // These edits change the model objects, which gives the first and last chips 8
                    // dp of extra space at the ends of the strip.
                    values.firstOrNull()?.marginLeft = 8
                    values.lastOrNull()?.marginRight = 8
                    adapter.set(values)
                }

                // Each badge field is passed as it is and may be null.
                badge.createCustomBadge(
                    it.messages?.badge?.title,
                    it.messages?.badge?.fontColor,
                    it.messages?.badge?.backgroundColor,
                    it.messages?.badge?.icon
                )
            }
        }
    }

    // Draws an attribute's values as chips and only reports taps; which chip looks selected
    // depends on selectedValue alone.
    class ValueAdapter(private val listener: OnValueSelectedListener) : BaseListAdapter<OrderAttribute.Value>() {

        /**
         * Each chip's value is compared to this with != (equals).
         */
        var selectedValue: Any? = null

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ValueViewHolder {
            return ValueViewHolder(inflate(R.layout.list_item_order_attribute_value, parent))
        }

        inner class ValueViewHolder(override val containerView: View) : BaseViewHolder(containerView), LayoutContainer {

            override fun onBindData(data: OrderAttribute.Value?) {

                data?.let {

                    // The dp amount is converted to pixels and added to the view's current left
                    // margin. For example, an existing 4 px plus marginLeft 8 gives 4 + px(8).
                    it.marginLeft?.toInt()?.let { marginLeft ->
                        val params = (containerView.layoutParams as? ViewGroup.MarginLayoutParams)
                        containerView.setMargins(
                            (params?.leftMargin ?: 0) + AppUtils.convertDpToPixel(marginLeft),
                            params?.topMargin ?: 0,
                            params?.rightMargin ?: 0,
                            params?.bottomMargin ?: 0
                        )
                    }

                    it.marginRight?.toInt()?.let { marginRight ->
                        val params = (containerView.layoutParams as? ViewGroup.MarginLayoutParams)
                        containerView.setMargins(
                            params?.leftMargin ?: 0,
                            params?.topMargin ?: 0,
                            (params?.rightMargin ?: 0) + AppUtils.convertDpToPixel(marginRight),
                            params?.bottomMargin ?: 0
                        )
                    }

                    // Unselected chips are grey with an add icon. The selected chip is dark with a
                    // remove icon, because tapping it again clears the choice.
                    if (data.value != selectedValue) {
                        textView.setTextColor(ContextCompat.getColor(containerView.context, R.color.greyDark))
                        containerView.background = ContextCompat.getDrawable(containerView.context, R.drawable.tab_bg_grey)
                        addRemoveIcon.setImageDrawable(ContextCompat.getDrawable(containerView.context, R.drawable.ic_add_icon))
                        addRemoveIcon.setTintColor(R.color.greyDark)
                    } else {
                        textView.setTextColor(ContextCompat.getColor(containerView.context, R.color.white))
                        containerView.background = ContextCompat.getDrawable(containerView.context, R.drawable.tab_bg_dark_gray)
                        addRemoveIcon.setImageDrawable(ContextCompat.getDrawable(containerView.context, R.drawable.ic_remove_icon))
                        addRemoveIcon.setTintColor(R.color.white)
                    }

                    textView.text = data.description

                    // Reports the bound value and leaves the selection decision to the outer row.
                    containerView.singleClick()?.subscribe { _ ->
                        listener.onSelectedValue(it)
                    }
                }
            }
        }

        interface OnValueSelectedListener {
            fun onSelectedValue(value: OrderAttribute.Value)
        }
    }

    // Both arguments null means the payment method does not allow the attribute; a non-null
    // attribute with a null value means clear its selection.
    interface OnAttributeSelectedListener {
        fun onSelectedAttribute(orderAttribute: OrderAttribute?, value: OrderAttribute.Value?)
    }
}
