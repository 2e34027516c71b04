/*
 * Carries a list of notifications and also fills the single-notification parent with the list's
 * first element.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse;

import java.util.List;

public class NotificationListInfo extends NotificationScreenData {
    private List<NotificationApiResponse> notifications;

    public NotificationListInfo(String screenType, List<NotificationApiResponse> notifications) {
        // The list must be non-empty, because get(0) supplies the parent's notification and an
        // empty list makes this constructor throw.
        super(screenType, notifications.get(0));
        this.notifications = notifications;
    }

    public List<NotificationApiResponse> getNotifications() {
        return this.notifications;
    }
}
