/*
 * Binds a list of Provisioning.Csr items into rows inflated from list_item_csr, each showing the
 * item's logo, its subtitle rendered as HTML, and a plus icon. Tapping a row's container passes
 * that row's Csr to the CsrSelectionListener given to the constructor. The plus icon's drawable is
 * chosen again on every bind from AppRemoteConfig's checkoutRemindersViewType.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.colortest

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Provisioning
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.global.AppRemoteConfig.CheckoutRemindersViewType
import gr.bribenor.com.clickdelivery.presentation.global.AppRemoteConfig
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.csr.CsrSelectionListener
import gr.bribenor.com.clickdelivery.view.extensions.setHtml
import gr.bribenor.com.clickdelivery.view.image.loadImage

class CsrListAdapter(
    private val listener: CsrSelectionListener
) : BaseListAdapter<Provisioning.Csr>() {

    inner class CsrViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        private inner class CsrItemClickListener(private val csr: Provisioning.Csr) :
            View.OnClickListener {

            override fun onClick(view: View) {
                listener.onClickedCsr(csr)
            }
        }

        override fun onBindData(csr: Provisioning.Csr?) {
            // A null item returns before anything is bound, so the recycled view keeps the content
            // and click listener from its previous binding.
            if (csr == null) {
                return
            }

            containerView.findViewById<ImageView>(ViewIds.csrItemLogo)?.let {
                it.loadImage(csr.logo)
            }
            containerView.findViewById<TextView>(ViewIds.csrItemTitle)?.setHtml(csr.subtitle)
            containerView.findViewById<LinearLayout>(ViewIds.csrItemContainer)?.setOnClickListener(CsrItemClickListener(csr))

            // CONTROL and BG_COLOR both use the unselected add icon, and only CTA_COLOR uses the
            // selected one; any other value leaves whatever drawable the view already had.
            when (AppRemoteConfig.getInstance().checkoutRemindersViewType) {
                CheckoutRemindersViewType.CONTROL -> {
                    containerView.findViewById<ImageView>(ViewIds.plus_image_view)?.setImageResource(R.drawable.ic_icon_cart_icon_add_unselcted)
                }
                CheckoutRemindersViewType.CTA_COLOR -> {
                    containerView.findViewById<ImageView>(ViewIds.plus_image_view)?.setImageResource(R.drawable.ic_icon_cart_icon_add_selcted)
                }
                CheckoutRemindersViewType.BG_COLOR -> {
                    containerView.findViewById<ImageView>(ViewIds.plus_image_view)?.setImageResource(R.drawable.ic_icon_cart_icon_add_unselcted)
                }
            }
        }
    }

    /**
     * Every view type gets the same CsrViewHolder, so the type argument i is never read.
     */
    override fun createItemViewHolder(parent: ViewGroup, i: Int): CsrViewHolder {
        return CsrViewHolder(
            inflate(R.layout.list_item_csr, parent)
        )
    }
}
