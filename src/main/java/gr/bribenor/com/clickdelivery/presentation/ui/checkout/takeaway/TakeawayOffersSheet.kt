/*
 * Bottom sheet that lists cart offers and asks the user to accept or reject them, reporting the
 * choice to a Listener. The offers, shop layout and listener are passed in the constructor, not in
 * the arguments. A sheet built through the no-arg constructor therefore has no listener and no
 * offers, and it dismisses itself in onViewCreated. Each button notifies the listener and then
 * dismisses the sheet.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.takeaway

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.events.PageTypeInfo
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.views.cart.adapter.CartAdapter
import gr.bribenor.com.clickdelivery.util.AppUtils.convertDpToPixel
import gr.bribenor.com.clickdelivery.view.extensions.setMargins
import kotlinx.android.synthetic.main.bottom_sheet_takeaway_offers.*
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

class TakeawayOffersSheet(
    private val cartOffers: List<CartOffer>,
    private val shopType: ShopListLayout,
    private var mListener: Listener? = null
) : BaseBottomSheet() {

    /**
     * Empty list and null listener, so an instance built this way always takes the early dismiss
     * in onViewCreated.
     */
    constructor() : this(ArrayList(), ShopListLayout.LIST, null)

    override fun getChildLayout(): Int = R.layout.bottom_sheet_takeaway_offers

    interface Listener {
        fun onAcceptClick()
        fun onRejectClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The page-type event, the buttons and the list are set up only after this check, so a
        // sheet dismissed here posts nothing.
        if (mListener == null || cartOffers.isEmpty()) {
            onSafeDismiss()
            return
        }

        EventBus.getDefault().post(PageTypeInfo("delivery_method_offers"))

        setButtonsMargins()

        rejectButton?.setOnClickListener {
            mListener?.onRejectClick()
            dismiss()
        }
        acceptButton?.setOnClickListener {
            mListener?.onAcceptClick()
            dismiss()
        }

        val adapter = CartAdapter(cartOffers, null, false, shopType)
        val layoutManager = LinearLayoutManager(context)
        offersRecyclerView?.layoutManager = layoutManager
        (offersRecyclerView?.itemAnimator)?.changeDuration = 0
        offersRecyclerView?.adapter = adapter
    }

    /**
     * The two buttons get mirrored margins: 16 and 4 dp swap between the first and third
     * arguments, with 8 dp for the second and fourth. All values are converted from dp to pixels.
     */
    private fun setButtonsMargins() {
        rejectButton.setMargins(convertDpToPixel(16), convertDpToPixel(8), convertDpToPixel(4), convertDpToPixel(8))
        acceptButton.setMargins(convertDpToPixel(4), convertDpToPixel(8), convertDpToPixel(16), convertDpToPixel(8))
    }
}
