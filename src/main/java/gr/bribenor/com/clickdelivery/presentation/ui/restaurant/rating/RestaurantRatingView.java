/*
 * Callbacks the ratings presenter uses to report progress, a loaded page with its summary, and
 * load failures.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.rating;

import gr.bribenor.com.clickdelivery.data.model.Rating;
import gr.bribenor.com.clickdelivery.data.model.RatingSummary;

import java.util.List;

public interface RestaurantRatingView {
    void onProgressChanged(boolean active);

    void onRatings(RatingSummary summary, List<Rating> ratings);

    void onRatingsError(Throwable throwable);
}
