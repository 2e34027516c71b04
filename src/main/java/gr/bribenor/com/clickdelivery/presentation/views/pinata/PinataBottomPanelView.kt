/*
 * Switches a bottom panel between layouts for each pinata state and fills in its texts. update
 * first shows the root container, then picks one state branch that toggles which of the timer,
 * remaining-amount, price and animation views are visible. setTime writes the countdown separately
 * and can be called on any tick whatever the state. Views are looked up by id on every call, so
 * nothing is cached between calls. initView posts the loading of the animation asset onto the
 * animation view.
 */
package gr.bribenor.com.clickdelivery.presentation.views.pinata

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo
import gr.bribenor.com.clickdelivery.pinata.model.PinataState
import gr.bribenor.com.clickdelivery.presentation.views.BaseFrameLayoutView
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible

class PinataBottomPanelView(context: Context, private val attributeSet: AttributeSet) :
    BaseFrameLayoutView(context, attributeSet) {

    /**
     * Both the start and the center timer texts get the same string, even when one is hidden. A
     * later state switch therefore reveals a text that already holds the latest time.
     */
    fun setTime(timeMillis: Long) {
        findViewById<TextView>(ViewIds.pinataBottomViewTimerStart)?.text =
            context?.getString(
                R.string.pinata_time_left, AppUtils.formatMillisToMinutesSeconds(timeMillis)
            )
        findViewById<TextView>(ViewIds.pinataBottomViewTimerCenter)?.text = context?.getString(
            R.string.pinata_time_left, AppUtils.formatMillisToMinutesSeconds(timeMillis)
        )
    }

    fun update(pinataMapModel: PinataInfo) {

        // The root is shown before the branch so that any non-NONE state brings the panel back
        // after an earlier NONE hid it. The NONE branch then hides it again.
        findViewById<LinearLayout>(ViewIds.pinataBottomPanelViewRootContainer)?.visible(true)
        when (pinataMapModel.pinataState) {
            PinataState.NONE -> {
                findViewById<LinearLayout>(ViewIds.pinataBottomPanelViewRootContainer)?.visible(
                    false
                )
            }
            PinataState.FIRST_TIER_NOT_REACHED -> {
                updateViewFirstTierRemaining(pinataMapModel.remainingAmount)
            }
            PinataState.SIMPLE -> {
                updateViewSimpleTimer()
            }
            PinataState.TIER_REACHED -> {
                updateViewTierReached(pinataMapModel.discount)
            }
        }
    }

    /**
     * The simple container, the center timer and the animation always change visibility together.
     * The simple-timer state shows them and the first-tier state hides them.
     */
    private fun setSimpleTimerVisibilityView(visible: Boolean) {
        findViewById<LinearLayout>(ViewIds.pinataBottomSimpleViewContainer)?.visible(visible)
        findViewById<TextView>(ViewIds.pinataBottomViewTimerCenter)?.visible(visible)
        findViewById<LottieAnimationView>(ViewIds.pinataBottomLottieAnimationView)?.visible(visible)
    }

    /**
     * For the first-tier state, the panel shows the start timer and the remaining-amount text and
     * hides the price and the simple group. The amount goes through AppUtils.formatPrice into the
     * pinata_amount_for_first_tier string.
     */
    private fun updateViewFirstTierRemaining(remainingAmount: Double) {

        setSimpleTimerVisibilityView(false)
        findViewById<TextView>(ViewIds.pinataBottomViewPriceEnd)?.visible(false)
        findViewById<TextView>(ViewIds.pinataBottomViewTimerStart)?.visible(true)
        findViewById<TextView>(ViewIds.pinataBottomViewRemainingText)?.visible(true)
        findViewById<TextView>(ViewIds.pinataBottomViewRemainingText)?.text =
            context.getString(R.string.pinata_amount_for_first_tier, AppUtils.formatPrice(remainingAmount))
    }

    /**
     * This branch changes only the simple group, the start timer and the price. It leaves the
     * remaining-amount text as it was.
     */
    private fun updateViewSimpleTimer() {

        setSimpleTimerVisibilityView(true)
        findViewById<TextView>(ViewIds.pinataBottomViewTimerStart)?.visible(false)
        findViewById<TextView>(ViewIds.pinataBottomViewPriceEnd)?.visible(false)
    }

    /**
     * For the reached-tier state, the panel hides the remaining text and the center timer and
     * shows the start timer, the simple container, the price and the animation. The price text is
     * filled from the integer discount through AppUtils.formatPrice and the pinata_discount
     * string.
     */
    private fun updateViewTierReached(discount: Int) {
        findViewById<TextView>(ViewIds.pinataBottomViewRemainingText)?.visible(false)
        findViewById<TextView>(ViewIds.pinataBottomViewTimerCenter)?.visible(false)

        findViewById<TextView>(ViewIds.pinataBottomViewTimerStart)?.visible(true)
        findViewById<LinearLayout>(ViewIds.pinataBottomSimpleViewContainer)?.visible(true)
        findViewById<TextView>(ViewIds.pinataBottomViewPriceEnd)?.visible(true)
        findViewById<LottieAnimationView>(ViewIds.pinataBottomLottieAnimationView)?.visible(true)
        findViewById<TextView>(ViewIds.pinataBottomViewPriceEnd)?.text =
            context.getString(R.string.pinata_discount, AppUtils.formatPrice(discount))
    }

    override fun getLayout(): Int = R.layout.view_pinata_bottom_panel
    override fun initView(attrs: AttributeSet?) {

        // The animation is loaded in a posted runnable rather than immediately
        findViewById<LottieAnimationView>(ViewIds.pinataBottomLottieAnimationView)?.post {
            // The view is looked up again inside the runnable rather than captured from the outer
            // call.
            findViewById<LottieAnimationView>(ViewIds.pinataBottomLottieAnimationView)?.apply {
                setAnimation("ef_pinata_loader.json")
            }
        }
    }
}
