/*
 * Shows a bottom sheet with a looping Lottie animation and three buttons asking the user to rate.
 * Each button records ACCEPT, LATER or NEVER and dismisses the sheet. onDismiss then posts a
 * RateUsAnswerEvent carrying the action tag and the recorded answer to the default EventBus, but
 * only when some subscriber is registered for that event type. Any dismissal that does not come
 * from a button, such as back or swipe, reports the default LATER. If the tag is empty, the sheet
 * closes itself before any of its views are wired up.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import org.greenrobot.eventbus.EventBus

/**
 * actionTag is returned as dialogTag in the event, so a subscriber can tell which prompt produced
 * the answer.
 */
class RateUsDialogFragment(private val actionTag: String) : BaseBottomSheet() {
    /**
     * Fragments that the system recreates go through this no-argument constructor and so get an
     * empty tag, which onViewCreated treats as a signal to close.
     */
    constructor() : this("")

    /**
     * The event is posted after the base dismissal has run, and it carries whatever answer was
     * last recorded.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val eventBus = EventBus.getDefault()
            // Notify listeners of the user's answer, if any are registered.
            if (eventBus.hasSubscriberForEvent(RateUsAnswerEvent::class.java)) {
                eventBus.post(RateUsAnswerEvent(actionTag, mAnswer))
            }
    }

    /**
     * This defaults to LATER so that a dismissal without a button press still reports an answer.
     */
    private var mAnswer: RateUsAnswer = RateUsAnswer.LATER

    enum class RateUsAnswer {
        ACCEPT,
        LATER,
        NEVER,
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty tag means no caller could match the answer, so the sheet closes without setting
        // up its views.
        if (actionTag.isEmpty()) {
            onSafeDismiss()
            return
        }
        // The animation is loaded by asset name from the app assets.
        requireView().findViewById<LottieAnimationView>(ViewIds.bottomImage)?.setAnimation("ef_rating_succes.json")
        requireView().findViewById<LottieAnimationView>(ViewIds.bottomImage)?.playAnimation()

            requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.sureButton)?.setOnClickListener {
                mAnswer = RateUsAnswer.ACCEPT
                // Dismissing here leads to onDismiss, which posts the ACCEPT answer that was just
                // stored.
                dismissAllowingStateLoss()
            }

            requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.maybeButton)?.setOnClickListener {
                mAnswer = RateUsAnswer.LATER
                dismissAllowingStateLoss()
            }

            requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.noButton)?.setOnClickListener {
                mAnswer = RateUsAnswer.NEVER
                dismissAllowingStateLoss()
            }


        // Tapping the animation plays it again from the start.
        requireView().findViewById<LottieAnimationView>(ViewIds.bottomImage)?.setOnClickListener {
            requireView().findViewById<LottieAnimationView>(ViewIds.bottomImage)?.playAnimation()
        }
    }

    override fun getChildLayout(): Int {
        return R.layout.bottom_sheet_rate_us
    }

    /**
     * This is the payload posted on EventBus: the tag of the prompt plus the user's choice.
     */
    class RateUsAnswerEvent(val dialogTag: String,
                            val answer: RateUsAnswer)
}
