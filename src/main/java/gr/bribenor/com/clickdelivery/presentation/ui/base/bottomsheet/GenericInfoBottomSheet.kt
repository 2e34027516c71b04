/*
 * Renders a bottom sheet from an `ErrorData` stored in the fragment arguments. `onViewCreated`
 * picks an animation from the component's status type, fills the title and an HTML subtitle, then
 * shows up to two action buttons for the first two entries of the action list. Each button tap
 * passes its `Action` to the weakly held listener, or else to the host activity if it implements
 * `Listener`.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.response.Action
import gr.bribenor.com.clickdelivery.data.model.response.ButtonStyle
import gr.bribenor.com.clickdelivery.data.model.response.DrawerType
import gr.bribenor.com.clickdelivery.data.model.response.ErrorData
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import java.lang.ref.WeakReference

class GenericInfoBottomSheet() : BaseBottomSheet() {

    /**
     * Only this constructor sets a listener; the arguments bundle is what carries the data across
     * recreation.
     */
    constructor(genericErrorData: ErrorData, listener: Listener?) : this() {
        arguments = Bundle().apply { putParcelable("error_data", genericErrorData) }
        this.listener = WeakReference(listener)
    }

    /**
     * Kept in the arguments, so a sheet that the system recreates shows it again.
     */
    private val genericErrorData: ErrorData get() = arguments?.getParcelable("error_data") ?: ErrorData()

    /**
     * Held weakly so the sheet does not keep the caller alive. Without it (a sheet that the system
     * recreates has none) the activity that shows the sheet is told instead; if that is no
     * listener either, button taps do nothing.
     */
    private var listener: WeakReference<Listener>? = null

    /**
     * Buttons are shown only when an action exists for them. A missing title becomes empty text,
     * and a missing style falls back to `SECONDARY`.
     */
    private fun enableActionButton(action: Action, actionButton: ButtonCenterFullWidthView) {

        actionButton.visible(true)
        actionButton.setButtonTextValue(action.title ?: "")
        setButtonStyle(actionButton, action.componentActionType ?: ButtonStyle.SECONDARY)


        // The target is looked up on each tap, not when the button is bound, so a listener that
        // has been collected falls through to the activity at that moment.
        actionButton.singleClick().subscribe {
            (listener?.get() ?: activity as? Listener)?.onGenericInfoBottomSheetButtonActionListener(action)
        }
    }

    override fun getChildLayout(): Int {
        return R.layout.bottom_sheet_info_generic
    }

    /**
     * Only `PRIMARY` and `SECONDARY` change the view; any other style leaves the button as the
     * layout styled it.
     */
    private fun setButtonStyle(view: ButtonCenterFullWidthView?, style: ButtonStyle) {
        view?.let {
            when (style) {
                ButtonStyle.PRIMARY -> {
                    view.setButtonStyle(ButtonCenterFullWidthView.ButtonStyle.PRIMARY)
                }
                ButtonStyle.SECONDARY -> {
                    view.setButtonStyle(ButtonCenterFullWidthView.ButtonStyle.SECONDARY)
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * The `when` has no `else`, so each `DrawerType` value needs a branch here. Tapping the
     * animation replays it.
     */
    private fun setLottieAnimation(drawerType: DrawerType) {
        val assetJson = when (drawerType) {
            DrawerType.ERROR -> "ef_time_out.json"
            DrawerType.SUCCESS -> "order_confirmation.json"
            DrawerType.INFORMATION -> "empty_state.json"
        }
        (requireView().findViewById<LottieAnimationView>(ViewIds.lottieAnimationView))?.setAnimation(assetJson)
        (requireView().findViewById<LottieAnimationView>(ViewIds.lottieAnimationView))?.playAnimation()
        (requireView().findViewById<LottieAnimationView>(ViewIds.lottieAnimationView))?.setOnClickListener {
            (requireView().findViewById<LottieAnimationView>(ViewIds.lottieAnimationView))?.playAnimation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing component or status type is shown as an error.
        val componentViewStatusType = genericErrorData.componentView?.componentViewStatusType ?: DrawerType.ERROR
        setLottieAnimation(componentViewStatusType)

        (requireView().findViewById<TextView>(ViewIds.scaTitleTextView))?.text = genericErrorData.componentView?.title
                ?: ""
        (requireView().findViewById<TextView>(ViewIds.scaSubTitleTextView))?.text =
                AppUtils.fromHtml(genericErrorData.componentView?.subTitle ?: "")

        // `getOrNull` returns null on an empty list, so the main button stays hidden instead of
        // the index failing.
        val primaryAction = genericErrorData.componentView?.actionList?.getOrNull(0)
        val mainActionBtn: ButtonCenterFullWidthView? = requireView().findViewById(ViewIds.mainActionButtonView)
        if (primaryAction != null && mainActionBtn != null) {
            enableActionButton(primaryAction, mainActionBtn)
        }

        // A missing list counts as size 1, which skips the secondary button. A list of three
        // actions shows only indices 0 and 1.
        val secondaryActionSize = genericErrorData.componentView?.actionList?.size ?: 1
        if (secondaryActionSize > 1) {
            val secondaryAction = genericErrorData.componentView?.actionList?.get(1)
            val secondaryActionBtn: ButtonCenterFullWidthView? = requireView().findViewById(ViewIds.secondaryActionButtonView)
            if (secondaryAction != null && secondaryActionBtn != null) {
                enableActionButton(secondaryAction, secondaryActionBtn)
            }
        }
    }

    /**
     * Implemented by the caller or by the host activity to receive the tapped action.
     * `enableActionButton` always passes a non-null action.
     */
    interface Listener {
        fun onGenericInfoBottomSheetButtonActionListener(action: Action?)

    }
}
