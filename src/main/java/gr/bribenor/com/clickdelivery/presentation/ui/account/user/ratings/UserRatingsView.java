/*
 * Receives a ratings page, loading state changes, and load failures, where the error may be null.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings;

import gr.bribenor.com.clickdelivery.data.model.Rating2;

import java.util.List;

public interface UserRatingsView {

    void onError(Throwable error);

    void onProgressChanged(boolean progress);

    void onRatings(List<Rating2> ratings);
}
