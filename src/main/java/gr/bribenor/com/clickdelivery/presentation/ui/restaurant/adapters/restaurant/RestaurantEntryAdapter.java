/*
 * Builds a shop's menu screen as one RecyclerView list made of mixed entries. The entries include
 * the shop info panel, popular items, offers, category headers and items, previous orders, and
 * groceries titles and categories. Each entry in mEntries is an Entry subclass, and its getType()
 * chooses the view type. onCreateItemViewHolder maps that type to a layout and holder class.
 * onBindItemViewHolder gives each holder the entry's data, its position and the shared selection
 * listener. mIsEnabled and pinataListener are read only when holders are created, so they must be
 * set before the list creates its rows.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donesi.smart.R;
import com.bribenor.domain.model.shop.offer.Offer;
import com.bribenor.domain.model.shop.product.Product;

import gr.bribenor.com.clickdelivery.data.domain.CategoryModel;
import gr.bribenor.com.clickdelivery.data.model.UserOrder;
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.HeaderFooterAdapter;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.CategoryViewHolder;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.EmptyViewHolder;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.GroceriesViewHolder;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.ItemViewHolder;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.OfferViewHolder;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.PopularViewHolder;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.PreviousOrdersViewHolder;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.ShopViewHolder;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.ShopViewHolder.ShopAction;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.ShopViewHolder.ShopInfoDataModel;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.TitleViewHolder;
import gr.bribenor.com.clickdelivery.pinata.tiers.PinataTiersListener;

import java.util.ArrayList;
import java.util.List;

public class RestaurantEntryAdapter extends HeaderFooterAdapter {

    /**
     * This context inflates every row layout in onCreateItemViewHolder.
     */
    private Context mContext;
    /**
     * setEntries stores the caller's list as given, and getEntries returns this same list. Changes
     * made through either reference show up in the adapter.
     */
    private List<Entry> mEntries;
    private OnListItemSelectedListener mOnListItemSelectedListener;
    /**
     * This is read only when popular-item and shop-header holders are created. Holders that
     * already exist keep the value they were built with.
     */
    private boolean mIsEnabled;
    /**
     * This is passed only to the ShopViewHolder, at the time it is created.
     */
    private PinataTiersListener pinataListener;

    public RestaurantEntryAdapter(Context context) {
        mContext = context;
        mEntries = new ArrayList<>();
        mIsEnabled = true;
    }

    /**
     * The position indexes mEntries directly. The view type is whatever that entry's getType()
     * returns.
     */
    @Override
    public int getBaseItemViewType(int position) {
        return mEntries.get(position).getType();
    }

    public List<Entry> getEntries() {
        return mEntries;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Each case inflates a layout without attaching it to the parent. CATEGORY_ITEM and any
        // unlisted type fall through to the default menu-item holder.
        switch (viewType) {

            case Entry.POPULAR_ITEM:
                return new PopularViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_menu_popular_item, parent, false), mIsEnabled);

            case Entry.OFFER:
                return new OfferViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_menu_offer, parent, false));

            case Entry.CATEGORY:
                return new CategoryViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_menu_category_header, parent, false));

            case Entry.EMPTY:
                // This layout comes from org.norvevik.R, not the app's R.
                return new EmptyViewHolder(LayoutInflater.from(mContext).inflate(org.norvevik.R.layout.empty_layout, parent, false));

            case Entry.PREVIOUS_ORDERS:
                return new PreviousOrdersViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.list_header_previous_orders, parent, false));

            case Entry.GROCERIES_TITLE:
                return new TitleViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_restaurant_section_header, parent, false));

            case Entry.GROCERIES_CATEGORY:
                return new GroceriesViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_groceries_category, parent, false));

            case Entry.HEADER_VIEW:
                return new ShopViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.layout_restaurant_info_panel, parent, false), mIsEnabled, pinataListener);


            // This branch builds CategoryItemEntry rows, because no case handles CATEGORY_ITEM.
            default:
                return new ItemViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_menu_item, parent, false));
        }
    }

    /**
     * The cast needs every holder created above to be a SelectableViewHolder. Each holder receives
     * the raw entry data and must handle the type its entry carries.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((SelectableViewHolder) viewHolder).bind(mEntries.get(position).getData(), position, mOnListItemSelectedListener);
    }


    /**
     * The count is 0 only if setEntries was given null. The constructor itself starts with an
     * empty list.
     */
    @Override
    public int getBaseItemCount() {
        return mEntries != null ? mEntries.size() : 0;
    }

    /**
     * This only swaps the list reference and makes no notify call. The caller must tell the
     * RecyclerView that the data changed.
     */
    public void setEntries(List<Entry> listItems) {
        mEntries = listItems;
    }

    public void setOnListItemSelectedListener(OnListItemSelectedListener listItemSelectedListener) {
        mOnListItemSelectedListener = listItemSelectedListener;
    }

    /**
     * Changing this affects only holders created afterwards.
     */
    public void setIsEnabled(boolean isEnabled) {
        mIsEnabled = isEnabled;
    }

    public void setPinataListener(PinataTiersListener pinataListener) {
        this.pinataListener = pinataListener;
    }

    /**
     * Each Entry subclass ties one data type to one view-type constant. That constant decides
     * which holder onCreateItemViewHolder builds for it.
     */
    public static class PopularItemEntry extends Entry<Product> {

        public PopularItemEntry(Product data) {
            super(data);
        }

        @Override
        public int getType() {
            return POPULAR_ITEM;
        }
    }

    public static class OfferEntry extends Entry<Offer> {

        public OfferEntry(Offer data) {
            super(data);
        }

        @Override
        public int getType() {
            return OFFER;
        }
    }

    public static class CategoryEntry extends Entry<CategoryModel> {

        public CategoryEntry(CategoryModel data) {
            super(data);
        }

        @Override
        public int getType() {
            return CATEGORY;
        }
    }

    /**
     * CATEGORY_ITEM has no case of its own, so these entries use the default ItemViewHolder and
     * menu-item layout.
     */
    public static class CategoryItemEntry extends Entry<Product> {

        public CategoryItemEntry(Product data) {
            super(data);
        }

        @Override
        public int getType() {
            return CATEGORY_ITEM;
        }
    }

    /**
     * One entry holds the whole list of previous orders, so all of them share a single row.
     */
    public static class PreviousOrdersEntry extends Entry<List<UserOrder>> {

        public PreviousOrdersEntry(List<UserOrder> data) {
            super(data);
        }

        @Override
        public int getType() {
            return PREVIOUS_ORDERS;
        }
    }

    public static class GroceriesTitleEntry extends Entry<CategoryModel> {

        public GroceriesTitleEntry(CategoryModel data) {
            super(data);
        }

        @Override
        public int getType() {
            return GROCERIES_TITLE;
        }
    }

    public static class GroceriesCategoryEntry extends Entry<CategoryModel> {

        public GroceriesCategoryEntry(CategoryModel data) {
            super(data);
        }

        @Override
        public int getType() {
            return GROCERIES_CATEGORY;
        }
    }

    /**
     * The shop info panel is built by ShopViewHolder, which also receives mIsEnabled and
     * pinataListener.
     */
    public static class HeaderEntry extends Entry<ShopInfoDataModel> {

        public HeaderEntry(ShopInfoDataModel data) {
            super(data);
        }

        @Override
        public int getType() {
            return HEADER_VIEW;
        }
    }

    /**
     * T is the data handed to the holder's bind. getType() must return one of the constants below
     * for onCreateItemViewHolder to choose a specific holder.
     */
    public abstract static class Entry<T> {

        /**
         * These values are distinct, from 1 to 9. A new type needs its own value and its own case,
         * or it falls to the default holder.
         */
        static final int POPULAR_ITEM = 1;
        static final int OFFER = 2;
        static final int CATEGORY_ITEM = 3;
        static final int CATEGORY = 4;
        static final int EMPTY = 5;
        static final int PREVIOUS_ORDERS = 6;
        static final int GROCERIES_TITLE = 7;
        static final int GROCERIES_CATEGORY = 8;
        static final int HEADER_VIEW = 9;

        private T mData;
        /**
         * The adapter never sets this, so getPosition() returns null until some caller uses
         * setPosition.
         */
        private Integer position;

        Entry(T data) {
            mData = data;
        }

        public abstract int getType();

        public T getData() {
            return mData;
        }

        public Integer getPosition() {
            return position;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }
    }

    /**
     * Holders pass user actions to these callbacks. One listener serves every entry kind, from
     * previous orders and menu items to shop actions and notifications.
     */
    public interface OnListItemSelectedListener {
        void onPreviousOrderSelected(UserOrder order);

        void onMenuItemSelected(Product item);

        void onOfferSelected(Offer item);

        void onCategorySelected(CategoryModel item);

        void onCategoryInfoSelected(CategoryModel item);

        void onNotificationClicked(String note);

        void onAction(ShopAction shopAction);

        void onConsentCategorySelected(CategoryModel item);
    }
}
