/*
 * Decides when to ask the user to rate the app and shows a RateUsDialogFragment, as an
 * ActivityComponent. Callers check shouldShow with the current order count and then call
 * showWithDelay, which sets a pending flag in PreferenceStore and shows the dialog after three
 * seconds. If the screen is unbound first, the flag survives and bind shows the dialog on the next
 * bound activity. Answers come back through EventBus as RateUsAnswerEvent: accept or never turns
 * future prompts off, accept also opens the store page, and screen-typed events are posted for
 * each show and each answer.
 */
package gr.bribenor.com.clickdelivery.binding

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore
import gr.bribenor.com.clickdelivery.events.ScreenAnswerInfo
import gr.bribenor.com.clickdelivery.events.ScreenTypeHolder
import gr.bribenor.com.clickdelivery.screens.Screen
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.RateUsDialogFragment
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.OrderCompletedActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Timer
import java.util.TimerTask

class RateUsPrompt() : ActivityComponent() {
    private val DELAY_MILLIS = 3000L //3s
    private var timer: Timer? = null
    private val BOTTOM_SHEET_TAG_RATE_US = "rate_us_dialog"

    private val storage = PreferenceStore.getInstance()

    /**
     * HOME for HomeActivity, THANK_YOU for OrderCompletedActivity, OTHER for any other activity or
     * when unbound.
     */
    private val screenType: Screen
        get() {
            val activity = activity
            var screen = Screen.OTHER
            if (activity != null) {
                screen = if (activity is HomeActivity) {
                    Screen.HOME
                } else if (activity is OrderCompletedActivity) {
                    Screen.THANK_YOU
                } else Screen.OTHER
            }
            return screen
        }

    private fun openMarket() {
        val uri = Uri.parse("market://details?id=${activity!!.packageName}")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // Keeps the store screen out of this app's history and opens it in its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=${activity!!.packageName}")))
        }
    }

    private fun showPendingDialog() {
        try {
            // Returns unless a show is pending and the user has not opted out; allow defaults to
            // true, so a fresh install can be prompted.
            if (!storage.loadBooleanData("pref_key_rate_us_pending_dialog", false) ||
                    !storage.loadBooleanData("pref_key_rate_us_allow_dialog", true)) {
                return
            }
            EventBus.getDefault().post(ScreenTypeHolder(screenType))
            // The pending flag is cleared before showing so the same request cannot show the
            // dialog twice.
            storage.removeData("pref_key_rate_us_pending_dialog")
            activity?.supportFragmentManager?.let {
                RateUsDialogFragment(BOTTOM_SHEET_TAG_RATE_US)
                        .show(it, BOTTOM_SHEET_TAG_RATE_US)
            }
        } catch (e: Exception) {
            // Any exception is logged rather than thrown, and the pending flag may already be
            // cleared by then.
            timber.log.Timber.e(e)
        }
    }

    override fun bind(activity: AppCompatActivity) {
        super.bind(activity)
        EventBus.getDefault().register(this)
        // A show left pending by an earlier screen appears at once here; any running timer is
        // cancelled so it cannot fire a second time.
        if (storage.loadBooleanData("pref_key_rate_us_pending_dialog", false)) {
            timer?.cancel()
            showPendingDialog()
        }
    }

    @Subscribe
    fun onDismissedEvent(event: RateUsDialogFragment.RateUsAnswerEvent) {
        // Events for other dialog tags change no preferences, but ScreenAnswerInfo is still posted
        // for every event.
        if (BOTTOM_SHEET_TAG_RATE_US == event.dialogTag) {
            when (event.answer) {
                RateUsDialogFragment.RateUsAnswer.ACCEPT -> {
                    storage.saveData("pref_key_rate_us_allow_dialog", false)
                    openMarket()
                }
                RateUsDialogFragment.RateUsAnswer.NEVER -> storage.saveData("pref_key_rate_us_allow_dialog", false)
                // LATER keeps the allow flag, so a later shouldShow can prompt again.
                RateUsDialogFragment.RateUsAnswer.LATER -> timber.log.Timber.e("LATER")
            }
        }
        EventBus.getDefault().post(ScreenAnswerInfo(screenType, event.answer))
    }

    fun saveOrderCount(orderCount: Int) {
        // Stores the baseline that shouldShow measures its five-order interval from.
        storage.saveData("pref_key_total_orders_check_count", orderCount)
    }

    fun shouldShow(orderCount: Int): Boolean {
        val totalOrdersCheckCount = storage.loadIntData("pref_key_total_orders_check_count", 0)
        // Example: allow true, stored baseline 3, orderCount 8 gives 8 - 3 = 5, so true;
        // orderCount 7 gives 4, so false. With no baseline stored it is 0, so a count of 2 or any
        // count of 5 or more passes.
        return storage.loadBooleanData("pref_key_rate_us_allow_dialog", true) &&
                (orderCount == 2 || orderCount - totalOrdersCheckCount >= 5)
    }

    fun showWithDelay() {
        storage.saveData("pref_key_rate_us_pending_dialog", true)
        timer?.cancel()
        timer = Timer()
        // The TimerTask runs showPendingDialog on the timer's background thread, not on the main
        // thread.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                showPendingDialog()
            }
        }, DELAY_MILLIS)
    }

    override fun unbind(activity: AppCompatActivity) {
        super.unbind(activity)
        EventBus.getDefault().unregister(this)
        // Cancelling stops a delayed show, but the pending flag stays set so the next bind shows
        // the dialog.
        timer?.cancel()
    }
}
