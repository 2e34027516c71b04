/*
 * Extends NotificationScreenData with the DismissReason for one notification. The screen type and
 * notification go to the parent constructor, and getNotificationDismissType returns the reason
 * stored here.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.auth.DismissReason;
import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse;

public class NotificationDismissInfo extends NotificationScreenData {
    private DismissReason mNotificationDismissActionType;

    public NotificationDismissInfo(String screenType, NotificationApiResponse notification, DismissReason notificationDismissActionType) {
        super(screenType, notification);
        this.mNotificationDismissActionType = notificationDismissActionType;
    }

    public DismissReason getNotificationDismissType() {
        return this.mNotificationDismissActionType;
    }
}
