/*
 * Renders one product in the popular strip and reports taps on it. A DebouncedClickListener set in
 * the constructor forwards the product stored by the latest bind to the selected listener. bind
 * always sets the name, description and price. The image, text colors, from label, shortage
 * background, badge and clickability are set only when the product is flagged popular.
 * enablePriceVariationView also strikes through the from label for products in shortage and
 * removes the strike otherwise.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.donesi.smart.R;
import com.bribenor.domain.model.models_from_main_project.Badge;
import com.bribenor.domain.model.shop.product.Product;

import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.SelectableViewHolder;
import gr.bribenor.com.clickdelivery.presentation.views.DebouncedClickListener;
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.extensions.TextViewExtensionsKt;
import gr.bribenor.com.clickdelivery.view.image.ImageLoaderKt;

/**
 * Restaurant Details MenuItem'sList "Popular" item class
 */

public class PopularViewHolder extends SelectableViewHolder<Product> {
    @BindView(R.id.popular_list_item_wrapper)
    ViewGroup mWrapperView;
    @BindView(R.id.popular_list_item_name)
    TextView mNameView;
    @BindView(R.id.popular_list_item_price)
    TextView mPriceView;
    @BindView(R.id.popular_list_item_description)
    TextView mDescriptionView;
    @BindView(R.id.placeholder_badge)
    TextBadgeView mBadge;
    @BindView(R.id.popularItemFromLabelTextView)
    TextView mFromLabelView;
    @BindView(R.id.popular_list_item_image)
    ImageView mItemLogo;

    /**
     * Product from the latest bind, read when a click arrives. It is null before the first bind.
     */
    private Product mItem;
    private final boolean mIsEnabled;

    public PopularViewHolder(View view, boolean isEnabled) {
        super(view);
        mIsEnabled = isEnabled;
        // This replaces any click listener already on the row view. Taps reach onSingleClick
        // instead of onClick, and DebouncedClickListener decides which ones get through.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if(getMSelectedListener() != null){
                    getMSelectedListener().onMenuItemSelected(mItem);
                }
            }
        });
    }

    private void enablePriceVariationView(double price, int primaryTextColorResId, Context context) {
        ViewUtils.setVisibility(mFromLabelView, View.GONE);
        // The label shows only for a product with variations and a positive price. For example,
        // price 8.0 with variations shows it, and price 0 hides it.
        mFromLabelView.setVisibility(mItem.getHasVariations() && price > 0 ? View.VISIBLE : View.GONE);

        if (context != null) {
            mFromLabelView.setTextColor(ContextCompat.getColor(context, primaryTextColorResId));
        }

        // The strike bit is set with OR and cleared with AND NOT, so every other paint flag is
        // kept. Clearing matters because a recycled label may still carry the strike from an
        // earlier shortage product.
        if (mItem.isInShortage()) {
            mFromLabelView.setPaintFlags(mFromLabelView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            mFromLabelView.setPaintFlags(mFromLabelView.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
        }
    }

    @Override
    public void bind(Product item, int position) {
        mItem = item;

        // The context is taken from the name view and used for every color lookup below.
        final Context context = mNameView.getContext();

        mNameView.setText(mItem.getName());

        if (TextUtils.isEmpty(mItem.getDescription())) {
            mDescriptionView.setVisibility(View.GONE);
        } else {
            mDescriptionView.setText(mItem.getDescription());
            mDescriptionView.setVisibility(View.VISIBLE);
        }

        final double price = mItem.getPrice();

        if (price > 0) {
            TextViewExtensionsKt.setProductPrice(mPriceView, price);
            mPriceView.setVisibility(View.VISIBLE);
        } else {
            mPriceView.setVisibility(View.GONE);
        }

        // Only popular products reach this block. A non-popular product leaves the image, colors,
        // label, background, badge and clickability as earlier binds set them.
        if (mItem.isPopular()) {
            // When the product has no popular image URL, an empty string is passed.
            // loadFeaturedImage is still called with the greyLighter color and placeholder
            // drawable, instead of the view being hidden as in the menu row.
            String popularImageUrl = "";
            if (!TextUtils.isEmpty(mItem.getPopularImageUrl())) {
                popularImageUrl = mItem.getPopularImageUrl();
            }

            ImageLoaderKt.loadFeaturedImage(mItemLogo, popularImageUrl,
                    mItem.isInShortage(), R.color.greyLighter, R.drawable.ic_item_placeholder, Priority.IMMEDIATE);

            // Shortage switches the name, price and from label to secondaryText. Otherwise they
            // use primaryText.
            int primaryTextColorResId = R.color.primaryText;
            if (mItem.isInShortage()) {
                primaryTextColorResId = R.color.secondaryText;
            }
            mNameView.setTextColor(ContextCompat.getColor(context, primaryTextColorResId));
            mPriceView.setTextColor(ContextCompat.getColor(context, primaryTextColorResId));
            // This is called after mItem is assigned, since it reads mItem for the variations and
            // shortage checks.
            enablePriceVariationView(price, primaryTextColorResId, context);

            if(mItem.isInShortage()){
                mWrapperView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

            // The badge is hidden first so a recycled row drops an earlier badge. It is shown only
            // for a badge with a non-null, non-empty title.
            ViewUtils.setVisibility(mBadge, View.GONE);
            final Badge badge = mItem.getBadge();
            if (badge != null && badge.getTitle() != null && !badge.getTitle().isEmpty()) {
                mBadge.createCustomBadge(badge.getTitle(), badge.getFontColor(),badge.getBackgroundColor(),badge.getIcon());
                ViewUtils.setVisibility(mBadge, View.VISIBLE);
            }

            mWrapperView.setClickable(!mItem.isInShortage()); //disable clicking for items in shortage
        }
    }
}
