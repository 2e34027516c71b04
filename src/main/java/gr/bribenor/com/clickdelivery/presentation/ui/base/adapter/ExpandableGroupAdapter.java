/*
 * Extends the header and footer adapter with a flat list of entries in which groups open and close
 * in place. mItems holds the rows currently shown, so expanding a group splices its children in
 * right after it and collapsing takes them out, each followed by a range notification. Row kinds
 * are told apart by instanceof on the stored entries; subclasses create the group, divider and
 * plain row views and bind groups and plain rows. Clicks on a group row drive the toggling and
 * then report the new state.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import timber.log.Timber;

public abstract class ExpandableGroupAdapter<GVH extends ExpandableGroupAdapter.GroupViewHolder, VH extends ExpandableGroupAdapter.ItemViewHolder2> extends HeaderFooterAdapter {
    /**
     * These negative types differ from the base class's -1, -2 and -3, so they never collide with
     * header, empty or footer rows.
     */
    private static final int TYPE_CATEGORY = -7;
    private static final int TYPE_DIVIDER = -6;
    private static final int TYPE_GROUP = -4;
    private static final int TYPE_ITEM = -5;
    /**
     * Stays null when the constructor got null and setItems was not called; getBaseItemCount then
     * reports 0.
     */
    private List<ExpandableItem> mItems;

    public class ItemViewHolder2 extends RecyclerView.ViewHolder {
        public ItemViewHolder2(View itemView) {
            super(itemView);
        }
    }

    public static class DividerViewHolder extends RecyclerView.ViewHolder {
        DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class DividerItem implements ExpandableItem {
    }

    public static abstract class ExpandableGroup implements ExpandableItem {
        private boolean mIsExpanded;

        public abstract List<? extends ExpandableItem> getItems();

        public ExpandableGroup() {
            this.mIsExpanded = false;
        }

        public boolean isExpanded() {
            return this.mIsExpanded;
        }

        public void setExpanded(boolean expanded) {
            this.mIsExpanded = expanded;
        }
    }

    public interface ExpandableItem {
    }

    public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public GroupViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Expects the group's children to sit directly after it, as expand placed them, with
         * getItems returning the same size as then. Removing from the last index down keeps each
         * index valid as the list shrinks: a group at index 2 with 3 children removes 5, 4, then
         * 3.
         */
        private void collapse(ExpandableGroup group, int position) {
            List<? extends ExpandableItem> items = group.getItems();
            if (items != null) {
                int itemCount = items.size();
                for (int i = itemCount - 1; i >= 0; i--) {
                    ExpandableGroupAdapter.this.mItems.remove(position + i + 1);
                }
                ExpandableGroupAdapter.this.notifyDataRangeRemoved(position + 1, itemCount);
            }
            group.setExpanded(false);
        }

        /**
         * For a group at data index 2 with 3 children they land at 3, 4 and 5, and with a header
         * the notification covers adapter positions 4 to 6. A null child list inserts nothing but
         * still marks the group expanded.
         */
        private void expand(ExpandableGroup group, int position) {
            List<? extends ExpandableItem> items = group.getItems();
            if (items != null) {
                int itemCount = items.size();
                for (int i = 0; i < itemCount; i++) {
                    ExpandableGroupAdapter.this.mItems.add(position + i + 1, items.get(i));
                }
                ExpandableGroupAdapter.this.notifyDataRangeInserted(position + 1, itemCount);
            }
            group.setExpanded(true);
        }

        public void onClick(View v) {
            // Adapter positions count the header row and mItems does not, so one is subtracted
            // when a header exists; clicks outside mItems or on a non-group entry do nothing.
            int position = getAdapterPosition() - (ExpandableGroupAdapter.this.hasHeaderView() ? 1 : 0);
            if (position >= 0 && ExpandableGroupAdapter.this.mItems != null && position < ExpandableGroupAdapter.this.mItems.size() && (ExpandableGroupAdapter.this.mItems.get(position) instanceof ExpandableGroup)) {
                ExpandableGroup group = (ExpandableGroup) ExpandableGroupAdapter.this.mItems.get(position);
                if (group.isExpanded()) {
                    collapse(group, position);
                } else {
                    expand(group, position);
                }
                // Called after the list and notification are updated, with the state the group now
                // has.
                onExpansionChanged(group.isExpanded());
            }
        }

        protected abstract void onExpansionChanged(boolean expanded);
    }

    protected abstract View onCreateDividerView(ViewGroup parent);

    protected abstract void onBindGroupViewHolder(GVH holder, int position, ExpandableGroup group);

    protected abstract void onBindSimpleViewHolder(VH holder, int position, Object item);

    protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    protected abstract VH onCreateSimpleViewHolder(ViewGroup parent, int viewType);

    /**
     * Copies the entries into a new ArrayList, so later changes to the caller's list do not alter
     * the rows; an error during the copy is logged, not thrown.
     */
    public ExpandableGroupAdapter(List<? extends ExpandableItem> items) {
        if (items != null) {
            this.mItems = new ArrayList();
            Observable.from(items).subscribe(item -> mItems.add(item), Timber::e);
        }
    }

    protected ExpandableItem getItemAt(int position) {
        if (position < 0 || position >= getBaseItemCount()) {
            return null;
        }
        return this.mItems.get(position);
    }

    public List<ExpandableItem> getItems() {
        return this.mItems;
    }

    public int getBaseItemCount() {
        return this.mItems != null ? this.mItems.size() : 0;
    }

    public int getBaseItemViewType(int position) {
        if (position < 0 || position >= getItemCount()) {
            return TYPE_ITEM;
        }
        if (this.mItems.get(position) instanceof ExpandableGroup) {
            return TYPE_GROUP;
        }
        if (this.mItems.get(position) instanceof DividerItem) {
            return TYPE_DIVIDER;
        }
        return TYPE_ITEM;
    }

    /**
     * Receives data indexes, the base class having already removed the header offset; divider
     * holders are left unbound.
     */
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= 0 && this.mItems != null && position < this.mItems.size()) {
            ExpandableItem item = this.mItems.get(position);
            if (item instanceof ExpandableGroup) {
                onBindGroupViewHolder((GVH) holder, position, (ExpandableGroup) item);
            } else if (!(holder instanceof DividerViewHolder)) {
                onBindSimpleViewHolder((VH) holder, position, item);
            }
        }
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            return onCreateGroupViewHolder(parent);
        }
        if (viewType == TYPE_DIVIDER) {
            return new DividerViewHolder(onCreateDividerView(parent));
        }
        return onCreateSimpleViewHolder(parent, viewType);
    }

    public void setItems(List<ExpandableItem> items) {
        this.mItems = items;
    }
}
