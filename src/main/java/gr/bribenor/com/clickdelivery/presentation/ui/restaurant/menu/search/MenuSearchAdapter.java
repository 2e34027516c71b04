/*
 * Shows menu search results in a RecyclerView, where each entry is a SearchItem wrapping a
 * Product, Offer or CategoryModel. The adapter picks the layout and view holder from the data's
 * class and the groceries flag. replaceAll and clear compute a DiffUtil result against the current
 * list, swap the list, then dispatch the inserts, removals and changes to the adapter.
 * ItemEquality supplies the deep field comparison behind SearchItem.equals. updateQuantities keeps
 * quantityMap, which is shared with the grocery view holders, in step with cart quantities and
 * refreshes only rows whose quantity changed.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.donesi.smart.R;
import com.bribenor.domain.model.models_from_main_project.CartProduct;
import com.bribenor.domain.model.shop.offer.Offer;
import com.bribenor.domain.model.shop.product.Product;

import gr.bribenor.com.clickdelivery.data.domain.CategoryModel;
import gr.bribenor.com.clickdelivery.groceries.categoryitems.ProductItemListener;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.RestaurantEntryAdapter;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.SelectableViewHolder;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.CategoryViewHolder;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.GroceryItemViewHolder;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.ItemViewHolder;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.OfferViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the menu search results, showing products, offers, category headers
 * and grocery items.
 */
