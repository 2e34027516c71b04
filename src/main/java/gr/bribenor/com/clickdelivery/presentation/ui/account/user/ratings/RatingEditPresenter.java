/*
 * Drives the rating edit screen. An edit first sends a delete request for the order's rating, and
 * only if that succeeds does it send the new rating as a save. A separate request fetches the
 * answer texts. The order id and rating are kept in fields that the request factories read when
 * each request starts. Each request id is flagged pending before it starts and cleared in both its
 * success and error callbacks. That flag decides whether progress is shown again after recreation.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings;

import android.os.Bundle;

import gr.bribenor.com.clickdelivery.data.model.request.ReviewRequest;
import gr.bribenor.com.clickdelivery.network.ApiClient;
import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.ProgressPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class RatingEditPresenter extends ProgressPresenter<RatingEditView> {

    /**
     * Request ids for the restartable requests; each id also keys its pending flag and its
     * progress state.
     */
    private static final int DELETE_RATING_REQUEST = 3;
    private static final int RATING_ANSWERS_REQUEST = 2;
    private static final int SAVE_RATING_REQUEST = 1;

    long mOrderId;
    ReviewRequest mRatingRequest;

    @Override
    protected void onCreate(Bundle savedState) {

        super.onCreate(savedState);

        // Only the save request has a progress callback, which forwards its busy state to the view
        // when one is attached.
        progress(SAVE_RATING_REQUEST, (view, status) -> {
            if (view != null) {
                view.onProgressChanged(status);
            }
        });

        // After recreation, a save still flagged pending shows progress again while its
        // restartable resumes.
        if (savedState != null) {
            if (isPendingRequest(SAVE_RATING_REQUEST)) {
                progress(SAVE_RATING_REQUEST, true);
            }
        }

        if (savedState != null) {
            if (isPendingRequest(DELETE_RATING_REQUEST)) {
                progress(DELETE_RATING_REQUEST, true);
            }
        }

        // Editing deletes the existing rating first, then saves the new one
        restartableFirst(DELETE_RATING_REQUEST,
                () -> ApiClient.getInstance().getUserService().setRating(mOrderId, ReviewRequest.createDeleteRequest()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (view, result) -> {

                    // The flag is cleared before chaining, so the delete is no longer reported as
                    // running once the save starts.
                    removePendingRequest(DELETE_RATING_REQUEST);

                    if (result != null && result.isSuccess()) {
                        // Reuses the fields stored by requestEditRating, so the same order and
                        // rating are sent as the save.
                        requestSaveRating(mOrderId, mRatingRequest);
                    } else {
                        // A null or unsuccessful delete ends the edit here, and no save is sent.
                        view.onError("rating_edit_failed", null);
                    }
                },
                (view, error) -> {

                    removePendingRequest(DELETE_RATING_REQUEST);
                    view.onError("rating_edit_failed", error);
                }
        );

        restartableFirst(SAVE_RATING_REQUEST,
                () -> ApiClient.getInstance().getUserService().setRating(mOrderId, mRatingRequest).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (view, result) -> {

                    removePendingRequest(SAVE_RATING_REQUEST);

                    if (result != null && result.isSuccess()) {
                        view.onSuccess();
                    } else {
                        // Passes the server's error code, or null when no result body came back.
                        view.onError(result != null ? result.getErrorCode() : null, null);
                    }
                },
                (view, error) -> {

                    removePendingRequest(SAVE_RATING_REQUEST);
                    view.onError(null, error);
                }
        );

        restartableFirst(RATING_ANSWERS_REQUEST,
                () -> ApiClient.getInstance().getMiscService().getRatingAnswers(2).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (view, result) -> {

                    removePendingRequest(RATING_ANSWERS_REQUEST);

                    if (result != null) {

                        // Flattens the groups in a fixed order: very good, then good, then
                        // average. A null group is skipped, and a null result sends nothing to the
                        // view.
                        List<String> answers = new ArrayList<>();

                        if (result.getVeryGood() != null) {
                            answers.addAll(result.getVeryGood());
                        }

                        if (result.getGood() != null) {
                            answers.addAll(result.getGood());
                        }

                        if (result.getAverage() != null) {
                            answers.addAll(result.getAverage());
                        }

                        view.onRatingAnswers(answers);
                    }
                },
                (view, error) -> removePendingRequest(RATING_ANSWERS_REQUEST)
        );
    }

    /**
     * Stores the target before starting, because the delete factory and the save that follows both
     * read these fields.
     */
    public void requestEditRating(long orderId, ReviewRequest ratingRequest) {

        mOrderId = orderId;
        mRatingRequest = ratingRequest;

        setPendingRequest(DELETE_RATING_REQUEST);
        start(DELETE_RATING_REQUEST);
    }

    public void requestRatingAnswers() {

        setPendingRequest(RATING_ANSWERS_REQUEST);
        start(RATING_ANSWERS_REQUEST);
    }

    /**
     * Also called from the delete success callback; calling it directly saves without deleting
     * first.
     */
    public void requestSaveRating(long orderId, ReviewRequest ratingRequest) {

        mOrderId = orderId;
        mRatingRequest = ratingRequest;

        setPendingRequest(SAVE_RATING_REQUEST);
        start(SAVE_RATING_REQUEST);
    }
}
