/*
 * Shows a two-button pinata prompt whose title, description and button labels are string resource
 * ids passed to the constructor. onViewCreated fills the views only when all four ids are set;
 * otherwise the sheet dismisses itself at once. Button taps are forwarded to the
 * PinataDecisionListener set through setRejectPinataListener or the public property. The listener
 * must therefore be set before the user can tap.
 */
package gr.bribenor.com.clickdelivery.pinata.twobutton

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.airbnb.lottie.LottieAnimationView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.global.AppRemoteConfig
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView

class PinataTwoButtonSheet(
        @param:StringRes
        val title: Int,
        @param:StringRes
        val description: Int,
        @param:StringRes
        val acceptButtonText: Int,
        @param:StringRes
        val rejectButtonText: Int
) : BaseBottomSheet() {

    override fun getChildLayout(): Int = R.layout.layout_bottom_sheet_pinata_two_button

    var pinataRejectCallBack: PinataDecisionListener? = null

    /**
     * The fragment framework calls this no-argument constructor when it recreates the sheet. All
     * four fields then hold NO_ARGUMENT_VAL, so onViewCreated dismisses the sheet instead of
     * showing empty text.
     */
    constructor() : this(NO_ARGUMENT_VAL, NO_ARGUMENT_VAL, NO_ARGUMENT_VAL, NO_ARGUMENT_VAL)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (title != NO_ARGUMENT_VAL &&
                description != NO_ARGUMENT_VAL &&
                acceptButtonText != NO_ARGUMENT_VAL &&
                rejectButtonText != NO_ARGUMENT_VAL) {

            getView()!!.findViewById<TextView?>(ViewIds.pinataTwoButtonTitle)?.setText(title);
            getView()!!.findViewById<TextView?>(ViewIds.pinataTwoButtonSubtitle)?.setText(description);

            // The animation is set inside post, so it is applied after the view is attached. Its
            // source comes from AppRemoteConfig at that moment.
            getView()!!.findViewById<LottieAnimationView?>(ViewIds.lottieAnimationView)?.post {
                getView()!!.findViewById<LottieAnimationView?>(ViewIds.lottieAnimationView)?.setAnimation(AppRemoteConfig.getInstance().pinataLottie)
            }

            getView()!!.findViewById<ButtonCenterFullWidthView?>(ViewIds.pinataRejectBtn)?.setButtonTextValue(rejectButtonText)
            getView()!!.findViewById<ButtonCenterFullWidthView?>(ViewIds.pinataContinueBtn)?.setButtonTextValue(acceptButtonText)
            // With no listener set, taps on either button do nothing and the sheet stays open.
            getView()!!.findViewById<ButtonCenterFullWidthView?>(ViewIds.pinataRejectBtn)?.setOnClickListener {
                pinataRejectCallBack?.onPinataReject()
            }
            getView()!!.findViewById<ButtonCenterFullWidthView?>(ViewIds.pinataContinueBtn)?.setOnClickListener {
                pinataRejectCallBack?.onPinataAccepted()
            }
        } else {
            onSafeDismiss()
        }
    }

    fun setRejectPinataListener(pinataRejectCallBack: PinataDecisionListener) {
        this.pinataRejectCallBack = pinataRejectCallBack
    }

    companion object {
        /**
         * Marks a constructor argument as missing; any field holding it makes the sheet close
         * itself.
         */
        const val NO_ARGUMENT_VAL = -1
    }

}
