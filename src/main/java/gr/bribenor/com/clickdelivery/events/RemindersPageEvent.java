/*
 * Same shape as the single-reminder holder but carries a list of Provisioning.Reminder. The list
 * reference is stored directly, so later changes to that list show through getReminders.
 */
package gr.bribenor.com.clickdelivery.events;

import com.bribenor.domain.model.models_from_main_project.Provisioning;

import java.util.List;

public class RemindersPageEvent {
    private List<Provisioning.Reminder> mReminders;
    private String pageType;

    public RemindersPageEvent(List<Provisioning.Reminder> reminders, String pageType) {
        mReminders = reminders;
        this.pageType = pageType;
    }

    public String getPageType() {
        return pageType;
    }

    public List<Provisioning.Reminder> getReminders() {
        return mReminders;
    }
}
