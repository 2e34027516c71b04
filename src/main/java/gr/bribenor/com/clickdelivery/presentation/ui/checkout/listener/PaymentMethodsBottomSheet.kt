/*
 * Shows a bottom sheet listing the payment methods from PaymentMethodsProvider in a vertical
 * RecyclerView. Row handling goes to PaymentMethodAdapter, which gets the listener and the current
 * method. When the view is created, the sheet closes itself if either constructor value is
 * missing. Otherwise it posts a page-type event and then fills the list.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.listener

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Cart

import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.events.PageTypeInfo
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.payment.method.PaymentMethodAdapter
import gr.bribenor.com.clickdelivery.util.PaymentMethodsProvider

import org.greenrobot.eventbus.EventBus

class PaymentMethodsBottomSheet (
    private val paymentMethodsListener: PaymentMethodsListener?,
    private val paymentMethod: Cart.PaymentMethod?
) : BaseBottomSheet() {

    /**
     * A sheet built with this constructor, as a fragment recreated by the system would be, has
     * both values null, so it dismisses itself in onViewCreated.
     */
    constructor() : this(null, null)

    private val paymentMethodsAdapter = PaymentMethodAdapter(paymentMethodsListener, paymentMethod)

    override fun getChildLayout() = R.layout.layout_payment_methods_bottom_sheet

    private fun setPaymentMethods(){
        paymentMethodsAdapter.set(PaymentMethodsProvider.getPaymentMethods())
        val layoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(ViewIds.paymentRecyclerView)?.layoutManager = layoutManager
        // A change duration of zero stops the item animator from cross-fading a row when that item
        // changes.
        view?.findViewById<RecyclerView>(ViewIds.paymentRecyclerView)?.itemAnimator?.changeDuration = 0
        view?.findViewById<RecyclerView>(ViewIds.paymentRecyclerView)?.adapter = paymentMethodsAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This check runs before super.onViewCreated, so a sheet without a listener or current
        // method closes without posting the page event or building the list.
        if (paymentMethodsListener == null || paymentMethod == null) {
            onSafeDismiss()
            return
        }

        EventBus.getDefault().post(PageTypeInfo("checkout_payment_methods"))

        super.onViewCreated(view, savedInstanceState)

        setPaymentMethods()
    }
}
