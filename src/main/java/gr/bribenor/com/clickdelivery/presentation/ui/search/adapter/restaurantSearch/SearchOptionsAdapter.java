/*
 * Builds the rows shown under the restaurant search box and reports which row the user taps.
 * setAutocompleteTerms rebuilds the flat mSearchEntries list from the stored recent terms and an
 * autocomplete response, then notifies the adapter. Each ViewHolder binds by position from that
 * list: it shows a section header on the first row of a category, and either a restaurant logo or
 * a search icon. A tapped row's position and entry go to the listener set through
 * setOnItemClickedListener, so the listener must be set before any row can be tapped.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.search.adapter.restaurantSearch;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.cart.UserSession;
import gr.bribenor.com.clickdelivery.data.model.catalog.SearchResults;
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.HeaderFooterAdapter;
import gr.bribenor.com.clickdelivery.util.AppUtils;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.image.ImageLoaderKt;

import java.util.ArrayList;
import java.util.List;

import logging.core.ErrorHandler;
import io.reactivex.Observable;

public class SearchOptionsAdapter extends HeaderFooterAdapter {

    public static final String TYPE_SEARCH_DEFAULT_RESULT = "action_search_default_result";
    public static final String TYPE_SEARCH_CUSTOM_RESULT = "action_search_custom_result";
    public static final String TAG_RESTAURANT = "tag_restaurant";
    private static final String TAG_SEARCHED_TERM = "tag_searched_term";
    private static final String TAG_DEFAULT = "tag_default";
    private static final String DEFAULT_SEARCH_ICON = "default_search_icon";
    /**
     * Categories group the entries; bind uses them to decide which section header a row shows.
     */
    private static final int SUGGESTION_CATEGORY = 0;
    private static final int RECENT_CATEGORY = 1;
    private static final int POPULAR_CATEGORY = 2;
    /**
     * At most three restaurants from an autocomplete response become rows.
     */
    private final int MAX_SHOWING_RESTAURANTS = 3;
    /**
     * Logo sizes in dp; fixLogoLayoutParams converts them to pixels.
     */
    private final int RESTAURANT_LOGO_DIMEN = 36;
    private final int DEFAULT_LOGO_DIMEN = 16;

    /**
     * Flat row list backing the adapter and rebuilt on each setAutocompleteTerms call; an index
     * here is the position passed to bind and to the click listener.
     */
    private List<SearchEntry> mSearchEntries;

    private OnTermSelectedListener mListener;

    /**
     * Kept so that bind can find where the popular section starts, right after all the recent
     * terms.
     */
    private List<String> mRecentSearchTermsList;
    private SearchResults mAutocompleteSuggestion;

    public SearchOptionsAdapter() {
        mRecentSearchTermsList = new ArrayList<>();
        mSearchEntries = new ArrayList<>();
    }

    @Override
    public int getBaseItemCount() {
        return mSearchEntries.size();
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Every entry uses the same row layout.
        return 0;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.list_item_search_option, parent, false));
    }

    public void setAutocompleteTerms(String request, SearchResults autocompleteTerms, String searchTerm) {
        // A null response leaves the current entries and displayed rows unchanged.
        if (autocompleteTerms == null) return;

        mAutocompleteSuggestion = autocompleteTerms;

        mSearchEntries.clear();

        // An empty search term forces the recent-plus-popular layout whatever the request is. For
        // example, an empty term with TYPE_SEARCH_CUSTOM_RESULT still takes the default case. A
        // request matching neither case leaves the list empty, but the adapter is still notified.
        String type = TextUtils.isEmpty(searchTerm) ? TYPE_SEARCH_DEFAULT_RESULT : request;
        // Reread on every call so the popular-header offset in bind matches the list just built.
        mRecentSearchTermsList = UserSession.getInstance().getStoredRecentTerms();
        switch (type) {
            case TYPE_SEARCH_DEFAULT_RESULT:
                /*
                 * --> (RECENT)_categoryIndex
                 * --> (POPULAR)_categoryIndex
                 */
                Observable.fromIterable(mRecentSearchTermsList)
                        .map(term -> new SearchEntry(RECENT_CATEGORY, term, DEFAULT_SEARCH_ICON, TAG_DEFAULT))
                        .subscribe(mSearchEntries::add, ErrorHandler::e);

                // Popular terms follow all recent terms, so the first popular row sits at index
                // mRecentSearchTermsList.size(). With 2 recent and 3 popular terms, rows 0 and 1
                // are recent and rows 2 to 4 are popular, with the popular header on row 2. These
                // streams have no scheduler, so they run synchronously and the entries exist
                // before notifyDataSetChanged.
                Observable.fromIterable(mAutocompleteSuggestion.getPopularList())
                        .map(term -> new SearchEntry(POPULAR_CATEGORY, term, DEFAULT_SEARCH_ICON, TAG_DEFAULT))
                        .subscribe(mSearchEntries::add, ErrorHandler::e);
                break;
            case TYPE_SEARCH_CUSTOM_RESULT:

                // Restaurants and suggested terms first, the typed term last
                if (mAutocompleteSuggestion.getRestaurantList().size() > 0 || mAutocompleteSuggestion.getTermsList().size() > 0) {

                    // With 5 restaurants and 2 suggested terms, rows 0 to 2 are restaurants, rows
                    // 3 and 4 are terms, and row 5 is the typed term appended below.
                    Observable.fromIterable(mAutocompleteSuggestion.getRestaurantList())
                            .take(MAX_SHOWING_RESTAURANTS)
                            .map(entry -> new SearchEntry(SUGGESTION_CATEGORY, entry.getTitle(), entry.getLogo(), TAG_RESTAURANT))
                            .subscribe(mSearchEntries::add, ErrorHandler::e);

                    Observable.fromIterable(mAutocompleteSuggestion.getTermsList())
                            .map(term -> new SearchEntry(SUGGESTION_CATEGORY, term, DEFAULT_SEARCH_ICON, TAG_DEFAULT))
                            .subscribe(mSearchEntries::add, ErrorHandler::e);
                }

                // The typed term is added even when there are no suggestions, so the custom list
                // always has at least this row. Its tag makes bind show it in bold inside the
                // searching-for text.
                mSearchEntries.add(new SearchEntry(SUGGESTION_CATEGORY, searchTerm, DEFAULT_SEARCH_ICON, TAG_SEARCHED_TERM));
                break;
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.search_term_title)
        TextView mSearchTerm;

        @BindView(R.id.logo)
        ImageView mLogo;

        @BindView(R.id.header_title)
        TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // Subscribed once per holder. The position is read at click time because a recycled
            // holder shows different rows, and NO_POSITION is skipped when the row currently has
            // no adapter position.
            ViewUtils.singleClick(itemView)
                    .subscribe(f -> {
                        final int pos = getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) return;
                        mListener.onTermSelected(pos, mSearchEntries.get(pos));
                    });
        }

        /**
         * Layout params are replaced on every bind because a recycled holder can alternate between
         * restaurant rows and icon rows; the dp size is converted to pixels and centred.
         */
        private void fixLogoLayoutParams(int dimen) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.convertDpToPixel(dimen), AppUtils.convertDpToPixel(dimen));
            layoutParams.gravity = Gravity.CENTER;
            mLogo.setLayoutParams(layoutParams);
        }

        private void setMargins(boolean isRestaurant) {
            if (isRestaurant) {
                // Restaurant logos get no margins; the small search icon gets fixed dp margins.
                ViewUtils.setMarginsDp(mLogo, 0, 0, 0, 0);
            } else {
                ViewUtils.setMarginsDp(mLogo, 90, 0, 55, 0);
            }
        }

        @Override
        void bind(int position) {
            if (mAutocompleteSuggestion == null) return;

            // The header is made visible first and hidden only in the last branch, so a recycled
            // row never keeps the previous row's header state.
            ViewUtils.setVisibility(mTitle, View.VISIBLE);

            // With no recent terms, the first popular row is row 0, which equals the recent count
            // of 0, so the third branch gives it the popular header.
            if ((position == 0) && mSearchEntries.get(position).getCategory() == RECENT_CATEGORY) {
                mTitle.setText(mTitle.getContext().getString(R.string.search_restaurant_recent_title));
            } else if ((position == 0) && mSearchEntries.get(position).getCategory() == SUGGESTION_CATEGORY) {
                mTitle.setText(mTitle.getContext().getString(R.string.search_restaurant_suggestion_title));
            } else if ((position == mRecentSearchTermsList.size()) && mSearchEntries.get(position).getCategory() == POPULAR_CATEGORY)
                mTitle.setText(mTitle.getContext().getString(R.string.search_restaurant_popular_title));
            else {
                ViewUtils.setVisibility(mTitle, View.GONE);
            }

            // Only the typed-term row is bold and wrapped in the searching-for string; other rows
            // show the plain name and are made clickable here.
            if (mSearchEntries.get(position).getTag().equals(TAG_SEARCHED_TERM)) {
                ViewUtils.setBoldFont(mSearchTerm);
                mSearchTerm.setText(mTitle.getContext().getString(R.string.search_restaurant_searching_for, mSearchEntries.get(position).getName()));
            } else {
                ViewUtils.setRegularFont(mSearchTerm);
                mSearchTerm.setText(mSearchEntries.get(position).getName());

                itemView.setClickable(true);
            }

            // Check response's icons to fill properly
            if (mSearchEntries.get(position).getTag().equals(TAG_RESTAURANT)) {
                fixLogoLayoutParams(RESTAURANT_LOGO_DIMEN);
                setMargins(true);
                ImageLoaderKt.loadAvatarImage(mLogo, mSearchEntries.get(position).getIcon(), true, Priority.IMMEDIATE);
            } else {
                fixLogoLayoutParams(DEFAULT_LOGO_DIMEN);
                setMargins(false);
                mLogo.setImageResource(R.drawable.ic_search_gray_16dp);
            }

        }
    }

    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated view fields when the holder is created, so bind can use them
            // right away.
            ButterKnife.bind(this, itemView);
        }

        abstract void bind(int position);
    }

    public void setOnItemClickedListener(OnTermSelectedListener listener) {
        mListener = listener;
    }

    public interface OnTermSelectedListener {
        void onTermSelected(int position, SearchEntry searchEntry);
    }

    /**
     * One row's data: the category picks the section header, the tag picks the styling and the
     * logo handling, and the icon is a logo reference only for restaurant entries. As a non-static
     * inner class, it is created through an adapter instance.
     */
    public class SearchEntry {
        private int mCategory;
        private String mName;
        private String mIcon;
        private String mTag;

        public SearchEntry(int category, String name, String icon, String tag) {
            this.mCategory = category;
            this.mName = name;
            this.mIcon = icon;
            this.mTag = tag;
        }

        public int getCategory() {
            return mCategory;
        }

        public String getIcon() {
            return mIcon;
        }

        public String getName() {
            return mName;
        }

        public String getTag() {
            return mTag;
        }

        public void setTag(String tag) {
            this.mTag = tag;
        }
    }
}
