/*
 * Supplies the item rows to HeaderFooterAdapter, which asks for them through getBaseItemCount,
 * onCreateItemViewHolder and onBindItemViewHolder. onBindItemViewHolder uses its position as an
 * index into mRatings. The list is held by reference. setRatings and addRatings change it without
 * any notify call, so refreshing the rows happens outside this class. Each row shows the name, the
 * overall score, the date, the sub-scores and the comment, and hides an empty comment.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.rating.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.data.model.Rating;
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.HeaderFooterAdapter;
import gr.bribenor.com.clickdelivery.view.extensions.TextViewExtensionsKt;
import gr.bribenor.com.clickdelivery.view.extensions.ViewExtensionsKt;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * A shop's ratings under the summary header. The delivery time score is shown only when the shop
 * delivers itself.
 */
public class RatingListAdapter extends HeaderFooterAdapter {
    private final Context mContext;
    private final boolean mHasOwnDelivery;
    /**
     * One formatter serves all rows and prints day/month/year in the device locale.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    /**
     * A null list counts as zero rows in getBaseItemCount.
     */
    private List<Rating> mRatings;

    public RatingListAdapter(Context context, List<Rating> ratings, boolean hasOwnDelivery) {
        mContext = context;
        // Kept by reference, not copied, so addRatings also changes the caller's list.
        mRatings = ratings;
        mHasOwnDelivery = hasOwnDelivery;
    }

    public void setRatings(List<Rating> ratings) {
        // Replaces the reference only; nothing here tells the view about the change.
        mRatings = ratings;
    }

    /**
     * Appends to the list held, which is the fragment's own, so its size stays the next offset.
     */
    public void addRatings(List<Rating> ratings) {
        // The held list must be non-null and modifiable for addAll to succeed.
        mRatings.addAll(ratings);
    }

    @Override
    public int getBaseItemCount() {
        return mRatings != null ? mRatings.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every item row uses the same layout, whatever the viewType.
        return new RatingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_restaurant_rating, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((RatingViewHolder) viewHolder).bind(mRatings.get(position));
    }

    class RatingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each view is looked up once per holder, so bind does no view searching.
         */
        private final TextView nameView, ratingView, dateView, qualityView, serviceView, deliveryTimeView, commentView;

        RatingViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.ratingNameView);
            ratingView = itemView.findViewById(R.id.ratingView);
            dateView = itemView.findViewById(R.id.ratingDate);
            qualityView = itemView.findViewById(R.id.ratingQualityView);
            serviceView = itemView.findViewById(R.id.ratingServiceView);
            deliveryTimeView = itemView.findViewById(R.id.ratingDeliveryTimeView);
            commentView = itemView.findViewById(R.id.ratingComment);
        }

        void bind(Rating rating) {
            nameView.setText(rating.getFirstName());
            TextViewExtensionsKt.setRating(ratingView, rating.getOverallDecimal());
            // A rating without a created date shows an empty date.
            dateView.setText(rating.getCreated() != null ? mDateFormat.format(rating.getCreated()) : null);
            // Each sub-score is formatted into its own labelled string resource.
            qualityView.setText(mContext.getString(R.string.user_rating_quality, rating.getQuality()));
            serviceView.setText(mContext.getString(R.string.user_rating_service, rating.getService()));
            deliveryTimeView.setText(mContext.getString(R.string.user_rating_speed, rating.getDeliveryTime()));
            // When the shop has no own delivery, the speed line is hidden with GONE, so it takes
            // no space.
            ViewExtensionsKt.visible(deliveryTimeView, mHasOwnDelivery, View.GONE);
            commentView.setText(rating.getComment());
            // A null or empty comment hides the comment line.
            ViewExtensionsKt.visible(commentView, !TextUtils.isEmpty(rating.getComment()), View.GONE);
        }
    }
}
