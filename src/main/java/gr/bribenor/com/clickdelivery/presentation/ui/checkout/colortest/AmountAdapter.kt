package gr.bribenor.com.clickdelivery.presentation.ui.checkout.colortest

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Provisioning
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.csr.CsrAmountListener
import gr.bribenor.com.clickdelivery.view.extensions.setProductPrice
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadImage

/**
 * csr is read at bind time, so a change to selectedAmount shows only after the affected rows are
 * rebound.
 */
class AmountAdapter(
        private var csr: Provisioning.Csr?,
        private val listener: CsrAmountListener,
) : BaseListAdapter<Double>() {

    inner class AmountViewHolder(
            override val containerView: View,
    ) : BaseViewHolder(containerView) {

        private inner class AmountClickListener(
                private val item: Double,
        ) : View.OnClickListener {

            override fun onClick(view: View) {
                listener.onClickedCsrAmount(item)
            }
        }

        override fun onBindData(item: Double?) {
            val radioButton = containerView.findViewById<RadioButton>(ViewIds.radioButtonView)
            // A row is checked only when its amount equals selectedAmount exactly; with no csr, no
            // row is checked.
            radioButton.isChecked = csr?.selectedAmount == item
            item?.let { amount ->
                containerView.findViewById<TextView>(ViewIds.radioTextView)?.setProductPrice(amount)
                // A null item sets no text and no click listener, so a recycled row keeps its
                // previous ones.
                containerView.setOnClickListener(AmountClickListener(amount))
            }
        }
    }

    inner class HeaderViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        override fun onBindData(item: Double?) {
            csr?.let {
                containerView.findViewById<ImageView>(ViewIds.headerCsrConsentLogo).loadImage(it.logo)
                containerView.findViewById<TextView>(ViewIds.headerCsrConsentTitle).text = it.infoTitle
                containerView.findViewById<TextView>(ViewIds.headerCsrConsentSubtitle).text = it.infoSubtitle
            }

            // Once the drawer has been expanded full screen
            // we should hide the header ui items
            containerView.findViewById<LinearLayout>(ViewIds.headerCsrTitleLogoContainer)?.visible(!isFullScreenDrawer)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, i: Int): BaseViewHolder {
        return when (i) {
            // Position 0 is always the header, so it needs no item from data.
            VIEW_HEADER -> HeaderViewHolder(
                    inflate(R.layout.layout_bottom_sheet_csr_manul_amount_selection_header, parent)
            )
            else -> AmountViewHolder(
                    inflate(R.layout.list_item_radio_default, parent)
            )
        }
    }

    // - item_count + 1 as we add a header view
    override fun getItemCount() = data.size + 1

    /**
     * The first position is the header, the rest use [VIEW_ITEM].
     **/
    override fun getItemViewType(position: Int) = when (position) {
        0 -> VIEW_HEADER
        else -> VIEW_ITEM // The rest are amounts
    }

    //Header View Type so we can bind corresponding data
    private var VIEW_HEADER = 0
    private val VIEW_ITEM = 1
    /**
     * This is set once in updateHeaderViewOnFullScreen and never reset, so the header stays hidden
     * for the rest of this adapter's life.
     */
    private var isFullScreenDrawer = false


    /**
     * Called to update the csr shown in the header of the drawer.
     */
    fun updateHeaderView(csr: Provisioning.Csr) {
        this.csr = csr
        // The header always sits at position 0.
        notifyItemChanged(0)
    }

    /**
     * Called when the drawer becomes full screen to hide the header's title and logo.
     */
    fun updateHeaderViewOnFullScreen() {
        isFullScreenDrawer = true
        notifyItemChanged(0)
    }

    /**
     * The positions are shifted by one because of the header,
     * which is bound with a null item.
     * @param position The adapter position
     **/
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Position 0 binds null, and position p from 1 to data.size binds data[p - 1]. For
        // example, with amounts [1.0, 2.0], position 2 binds 2.0.
        var item: Double? = null
        if (position <= (data.size) && position > 0) {
            item = data[position - 1]
        }
        holder.onBindData(item)
    }
}
