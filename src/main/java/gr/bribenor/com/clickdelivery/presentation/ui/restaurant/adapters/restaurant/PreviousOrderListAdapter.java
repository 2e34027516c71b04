/*
 * Shows a user's previous orders as rows built from list_item_previous_order, through the
 * ItemListAdapter base class. The base class asks getItemViewHolder for a holder per row. The
 * holder's constructor wires its views with ButterKnife. bind(position) then summarises the order
 * at that position: up to two valid products, a count of the rest, and the total price. A tap on a
 * row goes to the listener set by setOnPreviousOrderClickListener, with the order and its adapter
 * position.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.data.model.UserOrder;
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.ItemListAdapter;
import gr.bribenor.com.clickdelivery.util.AppUtils;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.extensions.TextViewExtensionsKt;

import java.util.List;

public class PreviousOrderListAdapter extends ItemListAdapter<UserOrder, PreviousOrderListAdapter.ViewHolder> {

    /**
     * This may be null. Clicks are then ignored, because the click handler checks it first.
     */
    private OnPreviousOrderClickListener mListener;

    public PreviousOrderListAdapter(List<UserOrder> items) {
        super(items, R.layout.list_item_previous_order);
    }

    @Override
    protected PreviousOrderListAdapter.ViewHolder getItemViewHolder(View view) {
        return new PreviousOrderListAdapter.ViewHolder(view);
    }

    public void setOnPreviousOrderClickListener(OnPreviousOrderClickListener listener) {
        mListener = listener;
    }

    /**
     * The class is not static, so each holder can read the outer adapter's getItems() and
     * mListener.
     */
    class ViewHolder extends ItemListAdapter.ItemViewHolder2 {

        @BindView(R.id.first_product) TextView mFirstProduct;

        @BindView(R.id.second_product) TextView mSecondProduct;

        @BindView(R.id.price) TextView mPrice;

        @BindView(R.id.more) TextView mMore;

        /**
         * This is the order last bound to this holder. The click handler reads it when the tap
         * happens, so it reports the current order, not one captured when the handler was created.
         */
        private UserOrder mOrder;

        public ViewHolder(View view) {
            super(view);

            // This fills the @BindView fields. It must run before bind(position), which uses
            // mFirstProduct and the other views.
            ButterKnife.bind(this, view);
        }

        @Override
        @SuppressLint("DefaultLocale")
        public void bind(int position) {

            // A null list or a null entry returns early. The views and mOrder keep whatever the
            // previous bind left in them.
            if (getItems() == null || getItems().get(position) == null) {
                return;
            }

            mOrder = getItems().get(position);
            final Context context = mFirstProduct.getContext();

            final List<UserOrder.Product> products = mOrder.getProducts();
            if (!AppUtils.isEmpty(products)) {

                UserOrder.Product firstProduct = null;
                UserOrder.Product secondProduct = null;
                int productsUsed = 0;
                // A product counts only if it has a non-empty name and a price of at least zero.
                // The first two counted products fill the two lines, and every counted product
                // adds to productsUsed. For example, with [A ok, B with no name, C ok, D ok, E
                // ok], the lines show A and C and productsUsed is 4.
                for (int i = 0; i < products.size(); i++) {
                    if (TextUtils.isEmpty(products.get(i).getName()) || !(products.get(i).getPrice() >= 0)) {
                        continue;
                    }
                    if (firstProduct == null) {
                        firstProduct = products.get(i);
                    } else if (secondProduct == null) {
                        secondProduct = products.get(i);
                    }
                    productsUsed++;
                }

                if (firstProduct != null) {
                    mFirstProduct.setText(context.getString(R.string.previous_order_quantity_product, firstProduct.getQuantity(), firstProduct.getName()));
                    mFirstProduct.setVisibility(View.VISIBLE);

                    // When there is a second line, the first line is capped at one text line. A
                    // single product may wrap onto two lines instead.
                    if (secondProduct != null) {
                        mFirstProduct.setMaxLines(1);
                        mSecondProduct.setText(context.getString(R.string.previous_order_quantity_product, secondProduct.getQuantity(), secondProduct.getName()));
                        mSecondProduct.setVisibility(View.VISIBLE);
                    } else {
                        mFirstProduct.setMaxLines(2);
                        mSecondProduct.setVisibility(View.GONE);
                    }

                    // Only products beyond the two shown are counted here. With productsUsed 4,
                    // diff is 2, and that number chooses the plural form and fills the text.
                    if (productsUsed > 2) {
                        final int diff = productsUsed - 2;
                        mMore.setText(context.getResources().getQuantityString(R.plurals.plus_products, diff, diff));
                    } else {
                        // When there are two or fewer valid products, the "more details" text
                        // shows instead of a count.
                        mMore.setText(R.string.previous_order_more_details);
                    }

                } else {
                    mFirstProduct.setVisibility(View.GONE);
                    mSecondProduct.setVisibility(View.GONE);
                    mMore.setText(R.string.previous_order_more_details);
                }
            } else {
                mFirstProduct.setVisibility(View.GONE);
                mSecondProduct.setVisibility(View.GONE);
                mMore.setText(R.string.previous_order_more_details);
            }

            // The price is set in every case that reaches this point, even when no product lines
            // show.
            TextViewExtensionsKt.setProductPrice(mPrice, mOrder.getPrice());

            // The handler reads mOrder and getAdapterPosition() at tap time, so it reports the
            // holder's current order and position.
            ViewUtils.singleClick(itemView)
                    .subscribe(aVoid -> {
                        if (mListener != null && mOrder != null) {
                            mListener.onClick(mOrder, getAdapterPosition());
                        }
                    });
        }
    }

    public interface OnPreviousOrderClickListener {
        void onClick(UserOrder order, int adapterPosition);
    }
}
