/*
 * Shows the allergen information bottom sheet with a contact row that expands or collapses the
 * call-center number. The arrow rotates to match each toggle. Tapping the shown number opens the
 * dialer and dismisses the sheet, and the close button also dismisses it. The sheet registers
 * itself for resize callbacks so it can move the title into the toolbar when it reaches full
 * screen.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.allergens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.donesi.smart.R

import gr.bribenor.com.clickdelivery.AppConfig
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible

class AllergensInfoDialog : BaseBottomSheet(), BaseBottomSheet.BottomSheetResizeListener {

    /**
     * Collapses the number and turns the arrow from 180° back to 0° about its centre over 250 ms,
     * reversing what open() does.
     */
    private fun close() {

        ViewUtils.animateCollapse(requireView().findViewById(ViewIds.brandNumber))
        val anim = RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Fill-after keeps the arrow at its end angle once the animation stops; without it the
        // arrow would snap back to its layout orientation.
        anim.setFillAfter(true)
        anim.setDuration(250);
        anim.setInterpolator(requireContext(), android.R.anim.accelerate_decelerate_interpolator);
        // Clearing any running rotation first lets a quick second tap restart cleanly from this
        // animation's fixed start angle.
        requireView().findViewById<ImageView>(ViewIds.arrow).clearAnimation()
        requireView().findViewById<ImageView>(ViewIds.arrow).startAnimation(anim);
        requireView().findViewById<TextView>(ViewIds.brandNumber).visible(false)
    }

    /**
     * Mirror of close(): expands the number and turns the arrow from 0° to 180°.
     */
    private fun open() {
        ViewUtils.animateExpand(requireView().findViewById(ViewIds.brandNumber))
        val anim = RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true)
        anim.setDuration(250);
        anim.setInterpolator(requireContext(), android.R.anim.accelerate_decelerate_interpolator);
        requireView().findViewById<ImageView>(ViewIds.arrow).clearAnimation()
        requireView().findViewById<ImageView>(ViewIds.arrow).startAnimation(anim);
        requireView().findViewById<TextView>(ViewIds.brandNumber).visible(true)
    }

    /**
     * At full screen the label moves into the toolbar and the in-sheet title is hidden so it is
     * not shown twice.
     */
    override fun onFullScreen() {
        setToolbarTitle(getString(R.string.food_label))
        requireView().findViewById<TextView>(ViewIds.title)?.visible(false)
    }

    override fun onHalfScreen() {

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The text shows the formatted call-center number, but the dialer later receives the value
        // from GET_COMPANY_CALL_CENTER().
        requireView().findViewById<TextView>(ViewIds.brandNumber)?.let {
            it.text = AppConfig.GET_COMPANY_CALL_CENTER_FORMATTED()
        }

        requireView().findViewById<LinearLayout>(ViewIds.allergensContactContainer)?.let {
            it.setOnClickListener {
                // The current visibility of the number decides the toggle: visible collapses it,
                // and anything else (gone or invisible) expands it.
                requireView().findViewById<TextView>(ViewIds.brandNumber).let {
                    if (it.visibility == View.VISIBLE) close()
                    else open()
                }
            }
        }

        // Needed for onFullScreen and onHalfScreen to be called at all.
        setBottomSheetResizeListener(this)

        requireView().findViewById<TextView>(ViewIds.brandNumber)?.let {
            it.setOnClickListener {
                AppUtils.startDialerActivity(view.context, AppConfig.GET_COMPANY_CALL_CENTER())
                dismiss()
            }
        }

        requireView().findViewById<TextView>(ViewIds.allergenInfoLink)?.let {
            it.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(""))
                startActivity(intent)
            }
        }

        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.allergensCloseBtn)?.setOnClickListener {
            dismiss()
        }

    }

    /**
     * The base sheet inflates this layout as its content, so every ViewIds lookup above refers to
     * views in it.
     */
    override fun getChildLayout(): Int {
        return R.layout.layout_bottom_sheet_allergens
    }

}
