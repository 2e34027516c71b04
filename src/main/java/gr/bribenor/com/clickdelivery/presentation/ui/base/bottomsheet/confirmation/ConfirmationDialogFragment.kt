/*
 * Shows a confirmation bottom sheet with an optional Lottie animation, a title, a body text and
 * reject and accept buttons. The constructors pack the texts into the fragment arguments, and
 * getter properties read them back with empty defaults. The click handlers only forward the tap to
 * mListener and do not close the sheet themselves, so the listener decides what happens next. The
 * listener is not stored in the arguments, so a recreated sheet ignores taps until
 * setConfirmationListener is called again. Button margins are set in code on every view creation,
 * after the texts are filled in.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible

/**
 * image is a Lottie animation asset name; an empty value hides the animation view instead. The
 * texts are kept in the arguments, so a sheet that the system recreates shows them again.
 */
class ConfirmationDialogFragment() : BaseBottomSheet() {
    /**
     * This delegates to the empty constructor first, so the same class can still be created with
     * no arguments when the system recreates it.
     */
    constructor(title: String, description: String, image: String) : this() {
        arguments = Bundle().apply {
            putString("title", title)
            putString("description", description)
            putString("image", image)
        }
    }
    /**
     * The two-text form passes an empty image, which hides the animation view.
     */
    constructor(title: String, description: String) : this(title, description, "")

    /**
     * These are computed on every read instead of being cached, so they always reflect the current
     * arguments and fall back to an empty string if a key is missing.
     */
    private val title: String get() = arguments?.getString("title") ?: ""
    private val description: String get() = arguments?.getString("description") ?: ""
    private val image: String get() = arguments?.getString("image") ?: ""

    /**
     * The two buttons get mirrored margins: the first and third values swap between reject and
     * accept, giving each button a wider gap on its outer edge (16dp) than between the two buttons
     * (4dp each). Every value is converted from dp to pixels.
     */
    private fun setButtonsMargins() {
        ViewUtils.setMargins(
            requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.rejectButton),
            AppUtils.convertDpToPixel(16),
            AppUtils.convertDpToPixel(8),
            AppUtils.convertDpToPixel(4),
            AppUtils.convertDpToPixel(8),
        )
        ViewUtils.setMargins(
            requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.acceptButton),
            AppUtils.convertDpToPixel(4),
            AppUtils.convertDpToPixel(8),
            AppUtils.convertDpToPixel(16),
            AppUtils.convertDpToPixel(8),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-empty asset name shows the view and starts the animation, while an empty one only
        // hides the view.
        if (image.length > 0) {
            requireView().findViewById<LottieAnimationView>(ViewIds.lottieImage).visible(true)
            requireView().findViewById<LottieAnimationView>(ViewIds.lottieImage).setAnimation(image)
            requireView().findViewById<LottieAnimationView>(ViewIds.lottieImage).playAnimation()
        } else {
            requireView().findViewById<LottieAnimationView>(ViewIds.lottieImage).visible(false)
        }
        requireView().findViewById<TextView>(ViewIds.dialogTitle).text = this.title
        requireView().findViewById<TextView>(ViewIds.dialogBody).text = this.description

        setButtonsMargins()

        // If no listener has been set, the tap does nothing.
        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.rejectButton).setOnClickListener {
            mListener?.onRejectClick()
        }

        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.acceptButton).setOnClickListener {
            mListener?.onAcceptClick()
        }

        // Tapping the animation plays it again.
        requireView().findViewById<LottieAnimationView>(ViewIds.lottieImage).setOnClickListener {
            requireView().findViewById<LottieAnimationView>(ViewIds.lottieImage).playAnimation()
        }
    }

    fun setConfirmationListener(listener: ConfirmationListener) {
        mListener = listener
    }

    /**
     * This is null until a caller sets it, and it is lost when the system recreates the fragment.
     */
    var mListener: ConfirmationListener? = null

    interface ConfirmationListener {
        fun onRejectClick()
        fun onAcceptClick()
    }

    override fun getChildLayout(): Int {
        return R.layout.bottom_sheet_confirmation
    }
}
