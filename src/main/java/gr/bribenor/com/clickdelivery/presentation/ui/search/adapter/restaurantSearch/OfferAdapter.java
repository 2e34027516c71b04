/*
 * Lists a restaurant's offers inside a search result, first as a short preview and then, on
 * request, as a longer capped list. setOffers cuts the incoming list into two prefixes and resets
 * the mode. The base adapter counts the shown list, and each row's bind reads the shown list, the
 * mode and the last preview position. Tapping the button on the last preview row swaps the shown
 * list for the longer one and redraws, and tapping a row passes its offer to the listener.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.search.adapter.restaurantSearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donesi.smart.R;
import com.bribenor.domain.model.models_from_main_project.Badge;

import gr.bribenor.com.clickdelivery.data.model.catalog.RestaurantOffers;
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.HeaderFooterAdapter;
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.extensions.TextViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class OfferAdapter extends HeaderFooterAdapter {

    /**
     * These are the modes kept in ADAPTER_ACTION: preview rows only, or the full capped list after
     * the user asked for more.
     */
    public final int OFFERS_SHOW_NUMBER_OF_RESULTS = 0;
    public final int OFFERS_SHOW_ALL_RESULTS = 1;
    private int ADAPTER_ACTION;
    /**
     * These cap how many offers are kept: at most five in total and two in the preview.
     */
    private final int MAX_NUMBER_SHOWING_OFFERS = 5;
    private final int PARTIAL_NUMBER_SHOWING_OFFERS = 2;

    private OfferSelectionListener mListener;

    List<RestaurantOffers.Offer2> mAllOffers = new ArrayList<>();
    List<RestaurantOffers.Offer2> mFilterNumberOffers = new ArrayList<>();
    /**
     * This is the index of the last preview row, the only row that may show the load-more button.
     * With an empty list it is -1, so no row matches.
     */
    private int LAST_POSITION;

    /**
     * Returns the first n items of list. No scheduler is set, so the stream runs on the calling
     * thread and items is filled before the return. If the stream fails, toList emits nothing, the
     * error is logged and an empty list comes back.
     */
    private List<RestaurantOffers.Offer2> getItems(List<RestaurantOffers.Offer2> list, int partialNumberShowingProducts) {
        List<RestaurantOffers.Offer2> items = new ArrayList<>();
        Observable.from(list)
                .take(partialNumberShowingProducts)
                .toList()
                .subscribe(items::addAll, timber.log.Timber::e);
        return items;
    }

    @Override
    public int getBaseItemCount() {
        return mFilterNumberOffers.size();
    }

    @Override
    public int getBaseItemViewType(int position) {
        // All rows share one layout, so there is one view type.
        return 0;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OfferViewHolderBase) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.list_item_search_result_offer, parent, false));
    }


    /**
     * Example with seven offers: mAllOffers gets five, the preview gets two and LAST_POSITION
     * becomes 1. Because the mode is reset to preview, a new list always starts collapsed.
     */
    public void setOffers(List<RestaurantOffers.Offer2> offers) {
        ADAPTER_ACTION = OFFERS_SHOW_NUMBER_OF_RESULTS;
        mAllOffers = getItems(offers, MAX_NUMBER_SHOWING_OFFERS);
        mFilterNumberOffers = getItems(offers, PARTIAL_NUMBER_SHOWING_OFFERS);
        LAST_POSITION = mFilterNumberOffers.size() - 1;
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OfferSelectionListener listener) {
        mListener = listener;
    }


    abstract class OfferViewHolderBase extends RecyclerView.ViewHolder {

        public OfferViewHolderBase(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        abstract void bind(int position);
    }

    class ViewHolder extends OfferViewHolderBase {
        @BindView(R.id.restaurant_menu_offer_title) TextView mOfferTitle;
        @BindView(R.id.restaurant_menu_offer_price) TextView mOfferPrice;
        @BindView(R.id.restaurant_menu_offer_description) TextView mOfferDescription;
        @BindView(R.id.loadMore) ButtonCenterFullWidthView mShowMoreProducts;
        @BindView(R.id.badge) TextBadgeView mBadgeView;
        @BindView(R.id.itemView) LinearLayout mItemView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        void bind(int position) {

            RestaurantOffers.Offer2 offer = mFilterNumberOffers.get(position);

            // The click looks up the row's current adapter position rather than the bound one, and
            // it ignores clicks while the row has none. A listener must be set before any click,
            // since mListener is called without a check.
            ViewUtils.singleClick(mItemView).subscribe(aVoid -> { if (getAdapterPosition() != RecyclerView.NO_POSITION) mListener.onOfferSelected(mFilterNumberOffers.get(getAdapterPosition())); });

            //SetUp "Show all offers" button
            mShowMoreProducts.setOnClickListener(v -> {
                // Expanding switches the mode and the shown list together. The refresh then
                // rebinds every row, and since the mode is no longer preview, no row shows the
                // button again.
                ADAPTER_ACTION = OFFERS_SHOW_ALL_RESULTS;
                mFilterNumberOffers = mAllOffers;
                notifyDataSetChanged();
                ViewUtils.setVisibility(mShowMoreProducts, View.GONE);
            });

            mOfferTitle.setText(offer.getTitle());
            mOfferDescription.setText(offer.geDescription());

            // The price is only shown when one is set
            if (offer.getPrice() != null && offer.getPrice() != 0) {
                ViewUtils.setVisibility(mOfferPrice, View.VISIBLE);
                TextViewExtensionsKt.setProductPrice(mOfferPrice, offer.getPrice());
            } else {
                ViewUtils.setVisibility(mOfferPrice, View.GONE);
            }

            // Rows are recycled, so the badge is hidden first and shown again only when this offer
            // has one.
            ViewUtils.setVisibility(mBadgeView, View.GONE);
            Badge badge = offer.getBadge();

            if (badge != null) {
                mBadgeView.createCustomBadge(badge.getTitle(), badge.getFontColor(),
                        badge.getBackgroundColor(), badge.getIcon());
                ViewUtils.setVisibility(mBadgeView, View.VISIBLE);
            }

            // Example: with five kept offers and a two-row preview, row 1 shows the button with a
            // count of 5 - 2 = 3. Once the list is expanded, or when it has two or fewer offers,
            // the button stays hidden.
            if (position == LAST_POSITION && ADAPTER_ACTION == OFFERS_SHOW_NUMBER_OF_RESULTS
                    && mAllOffers.size() > mFilterNumberOffers.size()) {

                ViewUtils.setVisibility(mShowMoreProducts, View.VISIBLE);
                if (mAllOffers.size() - mFilterNumberOffers.size() > 0) {
                    mShowMoreProducts.setButtonTextValue(mShowMoreProducts.getResources().getString(R.string.load_more, mAllOffers.size() - mFilterNumberOffers.size()));
                } else {
                    mShowMoreProducts.setButtonTextValue("");
                }
            } else {
                ViewUtils.setVisibility(mShowMoreProducts, View.GONE);
            }

        }
    }

    /**
     * Receives the offer of a tapped row.
     */
    public interface OfferSelectionListener {
        void onOfferSelected(RestaurantOffers.Offer2 offer);
    }
}
