/*
 * Wraps one UserStatistics object, stored by reference at construction and returned unchanged by
 * getUserStatistics.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.UserStatistics;

public class UserStatisticsHolder {
    private UserStatistics mUserStatistics;

    public UserStatisticsHolder(UserStatistics userStatistics) {
        this.mUserStatistics = userStatistics;
    }

    public UserStatistics getUserStatistics() {
        return this.mUserStatistics;
    }
}
