/*
 * Adds nothing to NotificationScreenData: it passes both arguments up and differs only by its
 * class.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse;

public class NotificationScreenInfo extends NotificationScreenData {
    public NotificationScreenInfo(String screenType, NotificationApiResponse notification) {
        super(screenType, notification);
    }
}
