/*
 * Renders one offer row and reports taps on it. The constructor subscribes to clicks on the row
 * and forwards the offer stored by the latest bind, so a recycled holder reports the offer it
 * currently shows. bind sets the title, description, price and badge. It hides the description
 * when it is empty and the price when it is not positive.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.donesi.smart.R;
import com.bribenor.domain.model.models_from_main_project.Badge;
import com.bribenor.domain.model.shop.offer.Offer;

import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.SelectableViewHolder;
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.extensions.TextViewExtensionsKt;

/**
 * Restaurant Details MenuItem'sList offer item class
 * This Holder has an internal click listener
 */

public class OfferViewHolder extends SelectableViewHolder<Offer> {
    @BindView(R.id.restaurant_menu_offer_title)
    TextView mTitleView;
    @BindView(R.id.restaurant_menu_offer_description)
    TextView mDescriptionView;
    @BindView(R.id.restaurant_menu_offer_price)
    TextView mPriceView;
    @BindView(R.id.badge)
    TextBadgeView mBadgeView;

    /**
     * Offer from the latest bind. It is null before the first bind and is read when a click
     * arrives.
     */
    private Offer mOffer;

    public OfferViewHolder(View view) {
        super(view);

        ViewUtils
                .singleClick(view)
                .subscribe(o -> {
                    // Taps are dropped while no listener is set.
                    if (getMSelectedListener() != null) {
                        getMSelectedListener().onOfferSelected(mOffer);
                    }
                });
        context = view.getContext();
    }


    @Override
    public void bind(Offer item, int position) {
        mOffer = item;

        mTitleView.setText(mOffer.getTitle());

        if (TextUtils.isEmpty(mOffer.getDescription())) {
            mDescriptionView.setVisibility(View.GONE);
        } else {
            mDescriptionView.setText(mOffer.getDescription());
            mDescriptionView.setVisibility(View.VISIBLE);
        }

        // For example, price 0 hides the price view, while 3.5 is passed to setProductPrice and
        // shown.
        if (mOffer.getPrice() > 0) {
            TextViewExtensionsKt.setProductPrice(mPriceView, mOffer.getPrice());
            mPriceView.setVisibility(View.VISIBLE);
        } else {
            mPriceView.setVisibility(View.GONE);
        }

        // The badge is hidden first so a recycled row loses an earlier offer's badge. Any non-null
        // badge is then created and shown again.
        ViewUtils.setVisibility(mBadgeView, View.GONE);
        final Badge badge = mOffer.getBadge();
        if (badge != null) {
            mBadgeView.createCustomBadge(badge.getTitle(), badge.getFontColor(), badge.getBackgroundColor(), badge.getIcon());
            ViewUtils.setVisibility(mBadgeView, View.VISIBLE);
        }
    }

    /**
     * Context of the row view, captured once in the constructor.
     */
    private final Context context;
}
