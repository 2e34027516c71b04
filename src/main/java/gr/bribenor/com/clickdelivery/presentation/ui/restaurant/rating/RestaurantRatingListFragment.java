/*
 * Shows a shop's ratings as a paged list, with a summary header and a "comments only" filter. The
 * shop comes from the fragment arguments. onViewCreated builds the adapter and the endless-scroll
 * listener and asks for the first page. loadRatings derives the next offset from the ratings
 * already held and passes it to the presenter. The presenter answers through onRatings, which
 * replaces or appends rows and builds the header once a summary exists. Toggling the filter stops
 * any running request, empties the list and reloads from offset 0, and the checkbox is disabled
 * while a page is loading.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.rating;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.donesi.smart.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import gr.bribenor.com.clickdelivery.cart.CartManager;
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoModel;
import gr.bribenor.com.clickdelivery.data.model.Rating;
import gr.bribenor.com.clickdelivery.data.model.RatingSummary;
import gr.bribenor.com.clickdelivery.events.RestaurantIdWrapper;
import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.BaseFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.rating.adapter.RatingListAdapter;
import gr.bribenor.com.clickdelivery.ui.scroll.EndlessScrollListener2;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.extensions.TextViewExtensionsKt;
import gr.bribenor.com.clickdelivery.view.extensions.ViewExtensionsKt;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(RestaurantRatingPresenter.class)
public class RestaurantRatingListFragment extends BaseFragment<RestaurantRatingPresenter>
        implements RestaurantRatingView {

    private static final String ARG_RESTAURANT = "arg_restaurant";
    private static final String BOTTOM_SHEET_TAG_RATINGS_LOAD_FAILED = "ratings_load_failed_dialog";
    /**
     * Page size sent with every request.
     */
    private static final int LIMIT = 10;

    @BindView(R.id.progress)
    ProgressWheel mProgress;

    @BindView(R.id.list)
    RecyclerView mList;

    /**
     * Ratings received so far. Null means nothing is loaded yet, which makes the next request
     * start at offset 0.
     */
    List<Rating> mRatings;

    /**
     * Summary from the latest response. The header is only inflated while this is non-null.
     */
    RatingSummary mRatingsSummary;

    private RatingListAdapter mListAdapter;
    private EndlessScrollListener2 mScrollListener;
    private ShopInfoModel shopInfo;
    /**
     * Lives inside the header view, so it stays null until the header is first built and is
     * replaced on each rebuild.
     */
    private CheckBox mCommentsOnlyCheckbox;

    private void loadRatings() {
        // Ignores calls while a page is pending, so scroll callbacks and filter toggles cannot
        // start overlapping requests.
        if (getPresenter().isLoadingRatings()) return;

        // The offset is the count already held: with 20 ratings loaded the next request asks for
        // 10 starting at offset 20, and a null list gives 0.
        int offset = mRatings != null ? mRatings.size() : 0;
        // Before the header exists the comments-only flag is false. Chain mode is true only for a
        // chain shop when the cart has no selected address.
        getPresenter().requestRatings(
                shopInfo.getId(),
                LIMIT,
                offset,
                mCommentsOnlyCheckbox != null && mCommentsOnlyCheckbox.isChecked(),
                shopInfo.isChainModel() && !CartManager.getInstance().hasSelectedAddress()
        );
    }

    /**
     * onCreate reads the shop back from these arguments, so the fragment must be built through
     * this factory.
     */
    public static RestaurantRatingListFragment newInstance(ShopInfoModel shopInfo) {
        RestaurantRatingListFragment fragment = new RestaurantRatingListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_RESTAURANT, shopInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With no summary the adapter's header is set to null. Otherwise a fresh header is inflated
     * and filled, and its checkbox replaces the field.
     */
    private void setupListHeaderView() {
        View headerView = null;
        if (mRatingsSummary != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());

            headerView = layoutInflater.inflate(R.layout.list_header_restaurant_rating, mList, false);
            TextView ratingView = headerView.findViewById(R.id.ratingView);
            TextView ratingNumView = headerView.findViewById(R.id.ratingNumView);
            TextViewExtensionsKt.setRating(ratingView, shopInfo.getRatings().getAverage());
            // The total counts ratings with and without comments, so 12 with comments and 30
            // without shows 42.
            ratingNumView.setText(getString(R.string.restaurant_rating_num_Ratings,
                    String.valueOf(mRatingsSummary.getRatingsComments() + mRatingsSummary.getRatingsWithoutComments())));

            TextView ratingQualityView = headerView.findViewById(R.id.ratingQualityView);
            TextView ratingServiceView = headerView.findViewById(R.id.ratingServiceView);
            TextView ratingDeliveryTimeView = headerView.findViewById(R.id.ratingDeliveryTimeView);
            LinearLayout headerRatingSeedContainerView = headerView.findViewById(R.id.headerRatingSeedContainerView);
            ratingQualityView.setText(String.valueOf(mRatingsSummary.getAverageQuality()));
            ratingServiceView.setText(String.valueOf(mRatingsSummary.getAverageService()));
            ratingDeliveryTimeView.setText(String.valueOf(mRatingsSummary.getAverageDeliveryTime()));
            // The delivery-time block is shown only when the shop has no own delivery, with GONE
            // passed as the hidden state.
            ViewExtensionsKt.visible(headerRatingSeedContainerView, !shopInfo.getHasOwnDelivery(), View.GONE);

            // Read from the old checkbox before the field is reassigned, so rebuilding the header
            // keeps the current filter.
            boolean commentsOnly = mCommentsOnlyCheckbox != null && mCommentsOnlyCheckbox.isChecked();
            mCommentsOnlyCheckbox = headerView.findViewById(R.id.commentsOnlyView);
            TextView commentsOnlyTvView = headerView.findViewById(R.id.commentsOnlyTvView);
            View commentsOnlyContainerView = headerView.findViewById(R.id.commentsOnlyContainerView);
            // Tapping the row flips the box, which goes through the change listener below and
            // reloads.
            commentsOnlyContainerView.setOnClickListener(v -> mCommentsOnlyCheckbox.setChecked(!mCommentsOnlyCheckbox.isChecked()));
            // Restored before the listener is attached, so that setting the box here does not
            // trigger a reload.
            mCommentsOnlyCheckbox.setChecked(commentsOnly);
            commentsOnlyTvView.setTypeface(mCommentsOnlyCheckbox.getTypeface(), commentsOnly ? Typeface.BOLD : Typeface.NORMAL);
            // A filter change stops the running request and drops the held ratings so the offset
            // restarts at 0. It also reopens the scroll listener, clears the empty text so no
            // "empty" message shows during the reload, and fetches the first page again.
            mCommentsOnlyCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                getPresenter().stopRatingsRequest();
                commentsOnlyTvView.setTypeface(buttonView.getTypeface(), isChecked ? Typeface.BOLD : Typeface.NORMAL);
                mRatings = null;
                mScrollListener.setFinished(false);
                mListAdapter.setEmptyText(null);
                mListAdapter.setRatings(mRatings);
                mListAdapter.notifyDataSetChanged();
                loadRatings();
            });
        }
        mListAdapter.setHeaderView(headerView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewFullScreen(true);
        shopInfo = getArguments().getParcelable(ARG_RESTAURANT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_list, container, false);
    }

    @Override
    public void onProgressChanged(boolean visible) {
        // Posted to the list so the adapter work runs on the list's queue. The guard skips it once
        // the fragment is detached or the view is gone.
        mList.post(() -> {
            if (getContext() == null || mList == null) return;

            // Locks the filter while a page loads, so it cannot change mid-request.
            ViewUtils.setEnabled(mCommentsOnlyCheckbox, !visible);

            // show footer progress
            View footerView;
            // The footer is inflated once and reused for every later progress change.
            if (!mListAdapter.hasFooterView()) {
                footerView = LayoutInflater.from(getContext()).inflate(R.layout.list_footer_top_shadow_progress_white_bg, mList, false);
                mListAdapter.setFooterView(footerView);
            } else {
                footerView = mListAdapter.getFooterView();
            }
            View progressView = footerView.findViewById(R.id.progress);
            // Visibility follows the presenter's pending state rather than the passed flag.
            boolean isVisible = getPresenter().isLoadingRatings();
            progressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    protected String getScreenType() {
        return "shop_ratings";
    }

    @Override
    public void onRatings(RatingSummary summary, List<Rating> ratings) {
        mRatingsSummary = summary;

        // Once any response arrives, the adapter gets an empty string instead of its initial empty
        // text.
        mListAdapter.setEmptyText("");
        if (ratings == null) {
            ratings = Collections.emptyList();
        }
        // An empty page marks the scroll listener finished, so scrolling stops asking for more.
        if (ratings.isEmpty()) {
            mScrollListener.setFinished(true);
        }
        // The first page, or a page arriving after a filter reset, replaces the list. Later pages
        // are appended.
        if (mRatings == null || mRatings.isEmpty()) {
            mRatings = ratings;
            mListAdapter.setRatings(ratings);
            mListAdapter.notifyDataSetChanged();
        } else {
            mListAdapter.addRatings(ratings);
            mListAdapter.notifyDataSetChanged();
        }
        // The header is built once, on the first response that brings a summary.
        if (!mListAdapter.hasHeaderView()) {
            setupListHeaderView();
        }
    }

    @Override
    public void onRatingsError(Throwable t) {
        // The throwable is not shown. The popup is tagged so it can be identified as the
        // ratings-load failure.
        showErrorPopupDrawer(R.string.failure, R.string.restaurant_error_loading_failed, BOTTOM_SHEET_TAG_RATINGS_LOAD_FAILED);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads only when nothing is held and no request is pending, so a recreated view reuses
        // data still in the fragment.
        if (mRatings == null && !getPresenter().isLoadingRatings()) {
            loadRatings();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mList.setLayoutManager(layoutManager);

        // The adapter starts with any ratings the fragment kept, and the empty text is cleared
        // when there are some.
        mListAdapter = new RatingListAdapter(getContext(), mRatings, shopInfo.getHasOwnDelivery());
        if (mRatings != null) {
            mListAdapter.setEmptyText("");
        }
        setupListHeaderView();
        mList.setAdapter(mListAdapter);
        // The listener reports loading from the presenter. Each load-more call ignores the page
        // number and uses the held count as the offset.
        mList.addOnScrollListener(mScrollListener = new EndlessScrollListener2(layoutManager) {
            @Override
            public boolean isLoading() {
                return getPresenter().isLoadingRatings();
            }

            @Override
            public void onLoadMore(int page) {
                loadRatings();
            }
        });
        // The full-screen spinner is hidden because the list footer shows loading progress
        // instead.
        mProgress.setVisibility(View.GONE);
        // Posts the shop id only on a fresh start, not when restoring from saved state.
        if (savedInstanceState == null) {
            EventBus.getDefault().post(new RestaurantIdWrapper(shopInfo.getId()));
        }
    }
}
