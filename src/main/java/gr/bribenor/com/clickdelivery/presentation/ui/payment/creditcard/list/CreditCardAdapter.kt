/*
 * Binds one saved credit card per row, showing its number, expiry date and logo, and highlights
 * the card whose hashcode equals cardHash. The constructor flags are fixed for the adapter's
 * lifetime, so every row gets the same radio visibility and click behaviour. Each row sits inside
 * a SwipeLayout, and the adapter reports that layout's id to the swipe library. Tapping a row
 * reports the card to the listener. A long press opens the swipe to reveal a delete icon, and
 * tapping that icon reports the card and closes the swipe.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.daimajia.swipe.SwipeLayout
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds.cardNumber
import gr.bribenor.com.clickdelivery.ViewIds.creditCardContainer
import gr.bribenor.com.clickdelivery.ViewIds.creditCardDelete
import gr.bribenor.com.clickdelivery.ViewIds.creditCardImage
import gr.bribenor.com.clickdelivery.ViewIds.creditCardRadio
import gr.bribenor.com.clickdelivery.ViewIds.creditCardSwipe
import gr.bribenor.com.clickdelivery.ViewIds.expirationDate
import gr.bribenor.com.clickdelivery.data.model.CreditCard
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.BaseItemAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard.CreditCardClickListener
import gr.bribenor.com.clickdelivery.view.extensions.setTextStyleBoldAndGreyDark
import gr.bribenor.com.clickdelivery.view.extensions.setTextStyleRegularAndGrey
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadImage

/**
 * A null isClickable counts as false. A null cardHash still matches any card whose hashcode is
 * null.
 */
class CreditCardAdapter(private val cardHash: String?,
                        private val isClickable: Boolean?,
                        internal val listener: CreditCardClickListener)
    : BaseItemAdapter<CreditCard>(), com.daimajia.swipe.interfaces.SwipeAdapterInterface {

    /**
     * Every position returns the same id, so each row must contain a view with the id
     * creditCardSwipe.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.creditCardSwipe
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CreditCardViewHolder {
        return CreditCardViewHolder(inflate(R.layout.list_item_credit_card, parent))
    }

    inner class CreditCardViewHolder(override val containerView: View)
        : BaseItemAdapter<CreditCard>.BaseViewHolder(containerView) {


        override fun onBindData(creditCard: CreditCard?) {

            // The row and its current adapter position go to mItemManger before any field is
            // filled.
            mItemManger?.bindView(containerView, adapterPosition)

            containerView.findViewById<TextView?>(cardNumber)?.text = creditCard?.cardNumber
            containerView.findViewById<TextView?>(expirationDate)?.text = creditCard?.expirationDate
            containerView.findViewById<ImageView?>(creditCardImage)?.loadImage(creditCard?.cardLogo)

            containerView.findViewById<RadioButton?>(creditCardRadio)?.visible(isClickable ?: false)

            // Kotlin == compares by equality and treats two nulls as equal, so a null cardHash
            // with a null card hashcode also gives bold text.
            if (cardHash == creditCard?.hashcode)
                containerView.findViewById<TextView?>(cardNumber)?.setTextStyleBoldAndGreyDark()
            else
                containerView.findViewById<TextView?>(cardNumber)?.setTextStyleRegularAndGrey()

            if (isClickable == true) {
                // Only the card matching cardHash is checked; every other row is explicitly
                // unchecked, so recycled rows lose a stale check.
                containerView.findViewById<RadioButton?>(creditCardRadio)?.isChecked = cardHash == creditCard?.hashcode

                containerView.findViewById<LinearLayout?>(creditCardContainer)?.setOnClickListener {
                    listener.onCreditCardClicked(creditCard)
                }
            }

            // Returning true consumes the long press, so the tap listener does not also fire.
            containerView.findViewById<LinearLayout?>(creditCardContainer)?.setOnLongClickListener {
                containerView.findViewById<SwipeLayout?>(creditCardSwipe)?.open()
                true
            }

            // The listener receives the card bound to this row first, and only then is the swipe
            // closed.
            containerView.findViewById<ImageView?>(creditCardDelete)?.setOnClickListener {
                listener.onCreditCardDeleteClicked(creditCard)
                containerView.findViewById<SwipeLayout>(creditCardSwipe).close()
            }

        }
    }
}
