package gr.bribenor.com.clickdelivery.presentation.ui.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *  HeaderFooterAdapter extension to access items of type <T> in a list.
 */

public abstract class ItemListAdapter<T, VH extends ItemListAdapter.ItemViewHolder2>
        extends HeaderFooterAdapter {

    private int mItemLayoutRes;
    private List<T> mItems;

    /**
     * The list is held as given, not copied; addItem, removeItem and updateItem change it
     * directly.
     */
    public ItemListAdapter(List<T> items, int itemLayoutRes) {
        mItems = items;
        mItemLayoutRes = itemLayoutRes;
    }

    /**
     * Add item to position.
     * @param pos if 0 or positive number meaning adding item to the position in items list.
     *            if negative will add item to the end of the items list.
     * @param item Item to add in the items list.
     */
    public void addItem(int pos, T item) {

        if (mItems == null) {
            mItems = new ArrayList<>();
        }

        // pos equal to the item count inserts at the end; a negative or larger pos also appends.
        if (pos >= 0 && pos <= getBaseItemCount()) {
            mItems.add(pos, item);
            notifyDataInserted(pos);
        } else {
            mItems.add(item);
            notifyDataInserted(mItems.size() - 1);
        }
    }

    /**
     * Add items to the end of the items list.
     * @param items List of items to add in the items list.
     */
    public void addItems(List<T> items) {
        if (items == null) {
            return;
        }

        // setting items explicitly
        if (mItems == null) {
            // Adopts the given list itself, so later additions go into the caller's list.
            setItems(items);
            return;
        }

        // adding items to the end of list
        int start = getBaseItemCount();
        // start is read before addAll; with 3 items and 2 added, positions 3 and 4 are notified.
        mItems.addAll(items);
        notifyDataRangeInserted(start, items.size());
    }

    @Override
    public int getBaseItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public int getBaseItemViewType(int position) {
        // All list items share view type 0 and the single layout mItemLayoutRes.
        return 0;
    }

    public List<T> getItems() {
        return mItems;
    }

    /**
     * Holders made by onCreateItemViewHolder come from getItemViewHolder, whose type extends
     * ItemViewHolder2.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemListAdapter.ItemViewHolder2) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return getItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(mItemLayoutRes, parent, false));
    }

    protected abstract VH getItemViewHolder(View view);

    /**
     * Returns the removed item or null if not.
     * @param pos the position of the item to remove.
     * @return the removed item or null if the position is not valid or the list is null.
     */
    public T removeItem(int pos) {

        // A null list or a pos outside 0 to count - 1 returns null and sends no notification.
        if (mItems != null && pos >= 0 && pos < getBaseItemCount()) {
            T removed = mItems.remove(pos);
            notifyDataRemoved(pos);
            return removed;
        }

        return null;
    }

    public void setItems(List<T> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    public void updateItem(int pos, T item) {
        // A null item is ignored.
        if (item == null) {
            return;
        }

        if (mItems == null || pos < 0 || pos >= getBaseItemCount()) {
            addItem(pos, item);
        } else {
            // Replaced in place, so only a change notification is sent rather than a removal and
            // an insertion.
            mItems.remove(pos);
            mItems.add(pos, item);

            notifyDataChanged(pos);
        }
    }

    /**
     * Inner class, so each holder is tied to an adapter instance.
     */
    public abstract class ItemViewHolder2 extends RecyclerView.ViewHolder {

        public ItemViewHolder2(View itemView) {
            super(itemView);
        }

        public abstract void bind(int pos);
    }
}
