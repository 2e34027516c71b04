/*
 * Shows saved PayPal accounts as swipeable rows: each row shows the account email and styles it
 * bold when its hashcode matches the selected hash. When clickable, a row also shows a checked
 * radio and reports a tap as a selection. Any row can be swiped open by long press to reveal a
 * delete button. Selection and deletion go to the PayPalAccountListener; this adapter does not
 * change its own list.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.adapter

import android.view.View
import android.view.ViewGroup

import com.donesi.smart.R

import gr.bribenor.com.clickdelivery.data.model.PayPalAccount
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.BaseItemAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.paypal.PayPalAccountListener
import gr.bribenor.com.clickdelivery.view.extensions.setTextStyleBoldAndGreyDark
import gr.bribenor.com.clickdelivery.view.extensions.setTextStyleRegularAndGrey
import gr.bribenor.com.clickdelivery.view.extensions.visible

import kotlinx.android.synthetic.main.list_item_paypal.view.*

class PayPalAccountsAdapter(
    private val payPalAccountHash: String?,
    private val isClickable: Boolean?,
    private val listener: PayPalAccountListener
) : BaseItemAdapter<PayPalAccount>(), com.daimajia.swipe.interfaces.SwipeAdapterInterface {

    // Inflates the PayPal row layout for every view type, so all rows share one holder kind.
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): PayPalAccountViewHolder {
        val view = inflate(R.layout.list_item_paypal, parent)
        return PayPalAccountViewHolder(view)
    }

    // Every position uses the same swipe layout id, which the swipe manager looks up inside each
    // row.
    override fun getSwipeLayoutResourceId(position: Int) = R.id.payPalSwipe

    inner class PayPalAccountViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun onBindData(data: PayPalAccount?) {
            // Binds the swipe layout to the current adapter position first, so the open or closed
            // state follows the position rather than the recycled view.
            mItemManger?.bindView(containerView, adapterPosition)
            containerView.payPalEmail.text = data?.email
            containerView.payPalRadio?.visible(isClickable ?: false)
            // A row counts as selected when its hashcode equals the given hash; if both are null,
            // for example no selection and an account without a hashcode, the row is still shown
            // bold and checked.
            if (payPalAccountHash == data?.hashcode) {
                containerView.payPalEmail?.setTextStyleBoldAndGreyDark()
            } else {
                containerView.payPalEmail?.setTextStyleRegularAndGrey()
            }
            // With isClickable false or null the radio stays hidden and no tap listener is set, so
            // rows only support long press and delete.
            if (isClickable == true) {
                containerView.payPalRadio?.isChecked = payPalAccountHash == data?.hashcode
                containerView.payPalContainer?.setOnClickListener {
                    listener.onPayPalSelected(data)
                }
            }
            // Returning true consumes the long press, so no tap selection fires after the swipe
            // opens.
            containerView.payPalContainer?.setOnLongClickListener {
                containerView.payPalSwipe?.open()
                true
            }
            // The listener is told first and the row is then closed; removing the item from the
            // list is left to the listener's side.
            containerView.payPalDelete?.setOnClickListener {
                listener.onPayPalDeleteClicked(data)
                containerView.payPalSwipe.close()
            }
        }
    }

}
