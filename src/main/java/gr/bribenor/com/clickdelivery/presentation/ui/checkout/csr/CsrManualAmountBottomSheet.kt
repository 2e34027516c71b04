package gr.bribenor.com.clickdelivery.presentation.ui.checkout.csr

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Provisioning
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.colortest.AmountAdapter
import java.lang.ref.WeakReference

/**
 * A bottom sheet that displays CSR amounts to choose from
 * and it has a header that displays the csr title logo and subtitle
 * which is hidden when the drawer becomes full screen.
 * **/
class CsrManualAmountBottomSheet(
    private val csr: Provisioning.Csr,
    listener: CsrDonateListener?
) : BaseBottomSheet(), BaseBottomSheet.BottomSheetResizeListener, CsrAmountListener {

    /**
     * The framework recreates fragments through the no-arg constructor. That path leaves the
     * listener null, which onViewCreated handles by dismissing the sheet.
     */
    constructor() : this(Provisioning.Csr(), null)
    /**
     * Held weakly so this sheet does not keep the listener alive. If it has been collected, the
     * new amount is still stored on csr but nobody is told.
     */
    private val listenerWeakRef = WeakReference(listener)

    private val adapter: AmountAdapter by lazy {
        AmountAdapter(csr, this)
    }

    override fun getChildLayout() = R.layout.layout_bottom_sheet_csr_manul_amount_selection

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (listenerWeakRef.get() == null) {
            onSafeDismiss()
            return
        }
        setBottomSheetResizeListener(this)
        initRecyclerView()
        adapter.appendData(csr.amounts ?: listOf())
    }

    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)?.layoutManager = linearLayoutManager
        // A zero change duration makes rows rebound through notifyItemChanged, such as the header
        // on full screen, redraw without a fade.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)?.itemAnimator?.changeDuration = 0
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)?.adapter = adapter
    }

    /**
     * Tapping the current amount only closes the sheet; the listener is not called.
     */
    override fun onClickedCsrAmount(amount: Double) {
        // Clicking on the selected amount should dismiss the bottom sheet
        if (csr.selectedAmount == amount) {
            dismissAllowingStateLoss()
            return
        }
        // 0.0 counts as no donation. Going from 0.0 to 2.0 reports false, and going from 1.0 to
        // 2.0 reports true.
        val hadDonationPreviously = csr.selectedAmount != 0.0
        csr.selectedAmount = amount
        listenerWeakRef.get()?.onCsrDonateButtonClicked(csr, hadDonationPreviously)
        dismissAllowingStateLoss()
    }

    override fun onHalfScreen() {}
    /**
     * In full screen the title moves to the toolbar, and the header's logo and title are hidden.
     */
    override fun onFullScreen() {
        setToolbarTitle(csr.cartTitle.orEmpty())
        adapter.updateHeaderViewOnFullScreen()
    }
}
