/*
 * Builds its content once the base sheet has created its view. onViewCreated fills the recycler
 * with a CartAdapter built from the argument lists, wires the OK button to onSafeDismiss and
 * installs a listener that forwards dismissal to the callback. The getters re-read the arguments
 * on every access, so the sheet keeps no copies of its own.
 */
package gr.bribenor.com.clickdelivery.presentation.views.unavailableitems

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.CartProduct
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet2
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.presentation.views.cart.adapter.CartAdapter

/**
 * Shows the given products and offers in a cart list inside a bottom sheet, and runs the optional
 * callback when the sheet is dismissed. Products, offers and shop type are kept in the arguments,
 * so a sheet that the system recreates shows them again; the callback is not kept.
 */
class UnavailableItemsBottomSheet() : BaseBottomSheet2(false) {

    /**
     * The data goes into arguments here, while the no-argument constructor remains available for
     * the framework to recreate the fragment.
     */
    constructor(
        products: List<CartProduct>,
        offers: List<CartOffer>,
        shopType: ShopListLayout? = null,
        callback: (() -> Unit)? = null
    ) : this() {
        arguments = Bundle().apply {
            putParcelableArrayList("products", ArrayList(products))
            putParcelableArrayList("offers", ArrayList(offers))
            // A null shop type is stored as null, and the getter then falls back to LIST.
            putSerializable("shop_type", shopType)
        }
        this.callback = callback
    }

    /**
     * The callback lives only on this instance, so after recreation it is null and dismissal runs
     * nothing.
     */
    private var callback: (() -> Unit)? = null
    /**
     * Missing arguments give empty lists instead of null.
     */
    private val products: List<CartProduct> get() = arguments?.getParcelableArrayList("products") ?: emptyList()
    private val offers: List<CartOffer> get() = arguments?.getParcelableArrayList("offers") ?: emptyList()

    /**
     * The as? cast turns a missing or non-matching value into LIST.
     */
    private val shopType: ShopListLayout get() = arguments?.getSerializable("shop_type") as? ShopListLayout ?: ShopListLayout.LIST

    private fun init() {
        setupRecyclerView()
        setupListeners()
    }

    private fun setupDismissListener() {
        // Only the dismiss event does work, and it runs the callback whatever ConfirmationAnswer
        // is passed.
        bottomSheetListener = object : BaseBottomSheet2.BottomSheetListener {
            override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
                callback?.invoke()
            }

            override fun onFullScreenModeChange(isFullScreen: Boolean) {
            }

            override fun setBottomViewEndY(endY: Int) {

            }

            override fun updateScrollBehavior(enabled: Boolean) {
            }
        }
    }


    private fun setupListeners() {
        setupOkButtonListener()
        setupDismissListener()
    }

    private fun setupOkButtonListener() {
        view?.findViewById<ButtonCenterFullWidthView>(ViewIds.button_ok)?.apply {
            setOnClickListener { onSafeDismiss() }
        }
    }

    private fun setupRecyclerView() {
        view?.findViewById<RecyclerView>(ViewIds.recycler_view_items)?.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter gets copies of the offer and product lists read from the arguments.
            adapter = CartAdapter(
                offers.toList(),
                products.toList(),
                false,
                shopType
            )
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs here because every setup step looks up child views through view, which exists
        // only from this point.
        init()
    }

    override fun getToolbarView() = R.layout.toolbar_base_bottom_sheet

    override fun getChildLayout(): Int = R.layout.bottom_sheet_unavailable_items
}
