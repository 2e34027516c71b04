/*
 * Shows a bottom sheet for entering a coupon, pre-filled with the code passed in. Submitting a
 * blank code notifies the CouponListener directly; any other code goes to the presenter with the
 * restaurant id and payment method. The presenter answers through the CheckoutView methods, which
 * show any error on the input and forward the outcome to the listener.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.donesi.smart.R
import com.jakewharton.rxbinding.widget.RxTextView

import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.response.DiscountResponse
import gr.bribenor.com.clickdelivery.di.injector.checkout.CouponComponentImpl as DaggerCouponComponentImpl
import gr.bribenor.com.clickdelivery.di.factory.presenter.misc.OrderPresenterModule
import gr.bribenor.com.clickdelivery.events.PageTypeInfo
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.MvpFragment
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.presentation.views.CustomTextInputLayout
import gr.bribenor.com.clickdelivery.view.extensions.singleClick

import org.greenrobot.eventbus.EventBus

class CheckoutScreen(couponCode: String, restaurantId: Long, paymentMethod: String, couponCallBack: CouponListener?) : MvpFragment<CheckoutView, CheckoutPresenter>(), CheckoutView {

    /**
     * The no-argument constructor passes a null listener, so every listener callback is skipped in
     * that case.
     */
    constructor() : this("", 0, "", null) {}


    private val restaurantId: Long
    private val paymentMethod: String
    private val couponCode: String
    private val couponCallBack: CouponListener?
    override fun injectDependencies() {
        DaggerCouponComponentImpl.builder()
                .applicationComponent(app?.component)
                .couponModule(OrderPresenterModule())
                .build().inject(this)
    }

    init {
        this.couponCallBack = couponCallBack
        this.restaurantId = restaurantId
        this.paymentMethod = paymentMethod
        this.couponCode = couponCode
    }



    /**
     * Shows the message under the input and adds the clear-text icon, then tells the listener.
     */
    override fun onCouponValidateFail(message: String?) {
        requireView().findViewById<CustomTextInputLayout>(ViewIds.couponInput)?.setErrorWithBottomMessage(message)
        requireView().findViewById<CustomTextInputLayout>(ViewIds.couponInput)?.setClearTextDrawable()
        couponCallBack?.onCouponValidateFail(message)
    }

    /**
     * Only the code is passed on; the DiscountResponse is not used here.
     */
    override fun onCouponValidateSuccess(couponCode: String, response: DiscountResponse?) {
        couponCallBack?.onCouponValidateSuccess(couponCode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Resize mode shrinks the sheet's window when the keyboard opens, so the coupon input
        // stays visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return super.onCreateView(inflater, container, savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBus.getDefault().post(PageTypeInfo("add_coupon"))

        requireView().findViewById<CustomTextInputLayout>(ViewIds.couponInput)?.setText(couponCode)

        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.couponSubmitBtn)?.singleClick()?.subscribe {
            // The code is trimmed, so whitespace-only input counts as blank and never reaches the
            // presenter.
            val code = requireView().findViewById<CustomTextInputLayout>(ViewIds.couponInput)?.text?.toString()?.trim()
            if (code.isNullOrBlank()) couponCallBack?.onEmptyCouponSubmited()
            else presenter?.validateCouponCode(requireView().findViewById<CustomTextInputLayout>(ViewIds.couponInput)?.text?.toString()?.trim()
                    ?: "", restaurantId, paymentMethod)
        }


        requireView().findViewById<CustomTextInputLayout>(ViewIds.couponInput)?.setInputTypeFocusWithOpenKeyboard()
        requireView().findViewById<CustomTextInputLayout>(ViewIds.couponInput)?.let {
            // Keeps the clear icon only while the field has text; once the field is empty the
            // right drawable is removed.
            RxTextView.textChanges(it.textEditView).subscribe { v ->
                if (it.text.isNotEmpty()) it.setClearTextDrawable()
                else it.setDrawableRight(null)
            }
        }

    }

    override fun getChildLayout(): Int {
        return R.layout.layout_coupon_bottom_sheet
    }

}
