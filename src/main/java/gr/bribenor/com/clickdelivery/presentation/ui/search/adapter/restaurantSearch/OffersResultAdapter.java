/*
 * Shows restaurant search results that carry offers, one row per restaurant with its details and a
 * nested list of its offers. Rows are read on each call from the search offers held by the shared
 * SearchState instance, not copied into the adapter, so callers update that state and then call
 * setOffers to redraw. Each bind builds a fresh OfferAdapter for the row's nested list. Taps go to
 * one listener: a row tap reports its position, and a nested offer tap reports the restaurant, the
 * offer and the row position.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.search.adapter.restaurantSearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.cart.SearchState;
import gr.bribenor.com.clickdelivery.data.model.Restaurant;
import gr.bribenor.com.clickdelivery.data.model.catalog.RestaurantOffers;
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.HeaderFooterAdapter;
import gr.bribenor.com.clickdelivery.presentation.views.ImageViewWhiteBackground;
import gr.bribenor.com.clickdelivery.presentation.views.RatingView;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.image.ImageLoaderKt;

public class OffersResultAdapter extends HeaderFooterAdapter{

  private RestaurantSelectionListener mListener;
  /**
   * This is shared by all rows and replaced on every bind, so it refers to the nested adapter of
   * the row bound last.
   */
  private OfferAdapter mOfferListAdapter;

  @Override
  public int getBaseItemCount() {
    // A missing result list counts as zero rows.
    if (SearchState.Companion.getInstance().getSearchOffers() != null) {
      return SearchState.Companion.getInstance().getSearchOffers().size();
    } else {
      return 0;
    }
  }

  @Override
  public int getBaseItemViewType(int position) {
    return 0;
  }

  @Override
  public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((ResultViewHolderBase) holder).bind(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    return new ViewHolder(inflater.inflate(R.layout.list_item_search_result_restaurant_offers, parent, false));
  }

  /**
   * This only triggers a redraw, so the data must already be in SearchState.
   */
  public void setOffers() {
    notifyDataSetChanged();
  }

  public void setOnItemClickedListener(RestaurantSelectionListener listener) {
    mListener = listener;
  }

  abstract class ResultViewHolderBase extends RecyclerView.ViewHolder {

    public ResultViewHolderBase(View view) {
      super(view);

      ButterKnife.bind(this, view);
    }

    abstract void bind(int position);
  }

  public interface RestaurantSelectionListener {
    void onRestaurantSelected(int position);
    void onOfferSelected(Restaurant restaurant, RestaurantOffers.Offer2 offer, int restaurantAdapterPosition);
  }

  class ViewHolder extends ResultViewHolderBase {
    @BindView(R.id.logo) ImageView mLogo;
    @BindView(org.norvevik.R.id.divider) View mDivider;
    @BindView(R.id.sub_restaurant_logo) ImageViewWhiteBackground mRestaurantSubLogo;
    @BindView(org.norvevik.R.id.title) TextView mTitle;
    @BindView(R.id.rating_view) RatingView mRatingView;
    @BindView(R.id.new_label) TextView mNewLabel;
    @BindView(R.id.closed_label) TextView mClosedLabel;
    @BindView(R.id.list) RecyclerView mOfferList;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      // This is set once per holder because holders are reused. The position is read at tap time,
      // and NO_POSITION is ignored.
      ViewUtils.singleClick(view).subscribe(aVoid -> { if (getAdapterPosition() != RecyclerView.NO_POSITION) mListener.onRestaurantSelected(getAdapterPosition()); });
    }

    /**
     * A new nested adapter is made on each bind, so it starts in preview mode even if this
     * holder's previous offers had been expanded.
     */
    private void setUpAdapter(RestaurantOffers restaurantOffers) {
      mOfferListAdapter = new OfferAdapter();
      mOfferList.setAdapter(mOfferListAdapter);
      mOfferListAdapter.setOffers(restaurantOffers.getOffers());
      mOfferListAdapter.setOnItemClickedListener(offer -> {
        // The restaurant is looked up again by the row's current position when the offer is
        // tapped, so it matches the row as it stands then.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
          return;
        }
        mListener.onOfferSelected(SearchState.Companion.getInstance().getSearchOffers().get(position).getRestaurant(), offer, position);
      });
    }

    @Override
    void bind(int position) {

      setUpAdapter(SearchState.Companion.getInstance().getSearchOffers().get(getAdapterPosition()));

      Restaurant restaurant = SearchState.Companion.getInstance().getSearchOffers().get(position).getRestaurant();

      mTitle.setText(restaurant.getTitle());
      ViewUtils.setBoldFont(mTitle);
      mRatingView.setRatingNumber(mRatingView.getContext()
              .getString(R.string.restaurant_rating_num,
                      String.valueOf(restaurant.getNumRatings())));
      mRatingView.setRatingAverage(restaurant.getAverageRating());
      mRatingView.setRatingStarColorActive(true);
      ImageLoaderKt.loadAvatarImage(mLogo, restaurant.getLogo(), true, Priority.IMMEDIATE);

      // Backgrounds are cleared first because the holder may have shown a favorite before. The
      // favorite icon is passed a flag that is true when the restaurant is closed.
      mRestaurantSubLogo.removeBackGrounds();
      if (restaurant.isFavorite()) {
        mRestaurantSubLogo.setLeftImageBackground(R.drawable.ic_favorite, !restaurant.isOpen());
      }
    }
  }
}
