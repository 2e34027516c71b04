/*
 * Bottom sheet that lists CartManager's delivery methods through DeliveryMethodAdapter and passes
 * choices to the listener it was built with. When the view is created it posts a PageTypeInfo
 * event and dismisses itself if there is no listener. It then fills the RecyclerView. The method
 * list is read from CartManager once, at that point.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.delivery

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.SelectedTransportMethod
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.events.PageTypeInfo
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import org.greenrobot.eventbus.EventBus

class DeliveryMethodBottomSheet(
    private val listener: DeliveryMethodListener? = null
) : BaseBottomSheet() {

    /**
     * Built lazily on first use in initAdapter, with the listener given to the constructor.
     */
    private val adapter by lazy { DeliveryMethodAdapter(listener) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().post(PageTypeInfo("delivery_method"))
        if (listener == null) {
            // initAdapter still runs after this call; with a null listener the adapter leaves the
            // row content unbound.
            onSafeDismiss()
        }
        initAdapter()
    }

    override fun getChildLayout(): Int = R.layout.layout_delivery_type_bottom_sheet

    private fun initAdapter() {
        val deliveryMethods = CartManager.getInstance().deliveryMethods
        adapter.set(deliveryMethods)
        val layoutManager = LinearLayoutManager(context)
        requireView()
                .findViewById<RecyclerView?>(ViewIds.deliveryTypeRecyclerView)?.layoutManager =
                layoutManager
        requireView().findViewById<RecyclerView?>(
                ViewIds.deliveryTypeRecyclerView)?.itemAnimator?.changeDuration = 0L
        requireView().findViewById<RecyclerView?>(
                ViewIds.deliveryTypeRecyclerView)?.adapter = adapter

    }

    /**
     * isFromSlotsView is true when the choice came from the slot view and false for a tap on the
     * row.
     */
    interface DeliveryMethodListener {
        fun onDeliveryMethodSelected(
            selectedMethod: SelectedTransportMethod,
            isFromSlotsView: Boolean
        )
    }
}
