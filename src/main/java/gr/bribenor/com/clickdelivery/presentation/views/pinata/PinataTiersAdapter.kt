/*
 * Shows a list of `PinataTier` entries as cards, using a vertical or a horizontal row layout
 * chosen once by the `orientation` given to the constructor. Every row picks one of three color
 * pairs by its list position modulo 3. When the remote config's `pinataLottie` equals
 * "ef_pinata_loader_purple.json", the pair flips: the tier's text color becomes the card
 * background and the text turns white. Vertical rows put threshold and offer in two separate price
 * fields. Horizontal rows merge both into one formatted line and send card clicks to the listener
 * given through `setPinataTiersInfoListener`.
 */
package gr.bribenor.com.clickdelivery.presentation.views.pinata

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.PinataTier
import gr.bribenor.com.clickdelivery.presentation.global.AppRemoteConfig
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.presentation.views.AutoResizeTextView
import gr.bribenor.com.clickdelivery.pinata.tiers.PinataTiersListener
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.setPinataPrice
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible

/**
 * The `orientation` cannot change after construction, so every row in one adapter uses the same
 * view-holder type.
 */
class PinataTiersAdapter(private val orientation: TierOrientation) : BaseListAdapter<PinataTier>() {

    /**
     * Stays null until `setPinataTiersInfoListener` is called; the safe call at click time means
     * clicks before then do nothing.
     */
    private var pinataTiersInfoListener : PinataTiersListener? = null
    /**
     * Computed once when the adapter is created and falls back to "€" when the country or its
     * currency is null, so a later country change is not seen by this instance.
     */
    private val currencySymbol = AppState.getInstance().country?.currency?.symbol ?: "€"

    /**
     * `viewType` is ignored; the layout depends only on the adapter's `orientation`.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (orientation == TierOrientation.VERTICAL) {
            VerticalTierViewHolder(inflate(R.layout.list_item_pinata_tier, parent))
        } else {
            HorizontalTierViewHolder(inflate(R.layout.list_item_pinata_tier_horizontal, parent))
        }
    }

    /**
     * Replaces any earlier listener, and since horizontal rows read this field only when a click
     * arrives, rows already bound also report to the new one.
     */
    fun setPinataTiersInfoListener(pinataTiersInfoListener: PinataTiersListener) {
        this.pinataTiersInfoListener = pinataTiersInfoListener
    }

    inner class VerticalTierViewHolder(override val containerView: View): BaseViewHolder(containerView) {

        /**
         * Color pair by position: 0, 3, 6 get the first pair, 1, 4, 7 the second, and 2, 5, 8 the
         * third. If `adapterPosition` is -1, then -1 % 3 is -1 in Kotlin, so the else branch gives
         * the third pair.
         */
        override fun onBindData(tier: PinataTier?) {
            var backgroundColorId: Int
            var textColorId: Int
            if (adapterPosition % 3 == 0) {
                //first color
                if (AppRemoteConfig.getInstance().pinataLottie != "ef_pinata_loader_purple.json") {
                    backgroundColorId = R.color.pinata_tier_first
                    textColorId = R.color.pinata_tier_text_first
                } else {
                    backgroundColorId = R.color.pinata_tier_text_first
                    textColorId = R.color.white
                }
            } else if (adapterPosition % 3 == 1) {
                //second color
                if (AppRemoteConfig.getInstance().pinataLottie != "ef_pinata_loader_purple.json") {
                    backgroundColorId = R.color.pinata_tier_second
                    textColorId = R.color.pinata_tier_text_second
                } else {
                    backgroundColorId = R.color.pinata_tier_text_second
                    textColorId = R.color.white
                }
            } else {
                //third color
                if (AppRemoteConfig.getInstance().pinataLottie != "ef_pinata_loader_purple.json") {
                    backgroundColorId = R.color.pinata_tier_third
                    textColorId = R.color.pinata_tier_text_third
                } else {
                    backgroundColorId = R.color.pinata_tier_text_third
                    textColorId = R.color.white
                }
            }
            // Both price fields and the listing text get the same text color; each `findViewById`
            // uses a safe call, so a view missing from this layout is skipped instead of throwing.
            containerView.findViewById<AutoResizeTextView>(ViewIds.tierStartPrice)?.setTextColor(
                ContextCompat.getColor(context, textColorId)
            )
            containerView.findViewById<AutoResizeTextView>(ViewIds.tierFinalPrice)?.setTextColor(
                ContextCompat.getColor(context, textColorId)
            )
            containerView.findViewById<AutoResizeTextView>(ViewIds.tierListingText)?.setTextColor(
                ContextCompat.getColor(context, textColorId)
            )
            containerView.findViewById<CardView>(ViewIds.tierCardView)?.setCardBackgroundColor(
                ContextCompat.getColor(context, backgroundColorId)
            )
            // Colors are applied before the text and even when `tier` is null, so a null tier
            // still gets a colored card.
            setPinataTiersVerticalView(tier)
        }

        private fun setPinataTiersVerticalView(tier: PinataTier?) {
            // The big-tier container is made visible before the null check; with a null tier the
            // price fields keep whatever text they already held.
            containerView.findViewById<LinearLayout>(ViewIds.tierBig)?.visible(true)
            tier?.let { pinataTier ->
                containerView.findViewById<AutoResizeTextView>(ViewIds.tierStartPrice)?.also {
                    // The threshold goes into the start field with the `pinata_tier_start` string
                    // and the offer into the end field with `pinata_tier_end`.
                    it.setPinataPrice(R.string.pinata_tier_start, pinataTier.threshold)
                }
                containerView.findViewById<AutoResizeTextView>(ViewIds.tierFinalPrice)?.also {
                    it.setPinataPrice(R.string.pinata_tier_end, pinataTier.offer)
                }
            }
        }
    }

