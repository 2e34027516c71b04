/*
 * Loads one page of the user's ratings for the list screen and reports the result or the failure
 * to the view. The page's limit and offset are kept in fields that are saved with the presenter
 * state and restored on recreation. This means the restartable request reads the same page when it
 * is rerun. A pending flag marks the request as running from its start until either callback
 * fires.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings;

import android.os.Bundle;

import gr.bribenor.com.clickdelivery.network.ApiClient;
import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.ProgressPresenter;

import rx.android.schedulers.AndroidSchedulers;

public class UserRatingsPresenter extends ProgressPresenter<UserRatingsView> {

    private static final int GET_RATINGS_REQUEST = 1;

    private static final String STATE_LIMIT = "ratings_limit";
    private static final String STATE_OFFSET = "ratings_offset";

    int mLimit;
    int mOffset;

    /**
     * The list screen checks this before asking for another page.
     */
    public boolean isLoadingRatings() {

        return isPendingRequest(GET_RATINGS_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedState) {

        super.onCreate(savedState);

        progress(GET_RATINGS_REQUEST, (view, status) -> {
            if (view != null) {
                view.onProgressChanged(status);
            }
        });

        if (savedState != null) {
            // Restored values fall back to the current fields when the keys are absent.
            mLimit = savedState.getInt(STATE_LIMIT, mLimit);
            mOffset = savedState.getInt(STATE_OFFSET, mOffset);
            if (isPendingRequest(GET_RATINGS_REQUEST)) {
                progress(GET_RATINGS_REQUEST, true);
            }
        }

        restartableFirst(GET_RATINGS_REQUEST,
                () -> ApiClient.getInstance().getUserService().getRatings(mLimit, mOffset).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (view, result) -> {

                    removePendingRequest(GET_RATINGS_REQUEST);

                    if (result != null && result.isSuccess()) {
                        view.onRatings(result.getRatings());
                    } else {
                        // A null or unsuccessful response reports an error without a throwable.
                        view.onError(null);
                    }
                },
                (view, error) -> {
                    removePendingRequest(GET_RATINGS_REQUEST);
                    view.onError(error);
                }
        );
    }

    @Override
    protected void onSave(Bundle state) {

        super.onSave(state);
        state.putInt(STATE_LIMIT, mLimit);
        state.putInt(STATE_OFFSET, mOffset);
    }

    public void requestRatings(int limit, int offset) {

        mLimit = limit;
        mOffset = offset;

        setPendingRequest(GET_RATINGS_REQUEST);
        start(GET_RATINGS_REQUEST);
    }
}
