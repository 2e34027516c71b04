/*
 * Shows an order-cancellation panel that moves between three states: default, where a cancel
 * button is offered; confirm, which asks for confirmation; and timed out, where cancelling is
 * disabled and the text offers the restaurant's phone number. setup stores the allowed time and
 * restaurant details and enters the default state, and startTimer runs a one-second countdown
 * whose finish switches to the timed-out state. The countdown's end is stored as an
 * elapsedRealtime timestamp, so the timer is cancelled on detach and resumed with the remaining
 * time on attach. Confirming hands the decision to a CancelOrderListener.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible

class CancelOrderView constructor(context: Context,
                                  attrs: AttributeSet?) :
        BaseFrameLayoutView(context, attrs) {

    private var cancelOrderListener: CancelOrderListener? = null
    /**
     * Measured in seconds; stateDefault divides it by 60 to show minutes.
     */
    private val DEFAULT_ALLOWED_CANCEL_TIME_SECONDS = 60.toLong()
    private var allowedCancelTime = DEFAULT_ALLOWED_CANCEL_TIME_SECONDS
    private var restaurantName: String? = null
    private var restaurantPhone: String? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Non-null only while a countdown is pending. onAttachedToWindow uses it to rebuild the timer.
     */
    private var timerEndMillis: Long? = null
    private var expired = false

    private fun hideConfirmView() {
        findViewById<LinearLayout>(ViewIds.cancelOrderConfirmStateView)?.visible(false)
        findViewById<LinearLayout>(ViewIds.cancelOrderDefaultStateView)?.visible(true)
    }

    /**
     * Supplies the layout resource for BaseFrameLayoutView.
     */
    override fun getLayout() = R.layout.layout_cancel_order

    private fun onTimerTick(millisUntilFinished: Long) {
        findViewById<TextView>(ViewIds.cancelOrderTime)?.apply { text = AppUtils.formatMillisToMinutesSeconds(millisUntilFinished) }
    }

    private fun showConfirmView() {
        findViewById<LinearLayout>(ViewIds.cancelOrderConfirmStateView)?.visible(true)
        findViewById<LinearLayout>(ViewIds.cancelOrderDefaultStateView)?.visible(false)
    }

    private fun stateDefault() {
        hideConfirmView()
        // Restores the clickability and full opacity that stateTimerOut removes.
        findViewById<Button>(ViewIds.cancelOrderDefaultCancelButton)?.isClickable = true
        findViewById<Button>(ViewIds.cancelOrderDefaultCancelButton)?.alpha = 1f
        // Drops the dialer listener that stateTimerOut attaches to the description.
        findViewById<TextView>(ViewIds.cancelOrderDefaultDescriptionTextView)?.setOnClickListener(null)
        findViewById<TextView>(ViewIds.cancelOrderDefaultTitleTextView)?.apply { setText(R.string.cancel_order_text) }
        // For example, 90 seconds gives 1.5 before formatting with "#.#", and the default 60 gives
        // 1.0.
        val allowedCancelTimeInMinutes =
                AppUtils.formatNumber(allowedCancelTime / 60.toDouble(), "#.#")
        findViewById<TextView>(ViewIds.cancelOrderDefaultDescriptionTextView)?.apply {
            text = this@CancelOrderView.context.getString(R.string.cancel_order_subtext, allowedCancelTimeInMinutes)
        }
        findViewById<Button>(ViewIds.cancelOrderDefaultCancelButton)?.apply {
            setOnClickListener {
                stateConfirm()
            }
        }
    }

    private fun stateTimerOut() {
        hideConfirmView()
        // The click listener from stateDefault stays attached; only the clickable flag and the
        // half alpha block it.
        findViewById<Button>(ViewIds.cancelOrderDefaultCancelButton)?.isClickable = false
        findViewById<Button>(ViewIds.cancelOrderDefaultCancelButton)?.alpha = 0.5f
        findViewById<TextView>(ViewIds.cancelOrderDefaultTitleTextView)?.apply { setText(R.string.cancel_order_text) }
        findViewById<TextView>(ViewIds.cancelOrderDefaultDescriptionTextView)?.apply {
            text = this@CancelOrderView.context.getString(R.string.cancel_order_expired_subtext, restaurantPhone)
        }
        findViewById<TextView>(ViewIds.cancelOrderDefaultDescriptionTextView)?.apply {
            setOnClickListener {
                // With no phone number stored, tapping does nothing.
                restaurantPhone?.let { phone ->
                    AppUtils.startDialerActivity(this@CancelOrderView.context, phone)
                }
            }
        }
        // Shows a zero time, because CountDownTimer's last tick may arrive before it reaches zero.
        findViewById<TextView>(ViewIds.cancelOrderTime)?.apply { text = AppUtils.formatMillisToMinutesSeconds(0) }
    }

    private fun stopTimer() {
        countDownTimer?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A countdown that ended while detached gives a non-positive remaining time, which
        // CountDownTimer.start treats as already finished, so onFinish runs at once.
        timerEndMillis?.let { startTimer(it - SystemClock.elapsedRealtime()) }
    }

    override fun onDetachedFromWindow() {
        // timerEndMillis is kept so that a later attach can resume the countdown.
        stopTimer()
        super.onDetachedFromWindow()
    }

    override fun initView(attrs: AttributeSet?) {
        // The animation is loaded from the app's assets by file name; each tap replays it.
        findViewById<LottieAnimationView>(ViewIds.cancelOrderAnimation)?.apply { this.setAnimation("order_cancelled.json") }
        findViewById<LottieAnimationView>(ViewIds.cancelOrderAnimation)?.apply {
            this.setOnClickListener {
                findViewById<LottieAnimationView>(ViewIds.cancelOrderAnimation)?.apply { playAnimation() }
            }
        }
    }

    fun onTimerExpired() {
        expired = true
        stateTimerOut()
    }

    fun setListener(cancelOrderListener: CancelOrderListener) {
        this.cancelOrderListener = cancelOrderListener
    }

    fun setup(allowedCancelTime: Long, restaurantName: String, restaurantPhone: String) {
        this.allowedCancelTime = allowedCancelTime
        this.restaurantName = restaurantName
        this.restaurantPhone = restaurantPhone
        // Enters the default state even after expiry, re-enabling the cancel button.
        stateDefault()
    }

    fun startTimer(remainingTimeMillis: Long) {
        stopTimer()
        // The end time is stored before the timer starts, so a detach at any point can be resumed
        // from the right moment.
        timerEndMillis = SystemClock.elapsedRealtime() + remainingTimeMillis
        countDownTimer = object : CountDownTimer(remainingTimeMillis, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                onTimerTick(millisUntilFinished)
            }

            override fun onFinish() {
                // Cleared first so that reattaching does not start a finished countdown again.
                timerEndMillis = null
                onTimerExpired()
            }
        }.start()
    }

    fun stateConfirm() {
        showConfirmView()
        findViewById<TextView>(ViewIds.cancelOrderConfirmTitleTextView)?.apply { text = this@CancelOrderView.context.getString(R.string.cancel_order_confirm_text) }
        findViewById<TextView>(ViewIds.cancelOrderConfirmDescriptionTextView)?.apply {
            text = this@CancelOrderView.context.getString(R.string.cancel_order_confirm_subtext, restaurantName)
        }
        findViewById<Button>(ViewIds.cancelOrderConfirmAcceptButton)?.apply {
            setOnClickListener {
                // Accepting the confirmation calls onOrderRejected; with no listener set, nothing
                // happens.
                cancelOrderListener?.onOrderRejected()
            }
        }
        findViewById<Button>(ViewIds.cancelOrderConfirmRejectButton)?.apply {
            setOnClickListener {
                // Declining returns to the default state and redraws its texts and listeners.
                stateDefault()
            }
        }
    }

    interface CancelOrderListener {
        fun onOrderRejected()
    }
}
