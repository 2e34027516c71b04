/*
 * Lists a restaurant's offers, each row showing a title, an optional badge and a price, and
 * reports the tapped offer to OnOfferSelectedListener. ItemListAdapter holds the items and layout
 * and asks getItemViewHolder for each new row. ViewHolder.bind then fills that row from getItems()
 * at the given position.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donesi.smart.R;
import com.bribenor.domain.model.models_from_main_project.Badge;

import gr.bribenor.com.clickdelivery.data.model.RestaurantOffer;
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.ItemListAdapter;
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.extensions.TextViewExtensionsKt;

import java.util.List;

public class RestaurantOfferListAdapter extends ItemListAdapter<RestaurantOffer, RestaurantOfferListAdapter.ViewHolder> {

    /**
     * Each holder reads this only when a row is tapped, so setting it after rows exist still takes
     * effect.
     */
    private OnOfferSelectedListener mListener;

    public RestaurantOfferListAdapter(List<RestaurantOffer> items) {
        super(items, R.layout.list_item_restaurant_offer);
    }

    @Override
    protected ViewHolder getItemViewHolder(View newView) {
        return new ViewHolder(newView);
    }

    public void setOnOfferSelectedListener(OnOfferSelectedListener listener) {
        mListener = listener;
    }

    interface OnOfferSelectedListener {
        void onOfferSelected(RestaurantOffer offer, int position);
    }

    class ViewHolder extends ItemListAdapter.ItemViewHolder2 {

        @BindView(org.norvevik.R.id.title)
        TextView mTitle;
        @BindView(R.id.price)
        TextView mPrice;
        @BindView(R.id.badge)
        TextBadgeView mBadgeView;

        private RestaurantOffer mOffer;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            ViewUtils.singleClick(itemView).subscribe(v -> {
                // mOffer is null until the first bind; getAdapterPosition is read at tap time and
                // can be RecyclerView.NO_POSITION while the list is being laid out.
                if (mOffer != null && mListener != null) {
                    mListener.onOfferSelected(mOffer, getAdapterPosition());
                }
            });
        }

        @Override
        public void bind(int position) {
            mOffer = getItems().get(position);

            mTitle.setText(mOffer.getTitle());

            // Hidden first because holders are reused; without this, a row whose offer has no
            // badge would keep the previous offer's badge.
            ViewUtils.setVisibility(mBadgeView, View.GONE);
            final Badge badge = mOffer.getBadge();
            if (badge != null) {
                mBadgeView.createCustomBadge(badge.getTitle(), badge.getFontColor(), badge.getBackgroundColor(), badge.getIcon());
                ViewUtils.setVisibility(mBadgeView, View.VISIBLE);
            }

            // Only a positive price is formatted; for 0 the text is set to null, which also clears
            // a price left from an earlier bind.
            if (mOffer.getPrice() > 0) {
                TextViewExtensionsKt.setProductPrice(mPrice, mOffer.getPrice());
            } else {
                mPrice.setText(null);
            }
        }
    }
}
