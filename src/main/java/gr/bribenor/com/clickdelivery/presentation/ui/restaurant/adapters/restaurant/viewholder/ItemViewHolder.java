/*
 * Renders one menu product row and reports taps on it. The constructor subscribes once to clicks
 * on the row view. The click handler forwards whichever product the latest bind stored in mItem,
 * so rebinding a recycled holder changes what a tap reports without subscribing again. bind fills
 * in the name, description, price, image and badge. For products in shortage it greys the text and
 * turns off clicking, then passes the chosen text color to enablePriceVariationView for the "from"
 * label.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder;

import android.content.Context;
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
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.extensions.TextViewExtensionsKt;
import gr.bribenor.com.clickdelivery.view.image.ImageLoaderKt;

/**
 * Restaurant Details MenuItem'sList item class
 * This Holder has an internal click listener
 */

public class ItemViewHolder extends SelectableViewHolder<Product> {
    @BindView(R.id.restaurant_menu_item_wrapper)
    ViewGroup mWrapperView;
    @BindView(R.id.restaurant_menu_item_name)
    TextView mNameView;
    @BindView(R.id.restaurant_menu_item_description)
    TextView mDescriptionView;
    @BindView(R.id.restaurant_menu_item_price)
    TextView mPriceView;
    @BindView(R.id.placeholder_badge)
    TextBadgeView mBadge;
    @BindView(R.id.menuItemFromLabelTextView)
    TextView mFromLabelView;
    @BindView(R.id.restaurant_menu_item_image)
    ImageView mImageView;

    /**
     * Product from the latest bind. It stays null until the first bind, and the click handler
     * reads it at the moment a tap arrives.
     */
    private Product mItem;

    public ItemViewHolder(View view) {
        super(view);
        // There is one subscription for the holder's lifetime. The lambda reads mItem when the
        // click arrives, not when it subscribes, so it always sees the current product.
        ViewUtils
                .singleClick(view)
                .subscribe(o -> {
                        // While no listener is set, taps are ignored.
                        if(getMSelectedListener() != null){
                            getMSelectedListener().onMenuItemSelected(mItem);
                        }
                });
    }

    /**
     * Render user price variation view (that is shown when price is present and vendor has price variations on that item)
     */
    private void enablePriceVariationView(double price, int primaryTextColorResId, Context context) {
        ViewUtils.setVisibility(mFromLabelView, View.GONE);
        // The label shows only when the product has variations and a positive price. For example,
        // price 6.0 with variations shows it, while price 0 hides it even when there are
        // variations.
        mFromLabelView.setVisibility(mItem.getHasVariations() && price > 0 ? View.VISIBLE : View.GONE);

        // With a null context the color step is skipped, so the label keeps whatever color it had
        // before.
        if (context != null) {
            mFromLabelView.setTextColor(ContextCompat.getColor(context, primaryTextColorResId));
        }

    }

    @Override
    public void bind(Product item, int position) {
        mItem = item;

        final Context context = mWrapperView.getContext();

        mNameView.setText(mItem.getName());

        // TextUtils.isEmpty is true for both null and "". Either case hides the description view
        // so it takes no space.
        if (TextUtils.isEmpty(mItem.getDescription())) {
            mDescriptionView.setVisibility(View.GONE);
        } else {
            mDescriptionView.setText(mItem.getDescription());
            mDescriptionView.setVisibility(View.VISIBLE);
        }

        // The price is read once and reused by the price view and by the from label check.
        final double price = mItem.getPrice();

        // A price of zero or below hides the price text instead of showing a zero amount.
        if (price > 0) {
            TextViewExtensionsKt.setProductPrice(mPriceView, price);
            mPriceView.setVisibility(View.VISIBLE);
        } else {
            mPriceView.setVisibility(View.GONE);
        }

        // Without an image URL the image view is hidden. Otherwise the loader receives the
        // shortage flag, the greyLighter color and the placeholder drawable.
        if (!TextUtils.isEmpty(mItem.getMenuImageUrl())) {
            ImageLoaderKt.loadFeaturedImage(mImageView, mItem.getMenuImageUrl(),
                    mItem.isInShortage(), R.color.greyLighter, R.drawable.ic_item_placeholder, Priority.IMMEDIATE);
            mImageView.setVisibility(View.VISIBLE);
        }  else {
            mImageView.setVisibility(View.GONE);
        }

        // Products in shortage get a white background on the wrapper.
        if(mItem.isInShortage()){
            mWrapperView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        // The badge is hidden first so a recycled row does not keep a badge from an earlier
        // product. It is shown again only for a badge with a non-null, non-empty title.
        ViewUtils.setVisibility(mBadge, View.GONE);
        final Badge badge = mItem.getBadge();
        if (badge != null && badge.getTitle() != null && !badge.getTitle().isEmpty()) {
            mBadge.createCustomBadge(badge.getTitle(), badge.getFontColor(),badge.getBackgroundColor(),badge.getIcon());
            ViewUtils.setVisibility(mBadge, View.VISIBLE);
        }

        // Shortage switches the name, price and from label to the secondaryText color. The
        // description always uses secondaryText.
        int primaryTextColorResId = R.color.primaryText;
        if (mItem.isInShortage()) {
            primaryTextColorResId = R.color.secondaryText;
        }
        mNameView.setTextColor(ContextCompat.getColor(context, primaryTextColorResId));
        mPriceView.setTextColor(ContextCompat.getColor(context, primaryTextColorResId));
        mDescriptionView.setTextColor(ContextCompat.getColor(context, R.color.secondaryText));
        // This runs after mItem is assigned because enablePriceVariationView reads mItem for the
        // variations flag.
        enablePriceVariationView(price, primaryTextColorResId, context);

        mWrapperView.setClickable(!mItem.isInShortage()); //disable clicking for items in shortage
    }
}
