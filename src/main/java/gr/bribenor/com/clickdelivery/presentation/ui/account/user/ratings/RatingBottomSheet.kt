/*
 * Shows a bottom sheet after a rating attempt and fills the title and description of a shared
 * layout according to the RatingResult passed in. The result arrives only through the constructor,
 * so the no-argument constructor gives null and the sheet asks to dismiss itself. The same
 * animation is used for every outcome. Tapping the animation replays it, and the button dismisses
 * the sheet with ACCEPT.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView

class RatingBottomSheet(
    private val mAction: RatingResult?
) : BaseBottomSheet() {

    @Suppress("unused")
    constructor() : this(null)

    enum class RatingResult {
        RATE_SUCCESS, RATE_UNAVAILABLE, RATE_PENDING
    }

    override fun getChildLayout() = R.layout.bottom_sheet_rating_order

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dismissal is requested, but the method keeps running. The mAction?.let block below is
        // skipped, so no title or description is set.
        if (mAction == null) {
            onSafeDismiss()
        }

        val bottomSheetImage = requireView().findViewById<LottieAnimationView>(ViewIds.bottomImage)
        bottomSheetImage?.setAnimation("ef_rating_succes.json")
        bottomSheetImage?.playAnimation()

        mAction?.let { action ->
            when (action) {
                RatingResult.RATE_SUCCESS -> {
                    requireView().findViewById<TextView>(ViewIds.bottomTitle)?.text = resources.getString(R.string.rating_success_title)
                    requireView().findViewById<TextView>(ViewIds.bottomDescription)?.text = resources.getString(R.string.rating_success_description)
                }
                RatingResult.RATE_UNAVAILABLE -> {
                    requireView().findViewById<TextView>(ViewIds.bottomTitle)?.text = resources.getString(R.string.user_order_rating_unavailable_title)
                    // Falls back to 30 days when provisioning or its threshold is null. The number
                    // fills the format argument of the description string.
                    val days = AppState.getInstance().provisioning?.reviewDaysThreshold ?: 30
                    requireView().findViewById<TextView>(ViewIds.bottomDescription)?.text = resources.getString(R.string.user_order_rating_unavailable_description, days)
                }
                RatingResult.RATE_PENDING -> {
                    // Pending reuses the success title and differs only in its description.
                    requireView().findViewById<TextView>(ViewIds.bottomTitle)?.text = resources.getString(R.string.rating_success_title)
                    requireView().findViewById<TextView>(ViewIds.bottomDescription)?.text = resources.getString(R.string.rating_pending_description)
                }
            }
        }

        requireView().findViewById<LottieAnimationView>(ViewIds.bottomImage)?.setOnClickListener {
            requireView().findViewById<LottieAnimationView>(ViewIds.bottomImage)?.playAnimation()
        }

        // ACCEPT is sent for every outcome, because the button does not depend on mAction.
        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.dialogBtn)?.setOnClickListener {
            onSafeDismiss(ConfirmationAnswer.ACCEPT)
        }
    }
}