    inner class HorizontalTierViewHolder(override val containerView: View): BaseViewHolder(containerView) {

        /**
         * Uses the same position-and-config palette as the vertical holder, but colors only the
         * single listing text and the card, since this layout shows one combined line.
         */
        override fun onBindData(tier: PinataTier?) {
            var backgroundColorId: Int
            var textColorId: Int
            if (adapterPosition % 3 == 0) {
                //first color
                if (AppRemoteConfig.getInstance().pinataLottie != "ef_pinata_loader_purple.json") {
                    backgroundColorId = R.color.pinata_tier_first
                    textColorId = R.color.pinata_tier_text_first
                } else {
                    backgroundColorId = R.color.pinata_tier_text_first
                    textColorId = R.color.white
                }
            } else if (adapterPosition % 3 == 1) {
                //second color
                if (AppRemoteConfig.getInstance().pinataLottie != "ef_pinata_loader_purple.json") {
                    backgroundColorId = R.color.pinata_tier_second
                    textColorId = R.color.pinata_tier_text_second
                } else {
                    backgroundColorId = R.color.pinata_tier_text_second
                    textColorId = R.color.white
                }
            } else {
                //third color
                if (AppRemoteConfig.getInstance().pinataLottie != "ef_pinata_loader_purple.json") {
                    backgroundColorId = R.color.pinata_tier_third
                    textColorId = R.color.pinata_tier_text_third
                } else {
                    backgroundColorId = R.color.pinata_tier_text_third
                    textColorId = R.color.white
                }
            }

            containerView.findViewById<AutoResizeTextView>(ViewIds.tierListingText)?.setTextColor(
                ContextCompat.getColor(context, textColorId)
            )
            containerView.findViewById<CardView>(ViewIds.tierCardView)?.setCardBackgroundColor(
                ContextCompat.getColor(context, backgroundColorId)
            )
            setPinataTiersHorizontalView(tier)
        }

        private fun setPinataTiersHorizontalView(tier: PinataTier?) {
            containerView.findViewById<LinearLayout>(ViewIds.tierListing)?.visible(true)
            tier?.let {
                // The `pinata_tier` string gets the formatted threshold as its first argument and
                // the formatted offer as its second.
                val tierText = context.getString(
                    R.string.pinata_tier,
                    AppUtils.formatPinataPrice(it.threshold),
                    AppUtils.formatPinataPrice(it.offer))
                containerView.findViewById<AutoResizeTextView>(ViewIds.tierListingText)?.text =
                    tierText
            }

            // Only horizontal rows wire a card click. The subscription runs on each bind, and its
            // lambda reads `pinataTiersInfoListener` when the click happens. If `singleClick`
            // returns null, no subscription is made.
            containerView.findViewById<CardView>(ViewIds.tierCardView)?.let {
                it.singleClick()?.subscribe {
                    pinataTiersInfoListener?.onClickedPinataTiers()
                }
            }
        }
    }
}
