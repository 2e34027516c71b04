/*
 * Runs the paged ratings request for the view through a Nucleus restartable. requestRatings stores
 * the page parameters in fields that the request factory reads when the request starts. Those
 * fields are saved and restored, so a restarted request asks for the same page. A pending flag
 * marks a request in flight, progress for it is forwarded to the view, and each result clears the
 * flag before the view is told.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.rating;

import android.os.Bundle;

import gr.bribenor.com.clickdelivery.network.ApiClient;
import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.ProgressPresenter;

import rx.android.schedulers.AndroidSchedulers;

public class RestaurantRatingPresenter extends ProgressPresenter<RestaurantRatingView> {

    private static final int RATINGS_REQUEST = 1;

    private static final String KEY_RESTAURANT_ID = "rating_restaurant_id";
    private static final String KEY_LIMIT = "rating_limit";
    private static final String KEY_OFFSET = "rating_offset";
    private static final String KEY_IS_COMMENTS_ONLY = "rating_is_comments_only";
    private static final String KEY_IS_CHAIN_MODE = "rating_is_chain_mode";

    /**
     * Parameters of the current request, read lazily by the factory each time it starts.
     */
    long mRestaurantId;
    int mLimit;
    int mOffset;
    boolean mIsCommentsOnly;
    boolean mIsChainMode;

    public boolean isLoadingRatings() {
        return isPendingRequest(RATINGS_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Forwards progress changes for the ratings request to the view when one is attached.
        progress(RATINGS_REQUEST, (view, active) -> {
            if (view != null) {
                view.onProgressChanged(active);
            }
        });

        if (savedState != null) {
            mRestaurantId = savedState.getLong(KEY_RESTAURANT_ID);
            mLimit = savedState.getInt(KEY_LIMIT);
            mOffset = savedState.getInt(KEY_OFFSET);
            mIsCommentsOnly = savedState.getBoolean(KEY_IS_COMMENTS_ONLY);
            mIsChainMode = savedState.getBoolean(KEY_IS_CHAIN_MODE);
            // After a restore with a request still marked pending, progress is reported again so
            // the view shows loading.
            if (isPendingRequest(RATINGS_REQUEST)) {
                progress(RATINGS_REQUEST, true);
            }
        }

        // restartableFirst delivers only the first emission. The network call runs on the io
        // scheduler and results arrive on the main thread.
        restartableFirst(RATINGS_REQUEST,
                () -> ApiClient.getInstance().getRestaurantService()
                        .getRestaurantRatings(mRestaurantId, mLimit, mOffset, mIsCommentsOnly, mIsChainMode)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    // Cleared before the view callback runs, so the view sees isLoadingRatings as
                    // false and can request the next page.
                    removePendingRequest(RATINGS_REQUEST);
                    if (response != null && response.isSuccess()) {
                        view.onRatings(response.getRatingsSummary(), response.getRatings());
                    } else {
                        // A null or unsuccessful response is reported as an error with a null
                        // throwable.
                        view.onRatingsError(null);
                    }
                },
                (view, throwable) -> {
                    // error
                    removePendingRequest(RATINGS_REQUEST);
                    view.onRatingsError(throwable);
                });

    }

    /**
     * Fields must be set before start because the factory reads them when the request begins.
     */
    public void requestRatings(long restaurantId, int limit, int offset, boolean isCommentsOnly, boolean isChainMode) {
        mRestaurantId = restaurantId;
        mLimit = limit;
        mOffset = offset;
        mIsCommentsOnly = isCommentsOnly;
        mIsChainMode = isChainMode;
        setPendingRequest(RATINGS_REQUEST);
        start(RATINGS_REQUEST);
    }

    public void stopRatingsRequest() {
        stop(RATINGS_REQUEST);
    }

    @Override
    protected void onSave(Bundle state) {
        super.onSave(state);
        state.putLong(KEY_RESTAURANT_ID, mRestaurantId);
        state.putInt(KEY_LIMIT, mLimit);
        state.putInt(KEY_OFFSET, mOffset);
        state.putBoolean(KEY_IS_COMMENTS_ONLY, mIsCommentsOnly);
        state.putBoolean(KEY_IS_CHAIN_MODE, mIsChainMode);
    }
}