public class MenuSearchAdapter
        extends RecyclerView.Adapter<SelectableViewHolder> {

    /**
     * {@linkplain SearchItem} for inclusion in instances of type {@linkplain MenuSearchAdapter}.
     *
     * @param <T> the type of data held by this item
     */
    public static abstract class SearchItem<T> {

        /**
         * Set once in the constructor; equals, getId and the adapter all read it through getData.
         */
        private T mData;

        public SearchItem(T data) {
            mData = data;
        }

        @Override
        public boolean equals(Object other) {

            // Two items are equal only when they share the item class, the data class and getId,
            // and equalsData then agrees. A ProductSearchItem and an OfferSearchItem never match,
            // even if their id strings coincide.
            if (this == other) return true;
            if (other == null || getClass() != other.getClass()) return false;

            MenuSearchAdapter.SearchItem otherItem = (SearchItem) other;
            if (mData.getClass() != otherItem.mData.getClass()) return false;
            if (!getId().equals(otherItem.getId())) return false;

            return equalsData(otherItem);
        }

        /**
         * Compares the data fields; equals calls it only after the class and id checks have
         * passed.
         */
        public abstract boolean equalsData(SearchItem item);

        /**
         * Get the data associated with this item
         *
         * @return the data held by this {@linkplain SearchItem}
         */
        public T getData() {
            return mData;
        }

        /**
         * Identity key compared by equals before any field comparison.
         */
        public abstract String getId();
    }

    private class DiffCallback extends DiffUtil.Callback {

        private List<SearchItem> mOldItems;
        private List<SearchItem> mItems;

        public DiffCallback(List<MenuSearchAdapter.SearchItem> oldItems, List<MenuSearchAdapter.SearchItem> newItems) {
            mOldItems = oldItems;
            mItems = newItems;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

            // An out-of-range position is reported as different instead of throwing.
            if (oldItemPosition < 0 || oldItemPosition >= getOldListSize() ||
                    newItemPosition < 0 || newItemPosition >= getNewListSize()) {
                return false;
            }

            SearchItem oldItem = mOldItems.get(oldItemPosition);
            SearchItem newItem = mItems.get(newItemPosition);

            // Data of different classes never matches, for example an Offer against a Product.
            if(oldItem.getData().getClass() != newItem.getData().getClass()){
                return false;
            }

            // Offers are matched by numeric id and categories by code; any other data is treated
            // as a Product and matched by code, where TextUtils.equals lets two null codes count
            // as equal.
            if(oldItem.getData().getClass() == Offer.class){
                return ((Offer) oldItem.getData()).getId() == ((Offer) newItem.getData()).getId();
            } else if(oldItem.getData().getClass() == CategoryModel.class){
                return ((CategoryModel) oldItem.getData()).getCode().equals(((CategoryModel) newItem.getData()).getCode());
            } else {
                return TextUtils.equals(((Product) oldItem.getData()).getCode(), ((Product) newItem.getData()).getCode());
            }
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

            if (oldItemPosition < 0 || oldItemPosition >= getOldListSize() ||
                    newItemPosition < 0 || newItemPosition >= getNewListSize()) {
                return false;
            }

            // Uses SearchItem.equals, so the class, id and all compared fields must agree.
            return mOldItems.get(oldItemPosition).equals(mItems.get(newItemPosition));
        }

        @Override
        public int getNewListSize() {
            // A null list counts as empty.
            return mItems != null ? mItems.size() : 0;
        }

        @Override
        public int getOldListSize() {
            return mOldItems != null ? mOldItems.size() : 0;
        }
    }

    /**
     * A pre-implemented {@linkplain SearchItem} type to use with a product.
     */
    public static class ProductSearchItem extends SearchItem<Product> {

        public ProductSearchItem(final Product product) {
            super(product);
        }

        @Override
        public boolean equalsData(SearchItem item) {
            // Deep comparison of the two products through ItemEquality.
            return item != null &&
                    item.getData() instanceof Product &&
                    ItemEquality.check(getData(), (Product) item.getData());
        }

        @Override
        public String getId() {
            return getData().getCode();
        }
    }


    /**
     * A pre-implemented {@linkplain SearchItem} type to use with a {@linkplain Offer}.
     */
    public static class OfferSearchItem extends SearchItem<Offer> {

        public OfferSearchItem(final Offer offer) {
            super(offer);
        }

        @Override
        public boolean equalsData(SearchItem item) {
            return item != null &&
                    item.getData() instanceof Offer &&
                    ItemEquality.check(getData(), (Offer) item.getData());
        }

        @Override
        public String getId() {
            // The numeric offer id as a decimal string, so id 42 gives "42" for the string
            // comparison in equals.
            return Long.toString(getData().getId());
        }
    }

    public static class CategoryItem extends SearchItem<CategoryModel> {

        public CategoryItem(CategoryModel data) {
            super(data);
        }

        @Override
        public boolean equalsData(SearchItem item) {
            // Categories match on code alone; no other field is compared.
            return item != null &&
                    item.getData() instanceof CategoryModel &&
                    getData().getCode().equals(((CategoryModel) item.getData()).getCode());
        }

        @Override
        public String getId() {
            return getData().getCode();
        }
    }

    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder switches on them, so
     * they only need to be distinct.
     */
    private static final int MENU_ITEM = 1;
    private static final int OFFER_ITEM = 2;
    private static final int CATEGORY_ITEM = 3;
    private static final int GROCERIES_ITEM = 4;

    private final LayoutInflater mInflater;

    /**
     * Replaced by reference in replaceAll, so after that call it is the caller's own list object.
     */
    private List<SearchItem> mSortedList = new ArrayList<>();

    private RestaurantEntryAdapter.OnListItemSelectedListener mListener;

    /**
     * When set, both products and offers use the grocery layout; category headers are unaffected.
     */
    private boolean mIsGroceries;

    private ProductItemListener groceriesListener;
    /**
     * Keyed by product code and handed to every GroceryItemViewHolder. updateQuantities only
     * changes keys already present and never adds one.
     */
    private HashMap<String, Integer> quantityMap = new HashMap<>();

    public MenuSearchAdapter(Context context, List<SearchItem> items, boolean isGroceries, ProductItemListener listener) {
        mInflater = LayoutInflater.from(context);
        mIsGroceries = isGroceries;
        groceriesListener = listener;
        // The list starts empty, so this diff yields only inserts for the initial items.
        replaceAll(items);
    }

    /**
     * Calculates the difference between two lists and dispatches the updates to this adapter.
     */
    private void dispatchUpdates(List<SearchItem> oldItems, List<SearchItem> newItems) {
        DiffCallback diffCallback = new DiffCallback(oldItems, newItems);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Clears the set of items, notifying all viewholders to unbind
     * from their current items.
     */
    public void clear() {

        // The diff is computed while the old items are still in the list; the list is then cleared
        // before dispatch, so getItemCount already returns zero when the removal notices arrive.
        DiffCallback diffCallback = new DiffCallback(mSortedList, Collections.emptyList());
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

        mSortedList.clear();

        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return mSortedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Offer gives OFFER_ITEM, CategoryModel gives CATEGORY_ITEM and anything else gives
        // MENU_ITEM. In groceries mode, offers and the other non-category items give
        // GROCERIES_ITEM, so a Product there gives GROCERIES_ITEM.
        SearchItem item = mSortedList.get(position);
        if (item.getData().getClass() == Offer.class) {
            if (mIsGroceries)
                return GROCERIES_ITEM;
            else {
                return OFFER_ITEM;
            }

        } else if (item.getData().getClass() == CategoryModel.class) {
            return CATEGORY_ITEM;
        } else {
            if (mIsGroceries) {
                return GROCERIES_ITEM;
            } else
                return MENU_ITEM;
        }
    }

    /**
     * A method to replace all items using a diffResult consumer
     *
     * @param items the new set of items with which to replace the data
     */
    public void replaceAll(List<SearchItem> items) {

        // The diff reads the current list before it is replaced; the new list is stored before
        // dispatch so binds triggered by the notices see the new items.
        DiffCallback diffCallback = new DiffCallback(mSortedList, items);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

        mSortedList = items;

        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Attach a listener to a viewholder that is triggered
     * when an item in a list has been selected
     *
     * @param listener the implementation of the listener
     */
    public void setOnListItemSelectedListener(final RestaurantEntryAdapter.OnListItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * For each product row, looks up its code in the cart and refreshes the row only when the
     * stored quantity changes.
     */
    public void updateQuantities(List<CartProduct> products) {
        for (int i = 0; i < mSortedList.size(); i++) {
            SearchItem item = mSortedList.get(i);
            if (item != null && item.getData() instanceof Product) {
                String code = ((Product) item.getData()).getCode();
                boolean flag = false;
                for (CartProduct product : products) {
                    // The first cart line with a matching code decides; later duplicates are
                    // ignored because of the break.
                    if (product.getProductId().equals(code)) {
                        flag = true;
                        // A code with no map entry records nothing and triggers no refresh, even
                        // when it is in the cart.
                        if (quantityMap.containsKey(code)) {
                            if (product.getQuantity() != quantityMap.get(code).intValue()) {
                                quantityMap.put(code, product.getQuantity());
                                notifyItemChanged(i);
                            }
                        }
                        break;
                    }
                }
                // A product no longer in the cart is reset to zero. For example, code "A" mapped
                // to 3 with no cart line becomes 0 and its row is redrawn; if it was already 0,
                // nothing happens.
                if (!flag && quantityMap.containsKey(code) && quantityMap.get(code).intValue() != 0) {
                    quantityMap.put(code, 0);
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(SelectableViewHolder holder, int position) {
        // Each holder receives the raw data, its position and the current listener, which is null
        // until setOnListItemSelectedListener is called.
        holder.bind(mSortedList.get(position).getData(), position, mListener);
    }

    @Override
    public SelectableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case OFFER_ITEM:
                View offerView = mInflater.inflate(R.layout.list_item_menu_offer, parent, false);
                return new OfferViewHolder(offerView);
            case CATEGORY_ITEM:
                View categoryView = mInflater.inflate(R.layout.list_item_menu_category_header, parent, false);
                return new CategoryViewHolder(categoryView);
            case MENU_ITEM:
                View menuView = mInflater.inflate(R.layout.list_item_menu_item, parent, false);
                return new ItemViewHolder(menuView);
            case GROCERIES_ITEM:
                View groceriesView = mInflater.inflate(R.layout.list_item_menu_grocceries_item, parent, false);
                // Every grocery holder gets the same quantityMap object, not a copy.
                return new GroceryItemViewHolder(groceriesView, groceriesListener, quantityMap);
            // An unknown view type falls back to the plain menu item layout.
            default:
                return new ItemViewHolder(mInflater.inflate(R.layout.list_item_menu_item, parent, false));

        }
    }
}
