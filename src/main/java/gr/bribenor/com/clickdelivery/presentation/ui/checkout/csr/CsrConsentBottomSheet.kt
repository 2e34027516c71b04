/*
 * Shows a consent drawer for one Csr with its logo, title, subtitle and a donate button labelled
 * with the last entry of its amounts. Pressing donate stores that last amount, or 0.0 when there
 * is none, as selectedAmount. It then reports the Csr to the CsrDonateListener with
 * selectionChanged false and dismisses the drawer, while the close button only dismisses it. Both
 * constructor arguments are required: the no-arg constructor leaves them null, and onViewCreated
 * then dismisses before it posts the page event or binds any view.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.csr

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Provisioning
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.events.PageTypeInfo
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.image.loadImage
import org.greenrobot.eventbus.EventBus
import rx.functions.Action1

/**
 * A bottomsheet fragment drawer with the csr logo, title, subtitle and a donate button
 */
class CsrConsentBottomSheet(
        private val csrCallBack: CsrDonateListener?,
        private val provisionCsr: Provisioning.Csr?,
) : BaseBottomSheet() {

    /**
     * The framework uses this constructor when it re-creates the fragment, and the two nulls it
     * passes make onViewCreated close the sheet at once.
     */
    @SuppressWarnings("unused")
    constructor() : this(null, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (csrCallBack == null || provisionCsr == null) {
            onSafeDismiss() // Close the bottom sheet
            return
        }
        // The page event is posted on the default EventBus only after the null check has passed.
        EventBus.getDefault().post(PageTypeInfo("checkout_csr"))
        initCsrView()

        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.csrConsentDonateBtn)?.singleClick()?.subscribe(object : Action1<Void> {
            override fun call(t: Void?) {
                // This changes the caller's own Csr object. For example, amounts [1.0, 2.0, 5.0]
                // set selectedAmount to 5.0 before the listener is called.
                provisionCsr?.let {
                    //set a default selected amount
                    it.selectedAmount = provisionCsr?.amounts?.lastOrNull() ?: .0
                }
                csrCallBack?.onCsrDonateButtonClicked(provisionCsr, selectionChanged = false)
                dismissAllowingStateLoss()
            }
        })

        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.csrConsentCloseBtn)?.singleClick()?.subscribe(object : Action1<Void> {
            override fun call(t: Void?) {
                dismissAllowingStateLoss()
            }
        })
    }

    private fun initCsrView() {
        // When amounts has entries, the label is the donation string plus a space, followed by the
        // last amount formatted as a price. When the list is null or empty, the elvis branch shows
        // the plain donation string instead.
        provisionCsr?.amounts?.lastOrNull()?.let {
            requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.csrConsentDonateBtn)?.let { view ->
                view.setButtonTextValuePrice(it, resources.getString(R.string.order_completed_donation) + " ")
            }
        } ?: requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.csrConsentDonateBtn)?.let { view ->
            view.setButtonTextValue(R.string.order_completed_donation)
        }

        requireView().findViewById<ImageView>(ViewIds.csrConsentLogo)?.let {
            it.loadImage(provisionCsr?.logo)
        }
        requireView().findViewById<TextView>(ViewIds.csrConsentTitle)?.let {
            it.text = provisionCsr?.infoTitle
        }
        requireView().findViewById<TextView>(ViewIds.csrConsentSubtitle)?.let {
            it.text = provisionCsr?.infoSubtitle
        }
    }

    @SuppressWarnings("unused")
    override fun getChildLayout() = R.layout.layout_bottom_sheet_csr
}
