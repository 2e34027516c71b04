/*
 * Shows a screen where the user scores an order on three rating bars, can write a comment and tap
 * suggested tags, then submits the scores through the presenter as a new or edited review. The
 * order arrives as a parcelable argument, and its rated flag sets edit mode, which both prefills
 * the form and picks the edit request over the save request. One combined Rx stream over the three
 * bars and the comment text re-evaluates the whole form on every change: the comment hint, whether
 * the comment and tag areas show, and the button colours. Tag texts come from the presenter
 * through onRatingAnswers, and tapping a tag appends it to the comment and removes its button.
 * After a successful save, the local order is marked rated and a rating event goes out on the
 * EventBus. A result sheet then closes the screen when it is dismissed.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.donesi.smart.R;

import com.jakewharton.rxbinding.widget.RxRatingBar;
import com.jakewharton.rxbinding.widget.RxTextView;

import gr.bribenor.com.clickdelivery.data.model.Rating;
import gr.bribenor.com.clickdelivery.data.model.UserOrder;
import gr.bribenor.com.clickdelivery.data.model.request.ReviewRequest;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings.RatingBottomSheet.RatingResult;
import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.BaseFragment;
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.CustomCommentBox;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar;
import gr.bribenor.com.clickdelivery.events.PlaceholderData;
import gr.bribenor.com.clickdelivery.events.RestaurantRatingData;
import gr.bribenor.com.clickdelivery.events.RestaurantIdHolder;
import gr.bribenor.com.clickdelivery.util.AppUtils;
import gr.bribenor.com.clickdelivery.util.ProgressHelper;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.extensions.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;

@RequiresPresenter(RatingEditPresenter.class)
public class UserOrderRatingFragment extends BaseFragment<RatingEditPresenter> implements RatingEditView,
        CustomSimpleToolbar.ToolbarBackListener {

    /**
     * Key under which newInstance stores the order and onCreate reads it back.
     */
    private static final String ARG_ORDER = "arg_order";
    /**
     * Average score boundary between low and high ratings. For example, bars of 2, 2 and 3 average
     * 2.33, which is below it, so a comment is required and tags stay hidden; bars of 2, 3 and 3
     * average 2.67, which is high.
     */
    private static final float HIGH_RATING_THRESHOLD = 2.4f;
    @BindView(R.id.rating_bar_quality)
    RatingBar mRatingBarQuality;
    @BindView(R.id.rating_bar_service)
    RatingBar mRatingBarService;
    @BindView(R.id.rating_bar_delivery_time)
    RatingBar mRatingBarDeliveryTime;
    @BindView(R.id.rateReviewSpeedContainerView)
    LinearLayout mRateReviewSpeedContainerView;
    @BindView(R.id.rateCommentBox)
    CustomCommentBox mCommentBox;
    @BindView(R.id.extra_space)
    View mCommentBoxExtraSpace;
    @BindView(R.id.tags)
    FlowLayout mTagsContainer;
    @BindView(R.id.userRateScrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.rateOrderTitle)
    TextView mRateTitle;
    @BindView(R.id.rateHeader)
    ViewGroup mRateHeader;
    @BindView(R.id.rateOrderDescription)
    TextView mRateDescription;
    @BindView(R.id.addRateButton)
    ButtonCenterFullWidthView mAddRate;
    @BindView(R.id.userOrderRateToolbar)
    CustomSimpleToolbar mToolbar;
    @BindView(R.id.commentContainer)
    LinearLayout mCommentContainer;
    @BindView(R.id.contentView)
    LinearLayout mContentView;
    @BindView(R.id.brandGoTitleTextView)
    TextView brandGoTitleTextView;
    @BindView(R.id.brandGoImageView)
    ImageView brandGoImageView;
    @BindView(R.id.speedTitleTextView)
    TextView speedTitleTextView;
    List<String> mTags;
    /**
     * Tags the user has tapped. Each tap adds one entry here, and the focus listener compares this
     * size with mTags to decide on the extra space.
     */
    List<String> mRemovedTags = new ArrayList<>();
    UserOrder mOrder;
    private static final String BOTTOM_SHEET_TAG_SAVE_RATING_FAILED = "save_rating_failed_dialog";
    public static final String RATING_EXISTS = "rating_exists";
    public static final String RATING_EDIT_FAILED = "rating_edit_failed";
    /**
     * The combined rating and comment stream created in rateTextChanges; onDestroyView
     * unsubscribes it.
     */
    private Subscription mSubscription;
    /**
     * Taken from the order's rated flag in onCreate. It gates the prefill and decides whether
     * submitRating edits or saves.
     */
    private boolean mIsEditMode = false;

    public UserOrderRatingFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must hold an order, so the fragment is expected to be created through
        // newInstance.
        this.mOrder = getArguments().getParcelable(ARG_ORDER);
        mIsEditMode = mOrder.isRated();
    }

    public static UserOrderRatingFragment newInstance(UserOrder order) {
        Bundle args = new Bundle(1);
        args.putParcelable(ARG_ORDER, order);

        UserOrderRatingFragment fragment = new UserOrderRatingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_rating, container, false);
    }

    private void setToolbar() {
        mToolbar.setToolBarTitle(getContext().getString(R.string.user_order_rate_order));
        mToolbar.setListener(this);
        mToolbar.setScrollView(mScrollView, mRateHeader);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRateDescription.setText(mOrder.getRestaurant().getName());
        // Subscribed before the prefill, so the setRating and setCommentText calls below also pass
        // through onRatingChanged and update the hint, visibility and button state.
        rateTextChanges();
        initSpeedContainerView(mOrder.isOwnDelivery());

        mCommentBox.removeFocusFromCommentBox(mContentView);
        handleCommentBoxFocusChanges();

        // Deferred to the view's message queue, so the keyboard is closed after the view is
        // attached rather than during creation.
        this.mRatingBarQuality.post(() -> AppUtils.closeKeyboard(mRatingBarQuality));

        if (mOrder != null && mOrder.getRestaurant() != null) {
            EventBus.getDefault().post(new RestaurantIdHolder(mOrder.getRestaurant().getId()));
        }

        // Tag texts are requested only on first creation; a restored instance does not repeat the
        // request here.
        if (savedInstanceState == null) {
            getPresenter().requestRatingAnswers();
        }

        prefillOrderDataIfInEditMode();
        mAddRate.setOnClickListener(v -> submitRating());
    }

    private void initSpeedContainerView(boolean isOwnDelivery) {
        ViewExtensionsKt.visible(brandGoTitleTextView, true, View.GONE);
        ViewExtensionsKt.visible(brandGoImageView, false, View.GONE);
        // The speed section appears only for own-delivery orders, and GONE makes it take no space
        // otherwise.
        ViewExtensionsKt.visible(mRateReviewSpeedContainerView, isOwnDelivery, View.GONE);
        if (AppUtils.isDonesiFlavor()) {
            speedTitleTextView.setText(R.string.user_order_rating_service);
        }
    }

    private void handleCommentBoxFocusChanges() {
        // On focus, spare space is added below the box when no tags are visible or more than 80%
        // of them were tapped. With 10 tags, 9 removed passes (9 > 8), while 8 removed does not.
        mCommentBox.setOnFocusChangeListener(hasFocus -> {
            if (hasFocus) {
                //Tags container gone or more than 80% of tags are removed
                if (mTagsContainer.getVisibility() == View.GONE || (mRemovedTags.size() > mTags.size() * 0.8 && mRemovedTags.size() <= mTags.size()))
                    ViewUtils.setVisibility(mCommentBoxExtraSpace, View.VISIBLE);
                // Posted so the scroll happens after the spacer's visibility change has been laid
                // out.
                mScrollView.post(() -> mScrollView.scrollTo(0, mScrollView.getBottom()));
            } else {
                ViewUtils.setVisibility(mCommentBoxExtraSpace, View.GONE);
            }
        });
        // Closing the keyboard while the box keeps focus drops the spacer again.
        mCommentBox.setOnKeyboardStateListener(isOpen -> {
            //If comment box has focus and the keyboard is closed
            if (mCommentBox.hasFocus() && !isOpen)
                ViewUtils.setVisibility(mCommentBoxExtraSpace, View.GONE);
        });
    }

    @Override
    protected String getScreenType() {
        return "user_order_rating";
    }


    private void prefillOrderDataIfInEditMode() {
        // Prefills only for an order already rated that carries its rating; otherwise the bars
        // stay at zero.
        if (mOrder == null || !mIsEditMode || mOrder.getRating() == null)
            return;
        Rating rating = mOrder.getRating();
        mRatingBarQuality.setRating(rating.getQuality());
        mRatingBarDeliveryTime.setRating(rating.getDeliveryTime());
        mRatingBarService.setRating(rating.getService());
        mCommentBox.setCommentText(rating.getComment());
    }

    /**
     * Only recolours the button. The click listener stays attached, and submitRating repeats the
     * canSubmit check itself.
     */
    private void enableButton(Boolean enabled) {
        if (enabled) {
            mAddRate.setButtonTintColor(getResources().getColor(R.color.yellow));
            mAddRate.setButtonTextColor(getResources().getColor(R.color.black));
        } else {
            mAddRate.setButtonTintColor(getResources().getColor(R.color.greyLighter));
            mAddRate.setButtonTextColor(getResources().getColor(R.color.grey));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible. With tags not yet loaded, no buttons are
        // added and the container is hidden; onRatingAnswers fills it later.
        setToolbar();
        addTagsToContainer();
        updateTagsContainerVisibility();

        EventBus.getDefault().post(new PlaceholderData());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the stream before the bound views go away, so no later emission reaches released
        // widgets.
        if (mSubscription != null)
            mSubscription.unsubscribe();
    }

    @Override
    public void onStop() {
        AppUtils.closeKeyboard(getView());
        super.onStop();
    }

    @Override
    public void onRatingAnswers(List<String> tags) {
        // May arrive before or after onStart; both paths rebuild and re-evaluate the tags, so the
        // order does not matter.
        this.mTags = tags;
        addTagsToContainer();
        updateTagsContainerVisibility();
    }

    @Override
    public void onProgressChanged(boolean isLoading) {
        if (isLoading)
            ProgressHelper.showProgress(getActivity(), R.string.please_wait);
        else
            ProgressHelper.hideProgress(getActivity());

        // Menu visibility follows the same completeness rule as the submit button.
        setMenuVisibility(canSubmit());
    }

    @Override
    public void onSuccess() {
        float qualityRating = mRatingBarQuality.getRating();
        float serviceRating = mRatingBarService.getRating();
        float deliveryTimeRating = mRatingBarDeliveryTime.getRating();
        // Example: bars of 4.5, 3 and 4 give an overall of 3.83. The local Rating stores the
        // truncated parts 4, 3 and 4, the rounded overall 4, and 3.83 as a double.
        float overallRating = (qualityRating + serviceRating + deliveryTimeRating) / 3;
        String comment = mCommentBox.getCommentText();
        // The order is marked rated in any case, but its rating is replaced only when the
        // restaurant name is known.
        mOrder.setRated(true);
        if (mOrder.getRestaurant() != null && mOrder.getRestaurant().getName() != null) {
            Rating rating = new Rating(
                    mOrder.getRestaurant().getName(),
                    new Date(),
                    comment,
                    (int) qualityRating,
                    (int) serviceRating,
                    (int) deliveryTimeRating,
                    Math.round(overallRating),
                    (double) overallRating,
                    null,
                    false);
            mOrder.setRating(rating);
        }
        if (mOrder != null && mOrder.getRestaurant() != null) {
            EventBus.getDefault().post(new RestaurantRatingData(
                    mOrder.getRestaurant().getId(),
                    mRatingBarQuality.getRating(),
                    mRatingBarService.getRating(),
                    mRatingBarDeliveryTime.getRating()));
        }

        // A non-empty comment leads to the pending result, and an empty one to the plain success
        // result.
        showRatingBottomSheet(comment);
    }

    @Override
    public void onError(String callId, Throwable error) {
        ProgressHelper.hideProgress(getActivity());
        // The message is chosen from callId: RATING_EXISTS and RATING_EDIT_FAILED map to their own
        // texts, and any other id gets the generic save-failure text.
        showErrorPopupDrawer(
                R.string.failure,
                RATING_EXISTS.equals(callId) ? R.string.user_order_rating_exists
                        : RATING_EXISTS.equals(callId) ? R.string.user_order_rating_doesnt_exists
                        : RATING_EDIT_FAILED.equals(callId) ? R.string.user_order_rating_edit_error
                        : R.string.user_order_rating_save_failed,
                BOTTOM_SHEET_TAG_SAVE_RATING_FAILED
        );
    }

    @Override
    public void onToolbarBackPressed() {
        getAppCompatActivity().onBackPressed();
    }

    /**
     * Adds tags Buttons to flow layout if there are any
     */
    private void addTagsToContainer() {
        if (!AppUtils.isEmpty(mTags)) {
            // Cleared first, so repeated calls from onStart and onRatingAnswers do not duplicate
            // buttons. Each button keeps its own tag text for the click handler.
            mTagsContainer.removeAllViews();
            Observable.from(mTags)
                    .map(t -> {
                        final Button button = (Button) LayoutInflater.from(getContext())
                                .inflate(R.layout.layout_rating_tag, mTagsContainer, false);
                        button.setText(t);
                        button.setOnClickListener(v -> onTagClick(v, t));
                        return button;
                    })
                    .subscribe(b -> mTagsContainer.addView(b));
        } else {
            // With no tags, this hides the container.
            updateTagsContainerVisibility();
        }
    }

    private boolean allRatingFieldsSelected() {
        // A RatingBar value of 0 means no stars picked yet, so each bar must be above 0.
        return mRatingBarQuality.getRating() > 0 && mRatingBarService.getRating() > 0 && mRatingBarDeliveryTime.getRating() > 0;
    }

    private boolean isRatingCompleted() {
        float rateOverall = (mRatingBarQuality.getRating() + mRatingBarService.getRating() + mRatingBarDeliveryTime.getRating()) / 3.0f;

        // Needs all three bars set, plus either a high average or some comment text. For example,
        // bars of 1, 2 and 3 average 2.0, so the rating is complete only once a comment is typed.
        return  (allRatingFieldsSelected() && (rateOverall >= HIGH_RATING_THRESHOLD || !mCommentBox.getCommentText().isEmpty()));
    }

    private boolean canSubmit() {
        return isRatingCompleted();
    }

    private void updateTagsContainerVisibility() {
        // Together with isRatingCompleted, this means tags show only when tags are loaded, all
        // bars are set and the average is at least the threshold.
        boolean needToShow = !AppUtils.isEmpty(mTags) && isRatingCompleted() && getAverage() >= HIGH_RATING_THRESHOLD;

        mTagsContainer.setVisibility(needToShow ? View.VISIBLE : View.GONE);
    }

    private float getAverage() {
        return (mRatingBarQuality.getRating() + mRatingBarService.getRating() + mRatingBarDeliveryTime.getRating()) / 3.0f;
    }

    private void rateTextChanges() {
        // combineLatest emits only after each of the four sources has emitted once, and RxBinding
        // emits the current value on subscribe. The values are discarded; each emission just makes
        // onRatingChanged read the widgets again.
        mSubscription = Observable.combineLatest(RxRatingBar.ratingChanges(mRatingBarQuality), RxRatingBar.ratingChanges(mRatingBarService), RxRatingBar.ratingChanges(mRatingBarDeliveryTime), RxTextView.textChanges(mCommentBox.getEditTextView()), (aFloat, aFloat2, aFloat3, charSequence) -> Boolean.TRUE)
                .subscribe(rating -> onRatingChanged());
    }

    private void onRatingChanged() {
        float averageRate = getAverage();
        if (allRatingFieldsSelected()) {
            // Low averages get a hint asking for a comment, and higher ones get the normal hint.
            int commentBoxHintResourceId = averageRate < HIGH_RATING_THRESHOLD
                    ? R.string.user_order_rating_low_comment_hint : R.string.user_order_rating_comment_hint;
            mCommentBox.setCustomHint(getString(commentBoxHintResourceId));
            mCommentContainer.setVisibility(View.VISIBLE);
        } else {
            mCommentContainer.setVisibility(View.GONE);
        }


        updateTagsContainerVisibility();
        enableButton(canSubmit());
    }

    private void onTagClick(View view, String tag) {
        // Appends the tag and a period, with a space separator when text exists: "Fast" plus the
        // tag "Tasty" gives "Fast Tasty.". The cursor moves to the end, and the text change
        // re-runs the stream.
        StringBuilder newText = new StringBuilder(mCommentBox.getCommentText());
        if (newText.length() > 0) {
            newText.append(" ");
        }
        newText.append(tag).append(".");
        mCommentBox.setCommentText(newText.toString());
        mCommentBox.setCommentSelection(newText.length());
        mRemovedTags.add(tag);
        mTagsContainer.removeView(view);
    }

    private void submitRating() {
        if (!canSubmit())
            return;

        String comment = mCommentBox.getCommentText().trim();
        // Low ratings also need a trimmed comment of 1 to 300 characters; otherwise submission
        // stops silently.
        if (getAverage()< HIGH_RATING_THRESHOLD && (TextUtils.isEmpty(comment) || comment.length() > 300))
            return;

        // The action is always ADD; edit and save differ only in which presenter method receives
        // the request.
        ReviewRequest reviewRequest = new ReviewRequest(
                ReviewRequest.ReviewAction.ADD,
                mRatingBarQuality.getRating(),
                mRatingBarService.getRating(),
                mRatingBarDeliveryTime.getRating(),
                mCommentBox.getCommentText().trim());


        if (mIsEditMode)
            getPresenter().requestEditRating(mOrder.getId(), reviewRequest);
        else
            getPresenter().requestSaveRating(mOrder.getId(), reviewRequest);
    }

    private RatingResult getRatingActionType(String comment) {
        if (!comment.isEmpty()) {
            return RatingResult.RATE_PENDING;
        } else {
            return RatingResult.RATE_SUCCESS;
        }
    }

    private void showRatingBottomSheet(String comment) {

        RatingResult ratingResult = getRatingActionType(comment);
        RatingBottomSheet ratingBottomSheet = new RatingBottomSheet(ratingResult);
        ratingBottomSheet.show(getChildFragmentManager(), ratingBottomSheet.getTag());
        // Dismissing the sheet leaves the screen. The activity is checked because the fragment may
        // already be detached.
        ratingBottomSheet.setBottomSheetDismissListener(confirmationAnswer -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

    }

}
