/*
 * Shows featured products as rows with a cover image, product name, restaurant name and price, and
 * reports taps to a listener. The base-item hooks work together: getBaseItemCount sizes the list,
 * onCreateItemViewHolder inflates a row, and onBindItemViewHolder forwards to ViewHolder.bind.
 * bind reads the ProductSummary at that index. The listener can be set or replaced at any time,
 * because each row reads mListener only when it is tapped.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter;

import android.content.Context;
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

import gr.bribenor.com.clickdelivery.data.model.ProductSummary;
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.HeaderFooterAdapter;
import gr.bribenor.com.clickdelivery.util.AppUtils;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.extensions.TextViewExtensionsKt;
import gr.bribenor.com.clickdelivery.view.image.ImageLoaderKt;

import java.util.List;

public class RestaurantFeaturedMenuItemsAdapter extends HeaderFooterAdapter {

    private static final int FEATURED_ITEM_VIEW_TYPE = 1;
    private static final int FEATURE_ITEM_DIMENSION = 150;
    private Context mContext;
    private List<ProductSummary> mRestaurantFeaturedMenuItems;
    private OnFeaturedMenuItemClickListener mListener;


    public RestaurantFeaturedMenuItemsAdapter(final Context context, final List<ProductSummary> restaurantFeaturedMenuItems) {
        mContext = context;
        mRestaurantFeaturedMenuItems = restaurantFeaturedMenuItems;
    }

    @Override
    public int getBaseItemCount() {
        // Returns 0 whenever AppUtils.isEmpty reports the list empty, otherwise its size; three
        // products give 3.
        return AppUtils.isEmpty(mRestaurantFeaturedMenuItems) ? 0 : mRestaurantFeaturedMenuItems.size();
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Every index inside the list maps to the single featured type 1; anything outside it,
        // such as 3 for a three-item list, gets -1.
        return position >= 0 && position < mRestaurantFeaturedMenuItems.size()
                ? FEATURED_ITEM_VIEW_TYPE
                : -1;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent for layout params but attachToRoot false, because RecyclerView
        // attaches the row itself; viewType is ignored, so every row uses one layout.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_featured_menu_item, parent, false));
    }

    public void setFeaturedMenuItemClickListener(final OnFeaturedMenuItemClickListener listener) {
        mListener = listener;
    }

    public interface OnFeaturedMenuItemClickListener {
        void onFeaturedMenuItemClicked(final ProductSummary restaurantFeaturedMenuItem, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_item_featured_menu_item_cover_image)
        ImageView mCoverImage;
        @BindView(R.id.list_item_featured_menu_item_name)
        TextView mName;
        @BindView(R.id.list_item_featured_menu_item_restaurant_name)
        TextView mRestaurantName;
        @BindView(R.id.list_item_featured_menu_item_price)
        TextView mPrice;

        /**
         * Item and position from the latest bind; the click handler reads both, so a reused row
         * reports what it currently shows.
         */
        ProductSummary mRestaurantFeaturedMenuItem;

        int mPosition;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Subscribed once per holder rather than per bind; mListener is the enclosing
            // adapter's field, so the lambda sees whatever listener is set at tap time.
            ViewUtils.singleClick(itemView).subscribe(v -> {
                        if (mListener != null) {
                            mListener.onFeaturedMenuItemClicked(mRestaurantFeaturedMenuItem, mPosition);
                        }
                    }
            );
        }

        public void bind(int position) {
            mRestaurantFeaturedMenuItem = mRestaurantFeaturedMenuItems.get(position);

            // The stored value is the position bind received, not one re-read from the adapter at
            // tap time.
            mPosition = position;
            ImageLoaderKt.loadFeaturedImage(mCoverImage, mRestaurantFeaturedMenuItem.getCover(), false, R.color.greyLighter,R.drawable.ic_item_placeholder, Priority.IMMEDIATE);
            mName.setText(mRestaurantFeaturedMenuItem.getName());
            mRestaurantName.setText(mRestaurantFeaturedMenuItem.getRestaurantName());
            TextViewExtensionsKt.setProductPrice(mPrice, mRestaurantFeaturedMenuItem.getPrice());
        }
    }
}
