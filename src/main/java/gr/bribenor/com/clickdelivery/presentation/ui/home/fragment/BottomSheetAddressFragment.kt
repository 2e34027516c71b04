/*
 * A bottom sheet that lists the addresses it is given and reports picks to an
 * AddressSelectedListener. onViewCreated fills an AddressListAdapter with the list and ensures the
 * cart has a selected address. It also wires the footer: a tap notifies the listener, posts a
 * ScreenTypeArgs event carrying the page type, and dismisses the sheet. When the sheet expands to
 * full screen, its title text moves into the toolbar.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.home.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.events.ScreenTypeArgs
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet.BottomSheetResizeListener
import gr.bribenor.com.clickdelivery.presentation.ui.home.adapter.AddressListAdapter
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

class BottomSheetAddressFragment(
    addressSelectedListener: AddressSelectedListener?,
    private val addressList: MutableList<Address>,
    private val pageType: String
) : BaseBottomSheet(), BottomSheetResizeListener {

    /**
     * Only a weak reference is held here, so the sheet does not keep the listener alive; a cleared
     * reference makes onViewCreated dismiss the sheet.
     */
    private val listenerWeakRef by lazy { WeakReference(addressSelectedListener) }

    /**
     * This no-argument form passes a null listener, so an instance built this way dismisses itself
     * as soon as its view is created.
     */
    constructor() : this(null, mutableListOf(), "home")

    override fun getChildLayout(): Int = R.layout.layout_home_bottom_sheet_address

    override fun onFullScreen() {
        // Copies the in-sheet title into the toolbar before hiding it on the next line, so the
        // title stays visible once.
        setToolbarTitle(view!!.findViewById<TextView>(ViewIds.addressTitle)?.text.toString())
        view!!.findViewById<TextView>(ViewIds.addressTitle)?.visible(false)
    }

    override fun onHalfScreen() {}

    private val adapter by lazy {
        AddressListAdapter(addressSelectedListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (listenerWeakRef.get() == null) {
            onSafeDismiss()
            return
        }
        // Clears old rows first so that a second onViewCreated does not append the same addresses
        // twice.
        adapter.clearData()
        CartManager.getInstance().run {
            // When no address is selected yet, the first listed one becomes the default; first()
            // throws on an empty list, so addressList must not be empty in that case.
            if (selectedAddress == null) CartManager.getInstance().selectedAddress = addressList.first()
        }

        setBottomSheetResizeListener(this)
        val mLayoutManager = LinearLayoutManager(context)
        adapter.appendData(addressList)
        this.view!!.findViewById<RecyclerView>(ViewIds.addressRecyclerView)?.layoutManager = mLayoutManager
        // A zero change duration stops rows from cross-fading when an item is redrawn.
        this.view!!.findViewById<RecyclerView>(ViewIds.addressRecyclerView)?.itemAnimator?.changeDuration = 0
        this.view!!.findViewById<RecyclerView>(ViewIds.addressRecyclerView)?.adapter = adapter
        this.view!!.findViewById<FrameLayout>(ViewIds.addressBottomSheetFooter)?.singleClick()?.subscribe {
            listenerWeakRef.get()?.onAddNewAddressSelected()
            EventBus.getDefault().post(ScreenTypeArgs(pageType))
            dismiss()
        }
    }
}
