/*
 * Holds one Provisioning.Reminder together with a page type string; the constructor stores both,
 * and the getters return them unchanged.
 */
package gr.bribenor.com.clickdelivery.events;

import com.bribenor.domain.model.models_from_main_project.Provisioning;

public class ReminderPageEvent {
    private Provisioning.Reminder mReminder;
    private String pageType;

    public ReminderPageEvent(Provisioning.Reminder reminder, String pageType) {
        mReminder = reminder;
        this.pageType = pageType;
    }

    public String getPageType() {
        return pageType;
    }

    public Provisioning.Reminder getReminder() {
        return mReminder;
    }
}
