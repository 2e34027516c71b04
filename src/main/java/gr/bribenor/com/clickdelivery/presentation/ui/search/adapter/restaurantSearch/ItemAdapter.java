/*
 * Shows up to two matching products of one restaurant, with a button on the last row that expands
 * the list to at most five. setProducts builds two prefixes of the given items, the five-item list
 * and the two-item list, and the adapter counts and binds the shorter list. The button's click
 * swaps the visible list to the longer one and changes the mode so that no row offers it again.
 * Clicking a row reports the product at the row's current position to the listener.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.search.adapter.restaurantSearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.data.model.catalog.RestaurantItems;
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.HeaderFooterAdapter;
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.extensions.TextViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import timber.log.Timber;

public class ItemAdapter extends HeaderFooterAdapter {

    private ProductClickListener mListener;
    /**
     * Index of the last row in the short list, set by setProducts and compared against during
     * binding; it is not updated when the list expands.
     */
    private int LAST_POSITION;
    /**
     * Mode flag holding either PRODUCTS_SHOW_NUMBER_OF_RESULTS or PRODUCTS_SHOW_ALL_RESULTS; the
     * button may appear only in the first mode.
     */
    private int ADAPTER_ACTION;
    public final int PRODUCTS_SHOW_NUMBER_OF_RESULTS = 0;
    public final int PRODUCTS_SHOW_ALL_RESULTS = 1;
    /**
     * Holds the first five products, while mFilterNumberItems is the list the adapter actually
     * shows.
     */
    List<RestaurantItems.MenuItem2> mAllItems = new ArrayList<>();
    List<RestaurantItems.MenuItem2> mFilterNumberItems = new ArrayList<>();
    private final int MAX_NUMBER_SHOWING_ITEMS = 5;
    private final int PARTIAL_NUMBER_SHOWING_ITEMS = 2;

    @Override
    public int getBaseItemViewType(int position) {
        return 0;
    }

    @Override
    public int getBaseItemCount() {
        // Counts the visible list, so two rows before expansion and up to five after.
        return mFilterNumberItems.size();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.list_item_search_result_product, parent, false));
    }

    public void setOnItemClickedListener(ProductClickListener listener) {
        mListener = listener;
    }

    /**
     * Copies up to number leading items using take; a shorter input is copied whole. An error is
     * only logged and returns the empty list.
     */
    private List<RestaurantItems.MenuItem2> getItems(List<RestaurantItems.MenuItem2> items, int number) {
        List<RestaurantItems.MenuItem2> temp = new ArrayList<>();
        Observable.from(items)
                .take(number)
                .toList()
                .subscribe(temp::addAll, Timber::e);
                
        return temp;
    }

    /**
     * Each call resets to the collapsed mode. For example, seven items give mAllItems of 5,
     * mFilterNumberItems of 2 and LAST_POSITION 1; zero items give LAST_POSITION -1 and no rows.
     */
    public void setProducts(List<RestaurantItems.MenuItem2> items) {
        ADAPTER_ACTION = PRODUCTS_SHOW_NUMBER_OF_RESULTS;
        mAllItems = getItems(items, MAX_NUMBER_SHOWING_ITEMS);
        mFilterNumberItems = getItems(items, PARTIAL_NUMBER_SHOWING_ITEMS);
        LAST_POSITION = mFilterNumberItems.size() - 1;
        notifyDataSetChanged();
    }

    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        abstract void bind(int position);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.title)
        TextView mProductTitle;

        @BindView(R.id.subtitle)
        TextView productDescription;

        @BindView(R.id.price)
        TextView mProductPrice;

        @BindView(R.id.loadMore)
        ButtonCenterFullWidthView mShowMoreProducts;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        void bind(int position) {
            // Binds from the visible list, which may be the short or the expanded one.
            RestaurantItems.MenuItem2 item =  mFilterNumberItems.get(position);

            // Reads the position when clicked rather than at bind time, and ignores clicks while
            // the holder has no adapter position.
            ViewUtils.singleClick(itemView).subscribe(view -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) mListener.onProductSelected(mFilterNumberItems.get(getAdapterPosition()));
            });

            // Expands to the five-item list; only a later setProducts call shrinks the list back.
            mShowMoreProducts.setOnClickListener(v -> {
                ADAPTER_ACTION = PRODUCTS_SHOW_ALL_RESULTS;
                mFilterNumberItems = mAllItems;
                notifyDataSetChanged();
                ViewUtils.setVisibility(mShowMoreProducts, View.GONE);
            });

            mProductTitle.setText(item.getTitle());

            if (item.getDescription() != null && !item.getDescription().isEmpty()) {
                productDescription.setText(item.getDescription());
                productDescription.setVisibility(View.VISIBLE);
            } else {
                productDescription.setVisibility(View.GONE);
            }

            // Null or zero prices hide the price view.
            if (item.getPrice() != null && item.getPrice() != 0) {
                ViewUtils.setVisibility(mProductPrice, View.VISIBLE);
                TextViewExtensionsKt.setProductPrice(mProductPrice, item.getPrice());
            } else {
                ViewUtils.setVisibility(mProductPrice, View.GONE);
            }

            // Hidden by default because rows are recycled. With seven items, row 1 of the short
            // list shows the button with a count of 3 (5 minus 2). With two items, the lists are
            // equal and no button appears.
            ViewUtils.setVisibility(mShowMoreProducts, View.GONE);
            if (position == LAST_POSITION && ADAPTER_ACTION == PRODUCTS_SHOW_NUMBER_OF_RESULTS) {
                if (mAllItems.size() > mFilterNumberItems.size()) {
                    ViewUtils.setVisibility(mShowMoreProducts, View.VISIBLE);
                    if (mAllItems.size() - mFilterNumberItems.size() > 0) {
                        mShowMoreProducts.setButtonTextValue(mShowMoreProducts.getResources().getString(R.string.load_more, mAllItems.size() - mFilterNumberItems.size()));
                    } else {
                        mShowMoreProducts.setButtonTextValue("");
                    }
                }
            }
        }
    }

    public interface ProductClickListener {
        void onProductSelected(RestaurantItems.MenuItem2 item);
    }
}
