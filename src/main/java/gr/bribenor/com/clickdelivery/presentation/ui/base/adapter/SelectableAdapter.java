/*
 * Keeps the adapter positions that are selected as a list of Integer positions, optionally capped
 * at a maximum count, and asks RecyclerView to rebind the affected rows after each change so bound
 * views can read isSelected. setSelection is the one path for single changes, and toggleSelection
 * goes through it, while setSelectedItems and clearSelections replace or empty the whole list and
 * refresh every row. Selections are stored by position rather than by item, and nothing here
 * shifts them when rows are inserted or removed.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *  RecyclerView.Adapter extension that facilitates choice mode support for views managed
 *  by an Adapter.
 */

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Means no limit. setMaxSelections turns any negative maximum into this value, and
     * maxSelectionsReached treats only values above it as a cap.
     */
    public static final int NO_MAX_SELECTIONS = -1;

    private int mMaxSelections = NO_MAX_SELECTIONS;
    private List<Integer> mSelectedItems;

    public SelectableAdapter() {
        // Starts with an empty mutable list so that setSelection can add to it straight away.
        this(new ArrayList<>());
    }

    public SelectableAdapter(List<Integer> selectedItems) {
        // The limit is still NO_MAX_SELECTIONS while the constructor runs, so the given list is
        // kept whole here.
        this.setSelectedItems(selectedItems);
    }

    public void clearSelections() {
        if (mSelectedItems != null) {
            mSelectedItems.clear();
        }
        // Refreshes every row, even when nothing was selected.
        notifyItemRangeChanged(0, getItemCount());
    }

    public int getMaxSelections() {
        return mMaxSelections;
    }

    public int getSelectedItemCount() {
        return mSelectedItems != null ? mSelectedItems.size() : 0;
    }

    public List<Integer> getSelectedItems() {
        return mSelectedItems;
    }

    public boolean isSelected(int position) {
        return mSelectedItems.contains(position);
    }

    /**
     * Setting a lower limit does not trim selections already made; it only stops setSelection from
     * adding more.
     */
    public void setMaxSelections(int maxSelections) {
        if (maxSelections < 0) {
            this.mMaxSelections = NO_MAX_SELECTIONS;
        } else {
            this.mMaxSelections = maxSelections;
        }
    }

    public void setSelectedItems(List<Integer> selectedItems) {
        this.mSelectedItems = selectedItems;
        // Trims the list to the cap. With a limit of 2 and the list [3, 5, 7], subList(0, 2) keeps
        // [3, 5]. A limit of 0 replaces the list with a new empty one.
        if (maxSelectionsReached()) {
            if (mMaxSelections == 0) {
                this.mSelectedItems = new ArrayList<>();
            } else {
                this.mSelectedItems = this.mSelectedItems.subList(0, mMaxSelections);
            }
        }
        notifyItemRangeChanged(0, getItemCount());

    }

    public void setSelection(int position, boolean selected) {
        // Selecting a position that is already selected adds nothing but still notifies. When the
        // cap is reached, the call returns without notifying.
        if (selected && !mSelectedItems.contains(position)) {
            if (maxSelectionsReached()) {
                return;
            }
            mSelectedItems.add(position);
        } else if (!selected) {
            // The cast picks List.remove(Object), so it removes the value position rather than the
            // element at index position.
            mSelectedItems.remove((Integer) position);
        }
        notifyItemChanged(position);
    }

    public void toggleSelection(int index) {
        setSelection(index, !isSelected(index));
    }

    private boolean maxSelectionsReached() {
        // True only when a limit is set and the count has reached it, for example a limit of 2
        // with two positions selected.
        return mMaxSelections > NO_MAX_SELECTIONS && mSelectedItems.size() >= mMaxSelections;
    }
}
