/*
 * Shows restaurants as shelves, each row holding the restaurant's logo, title, rating and a nested
 * list of its first few offers. A row tap reports the restaurant through onRestaurantSelected. An
 * offer tap goes through a per-row RestaurantOfferListAdapter whose listener adds the restaurant
 * and calls onOfferSelected. ItemListAdapter supplies items and layout, asks getItemViewHolder for
 * rows and calls bind with positions into getItems().
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.data.model.Restaurant;
import gr.bribenor.com.clickdelivery.data.model.RestaurantOffer;
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.ItemListAdapter;
import gr.bribenor.com.clickdelivery.presentation.views.RatingView;
import gr.bribenor.com.clickdelivery.util.AppUtils;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.image.ImageLoaderKt;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RestaurantOfferShelvesListAdapter extends ItemListAdapter<Restaurant, RestaurantOfferShelvesListAdapter.ViewHolder> {

    private OnActionListener mListener;

    /**
     * Caps the offers copied into a row; a restaurant with eight offers shows five, and one with
     * three shows all three.
     */
    private final int MAX_SHOWN_OFFERS = 5;

    public RestaurantOfferShelvesListAdapter(List<Restaurant> items) {
        super(items, R.layout.list_item_quick_filter_restaurant_offer);
    }

    public boolean hasRestaurants() {
        return !AppUtils.isEmpty(getItems());
    }

    public void setOnActionListener(OnActionListener listener) {
        mListener = listener;
    }

    @Override
    protected ViewHolder getItemViewHolder(View newView) {
        return new ViewHolder(newView);
    }

    public interface OnActionListener {

        void onOfferSelected(Restaurant restaurant, RestaurantOffer offer, int position);

        void onRestaurantSelected(Restaurant restaurant, int position);
    }

    class ViewHolder extends ItemListAdapter.ItemViewHolder2 {

        @BindView(R.id.logo)
        ImageView mLogo;
        @BindView(org.norvevik.R.id.title)
        TextView mTitle;
        @BindView(R.id.ratingView)
        RatingView mRatingView;
        @BindView(R.id.list)
        RecyclerView mList;

        private Restaurant mRestaurant;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Turned off so the inner list does not join the outer list's nested scroll handling.
            mList.setNestedScrollingEnabled(false);

            ViewUtils.singleClick(itemView).subscribe(v -> {
                if (mRestaurant != null && mListener != null) {
                    mListener.onRestaurantSelected(mRestaurant, getAdapterPosition());
                }
            });
        }

        @Override
        public void bind(int position) {
            mRestaurant = getItems().get(position);

            final List<RestaurantOffer> offers = new ArrayList<>();
            // Observable.from emits synchronously here with no scheduler, so offers is filled
            // before the next line builds the adapter; take stops after MAX_SHOWN_OFFERS.
            Observable.from(mRestaurant.getOffers()).take(MAX_SHOWN_OFFERS).subscribe(offers::add);

            final RestaurantOfferListAdapter restaurantOfferListAdapter = new RestaurantOfferListAdapter(offers);

            // mRestaurant is read when an offer is tapped, and offerPosition is the offer's index
            // in the nested list, not the restaurant's row position.
            restaurantOfferListAdapter.setOnOfferSelectedListener((offer, offerPosition) -> {
                if (mRestaurant != null && offer != null && mListener != null) {
                    mListener.onOfferSelected(mRestaurant, offer, offerPosition);
                }
            });
            // A new inner adapter replaces the old one on every bind, so a reused row never shows
            // the previous restaurant's offers.
            mList.setAdapter(restaurantOfferListAdapter);

            ImageLoaderKt.loadAvatarImage(mLogo, mRestaurant.getLogo(), true, Priority.IMMEDIATE);
            mTitle.setText(mRestaurant.getTitle());
            // The rating count is turned into a string for the restaurant_rating_num format
            // resource; the active star color follows isOpen.
            mRatingView.setRatingNumber(mRatingView.getContext().getString(R.string.restaurant_rating_num, String.valueOf(mRestaurant.getNumRatings())));
            mRatingView.setRatingAverage(mRestaurant.getAverageRating());
            mRatingView.setRatingStarColorActive(mRestaurant.isOpen());
        }
    }
}
