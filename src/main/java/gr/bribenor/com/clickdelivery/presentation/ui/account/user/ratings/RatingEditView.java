/*
 * Receives edit progress, success, answer texts, and failures carrying an error code, a throwable,
 * or neither.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings;

import java.util.List;

public interface RatingEditView {

    void onError(String errorCode, Throwable error);

    void onProgressChanged(boolean progress);

    void onRatingAnswers(List<String> answers);

    void onSuccess();
}
