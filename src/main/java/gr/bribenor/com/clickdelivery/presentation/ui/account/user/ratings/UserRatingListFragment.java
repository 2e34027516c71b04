/*
 * Shows the user's ratings as a paged list inside a scroll view, loading 50 at a time. After the
 * view is created, adapter setup is posted with a 300 ms delay, and that setup installs the scroll
 * listener and requests the first page. Scrolling to the bottom requests the next page at an
 * offset equal to the number of ratings already held, and each page either replaces or extends the
 * list. A sticky refresh event, received while registered between onStart and onStop, clears the
 * list and reloads from the start. Clicks are forwarded to the hosting context when it implements
 * the rating listener.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.data.model.Rating2;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders2.UserOrderRatingListener;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings.item.RatingsAdapter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.BaseFragment;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar;
import gr.bribenor.com.clickdelivery.presentation.views.EmptyStateView;
import gr.bribenor.com.clickdelivery.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(UserRatingsPresenter.class)
public class UserRatingListFragment extends BaseFragment<UserRatingsPresenter> implements UserRatingsView, RatingsAdapter.OnRatingClickListener, CustomSimpleToolbar.ToolbarBackListener {

    private static final String BOTTOM_SHEET_TAG_RATINGS_LOAD_FAILED = "ratings_load_failed_dialog";
    /**
     * Page size; a page shorter than this marks the end of the list.
     */
    private static final int PAGE_LIMIT = 50;

    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.userRatingHeader)
    ViewGroup mUserOrderHeader;
    @BindView(R.id.userRatingDescription)
    TextView mUserRatingsDescription;
    @BindView(R.id.noResultContainer)
    EmptyStateView mNoResultsView;
    @BindView(R.id.userRatingToolbar)
    CustomSimpleToolbar mToolbar;
    @BindView(R.id.userRatingsScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.skeletonView)
    ViewGroup skeletonView;

    /**
     * Held weakly so the fragment does not keep the hosting context alive; it stays null when the
     * context does not implement the interface, and clicks are then ignored.
     */
    private WeakReference<UserOrderRatingListener> userOrdersListener;

    private LinearLayoutManager mLayoutManager;
    List<Rating2> mRatings;
    private RatingsAdapter mListAdapter;

    /**
     * Turns false when a short page or an error arrives, which stops scroll-triggered loading
     * until a refresh event sets it back to true.
     */
    private boolean isMoreImageAvailable = true;

    private void initAdapter() {
        mListAdapter = new RatingsAdapter(this);
        initLayoutManager();
        mList.setAdapter(mListAdapter);
        setEndlessScrollListener();
    }

    private void initLayoutManager() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mList.setLayoutManager(mLayoutManager);
    }

    private void loadRatings() {

        // Skips while the presenter still has a request pending, so repeated scroll events at the
        // bottom do not fire duplicate page requests.
        if (getPresenter().isLoadingRatings()) {
            return;
        }
        timber.log.Timber.e("--- loadRatings ---");

        // The offset is the count already held. For example, after a first full page it is 50, so
        // the next request starts at item 50.
        int offset = (mRatings != null) ? mRatings.size() : 0;

        getPresenter().requestRatings(PAGE_LIMIT, offset);
    }

    // Toggles the toolbar title past the header and loads the next page at the bottom
    private void nestedScrollViewEndlessScrollListener() {
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            if (mToolbar == null) {
                return;
            }

            // The toolbar shows its title and elevation only once the scroll position has passed
            // the header's height.
            if (scrollY > mUserOrderHeader.getHeight()) {
                mToolbar.setToolBarTitleVisibility(true);
                mToolbar.enableElevation(true);
            } else {
                mToolbar.setToolBarTitleVisibility(false);
                mToolbar.enableElevation(false);
            }

            // Loads when the bottom of the content is reached while scrolling down, and only if
            // more pages remain. For example, a 2000 px child in an 800 px viewport triggers at
            // scrollY 1200 or more.
            if ((view.getChildAt(view.getChildCount() - 1) != null) &&
                (scrollY >= view.getChildAt(view.getChildCount() - 1).getMeasuredHeight() - view.getMeasuredHeight()) &&
                (scrollY > oldScrollY) &&
                (isMoreImageAvailable)) {
                loadRatings();
            }
        });
    }

    public static UserRatingListFragment newInstance() {
        return new UserRatingListFragment();
    }

    private void setEndlessScrollListener() {

        nestedScrollViewEndlessScrollListener();

        // Resetting the list makes loadRatings start at offset 0.
        mRatings = null;
        loadRatings();
    }

    private void setToolbar() {

        mToolbar.setToolBarTitle(getContext().getString(R.string.user_ratings));
        mToolbar.setToolBarTitleVisibility(false);
        mToolbar.setListener(this);
    }

    private void setViewsVisibilities() {

        if (mRatings == null || mRatings.size() == 0) {
            // no-results view visible
            ViewUtils.setVisibility(mList, View.GONE);
            mNoResultsView.enableNoResultView(true);
            ViewUtils.setVisibility(mUserRatingsDescription, View.GONE);
        } else {
            ViewUtils.setVisibility(mList, View.VISIBLE);
            ViewUtils.setVisibility(mUserRatingsDescription, View.VISIBLE);
            mNoResultsView.enableNoResultView(false);
        }
    }

    @Subscribe(sticky = true)
    public void UserOrderRatingRefreshRequest(RatingRefreshEvent event) {
        // Removing the sticky event means it is handled once and not delivered again on the next
        // registration.
        EventBus.getDefault().removeStickyEvent(event.getClass());
        // Before the delayed adapter setup has run, that setup loads the first page itself.
        if (mListAdapter == null) {
            return;
        }
        // Clearing keeps the offset at 0 and makes onRatings take its replace path for the next
        // page.
        if (mRatings != null) {
            mRatings.clear();
        }
        isMoreImageAvailable = true;
        mListAdapter.enableLoading();
        timber.log.Timber.e("--- OrderRatingRefreshRequest : loadRatings ---");
        loadRatings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getContext() instanceof UserOrderRatingListener) {
            userOrdersListener = new WeakReference<>((UserOrderRatingListener) getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_user_rating_list, container, false);
    }

    @Override
    public void onError(Throwable e) {

        skeletonView.setVisibility(View.GONE);
        // An error ends paging so the scroll listener stops requesting; only a refresh event
        // re-enables it.
        isMoreImageAvailable = false;
        showErrorPopupDrawer(R.string.failure, R.string.user_ratings_load_failed, BOTTOM_SHEET_TAG_RATINGS_LOAD_FAILED);
        setViewsVisibilities();
    }

    @Override
    public void onProgressChanged(boolean progress) {

        skeletonView.setVisibility(progress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRatingClicked(final long ratingId) {

        if (userOrdersListener != null && userOrdersListener.get() != null) {
            userOrdersListener.get().onUserOrderRatingClick(ratingId);
        }
    }

    @Override
    public void onRatings(List<Rating2> ratings) {

        skeletonView.setVisibility(View.GONE);

        // A null page is treated as empty, which also ends paging.
        if (ratings == null) {
            ratings = Collections.emptyList();
        }

        // For example, a page of 50 leaves paging on, while a page of 37 or 0 turns it off and
        // tells the adapter to stop its loading state.
        if (ratings.isEmpty() || (ratings.size() < PAGE_LIMIT)) {
            isMoreImageAvailable = false;
            mListAdapter.disableLoading();
        }

        // An absent or empty list is replaced, so a first load or a refresh starts fresh;
        // otherwise the page is appended to both the held list and the adapter.
        if ((mRatings == null) || mRatings.isEmpty()) {
            mRatings = ratings;
            mListAdapter.set(mRatings);
        } else {
            mRatings.addAll(ratings);
            mListAdapter.appendData(ratings);
        }

        setViewsVisibilities();
    }

    @Override
    public void onStart() {

        super.onStart();
        setToolbar();
        // Registering here delivers any pending sticky refresh event right away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {

        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onToolbarBackPressed() {

        getAppCompatActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        skeletonView.setVisibility(View.VISIBLE);

        // Only the first view creation sets up the adapter. The delay postpones the first load,
        // and the skeleton stays visible in the meantime.
        if (mList.getAdapter() == null) {
            new Handler().postDelayed(this::initAdapter, 300);
        }
    }

    @Override
    protected String getScreenType() {

        return "user_ratings";
    }

    /**
     * Posted as a sticky event to ask this screen to reload; it carries no data.
     */
    public static class RatingRefreshEvent {
    }
}
