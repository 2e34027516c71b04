/*
 * Base type that pairs a screen type string with one NotificationApiResponse.
 * NotificationDismissInfo, NotificationListInfo and NotificationScreenInfo extend it, so code can
 * read any of them through these two getters.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse;

public class NotificationScreenData {
    private NotificationApiResponse mNotification;
    private String mScreenType;

    public NotificationScreenData(String screenType, NotificationApiResponse notification) {
        this.mScreenType = screenType;
        this.mNotification = notification;
    }

    public NotificationApiResponse getNotification() {
        return this.mNotification;
    }

    public String getScreenType() {
        return this.mScreenType;
    }
}
