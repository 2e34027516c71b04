/*
 * Lists restaurant results read from the shared SearchState instance. Each row shows a
 * restaurant's title, rating, logo and favourite marker, and a nested ItemAdapter shows its
 * matching products. The adapter keeps no data of its own: counting and binding read SearchState's
 * search items each time, so setProducts only requests a redraw after that state has changed. Row
 * clicks report the row position to the listener, and product clicks report the product together
 * with the row position.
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

import gr.bribenor.com.clickdelivery.data.model.Restaurant;
import gr.bribenor.com.clickdelivery.data.model.catalog.RestaurantItems;
import gr.bribenor.com.clickdelivery.cart.SearchState;
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.HeaderFooterAdapter;
import gr.bribenor.com.clickdelivery.presentation.views.ImageViewWhiteBackground;
import gr.bribenor.com.clickdelivery.presentation.views.RatingView;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.image.ImageLoaderKt;

public class ItemResultAdapter extends HeaderFooterAdapter {

  private ResultClickListener mListener;
  /**
   * Replaced on every bind, so it refers only to the nested adapter of the most recently bound
   * row.
   */
  private ItemAdapter mItemAdapter;

  @Override public int getBaseItemViewType(int position) {
    return 0;
  }

  @Override public int getBaseItemCount() {
    // A null search-item list counts as zero rows.
    if (SearchState.Companion.getInstance().getSearchItems() != null) {
      return SearchState.Companion.getInstance().getSearchItems().size();
    } else {
      return 0;
    }
  }

  @Override public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((BaseViewHolder) holder).bind(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    return new ViewHolder(
        inflater.inflate(R.layout.list_item_search_result_restaurant_products, parent, false));
  }

  public void setOnItemClickListener(ResultClickListener listener) {
    mListener = listener;
  }

  /**
   * Takes no data; callers update SearchState first and then call this to redraw.
   */
  public void setProducts() {
    notifyDataSetChanged();
  }

  public interface ResultClickListener {
    void onRestaurantSelected(int position);

    void onMenuItemSelected(RestaurantItems.MenuItem2 item, int position);
  }

  abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    abstract void bind(int position);

    public BaseViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class ViewHolder extends BaseViewHolder {
    @BindView(R.id.divider)
    View mDivider;

    @BindView(R.id.logo)
    ImageView mLogo;

    @BindView(R.id.sub_restaurant_logo)
    ImageViewWhiteBackground mRestaurantSubLogo;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.rating_view)
    RatingView mRatingView;

    @BindView(R.id.new_label)
    TextView mNewLabel;

    @BindView(R.id.closed_label)
    TextView mClosedLabel;

    @BindView(R.id.list)
    RecyclerView mProductList;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Subscribed once per holder and reads the position when clicked, so recycled holders report
      // their current row.
      ViewUtils.singleClick(itemView).subscribe(view -> { if (getAdapterPosition() != RecyclerView.NO_POSITION) mListener.onRestaurantSelected(getAdapterPosition()); });
    }

    private void setUpAdapter(RestaurantItems items) {
      // A fresh nested adapter per bind, so a recycled row starts collapsed again with at most two
      // products showing.
      mItemAdapter = new ItemAdapter();
      mProductList.setAdapter(mItemAdapter);
      mItemAdapter.setProducts(items.getItems());
      mItemAdapter.setOnItemClickedListener(
          item -> mListener.onMenuItemSelected(item, getAdapterPosition()));
    }

    @Override void bind(int position) {
      // Assumes the search items are non-null, which holds whenever getBaseItemCount allowed rows
      // to exist.
      setUpAdapter(SearchState.Companion.getInstance().getSearchItems().get(position));

      Restaurant restaurant =
          SearchState.Companion.getInstance().getSearchItems().get(position).getRestaurant();
      mTitle.setText(restaurant.getTitle());
      ViewUtils.setBoldFont(mTitle);
      // The rating count is converted to text before formatting, so the resource string receives a
      // string argument.
      mRatingView.setRatingNumber(mRatingView.getContext()
          .getString(R.string.restaurant_rating_num, String.valueOf(restaurant.getNumRatings())));
      mRatingView.setRatingAverage(restaurant.getAverageRating());
      mRatingView.setRatingStarColorActive(true);
      ImageLoaderKt.loadAvatarImage(mLogo, restaurant.getLogo(), true, Priority.IMMEDIATE);

      //Remove backgrounds and set proper ones
      mRestaurantSubLogo.removeBackGrounds();
      // Only favourites get the icon; the second argument is true when the restaurant is not open.
      if (restaurant.isFavorite()) {
        mRestaurantSubLogo.setLeftImageBackground(R.drawable.ic_favorite, !restaurant.isOpen());
      }
    }
  }
}
