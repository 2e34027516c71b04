/*
 * Turns a click event on a reminder row into a listener call carrying the reminder captured at
 * bind time, which may be null.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.reminder

import com.bribenor.domain.model.models_from_main_project.Provisioning.Reminder
import rx.functions.Action1

class ReminderClickAction(
        private val listener: ReminderAdapter.ReminderClickListener,
        private val item: Reminder?
) : Action1<Void> {
    override fun call(v: Void?) {
        this.listener.onReminderClicked(item)
    }
}
