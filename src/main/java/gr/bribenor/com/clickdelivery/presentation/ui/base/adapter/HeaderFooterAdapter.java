/*
 * Wraps a subclass's data rows with an optional header view, an optional footer view and, when
 * there is no data, an optional row showing mEmptyText. Adapter positions become data indexes by
 * subtracting one when a header is present, and the notifyData methods add it back, so subclasses
 * work only in data indexes. The header sits at position 0 and the footer at the last position;
 * both views are used as they are and never bound.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donesi.smart.R;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int TYPE_EMPTY = -2;
    protected static final int TYPE_FOOTER = -3;
    protected static final int TYPE_HEADER = -1;
    private String mEmptyText;
    private View mFooterView;
    private View mHeaderView;

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        EmptyViewHolder(View itemView) {
            super(itemView);
            this.mTextView = (TextView) itemView;
        }

        void bindViewHolder(String message) {
            this.mTextView.setText(message);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getBaseItemCount();

    public long getBaseItemId(int position) {
        return -1;
    }

    public int getBaseItemViewType(int position) {
        return 0;
    }

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public String getEmptyText() {
        return this.mEmptyText;
    }

    public View getFooterView() {
        return this.mFooterView;
    }

    public View getHeaderView() {
        return this.mHeaderView;
    }

    /**
     * With data the empty row is dropped: 4 items plus header and footer give 6. Without data the
     * count is the empty row, if text is set, plus header and footer, so 0 items with a header and
     * empty text give 2.
     */
    public int getItemCount() {
        int header;
        int footer = 1;
        if (getBaseItemCount() > 0) {
            int baseItemCount = getBaseItemCount();
            int itemsHeader = hasHeaderView() ? 1 : 0;
            if (!hasFooterView()) {
                footer = 0;
            }
            return baseItemCount + itemsHeader + footer;
        }
        int empty = this.mEmptyText != null ? 1 : 0;
        if (hasHeaderView()) {
            header = 1;
        } else {
            header = 0;
        }
        if (!hasFooterView()) {
            footer = 0;
        }
        return empty + header + footer;
    }

    /**
     * Header and footer get the fixed ids -2 and -3; any other row gets getBaseItemId of its data
     * index, which defaults to -1.
     */
    public final long getItemId(int position) {
        if (position == 0 && hasHeaderView()) {
            return -2;
        }
        if (position == getItemCount() - 1 && hasFooterView()) {
            return -3;
        }
        return getBaseItemId(position - (hasHeaderView() ? 1 : 0));
    }

    /**
     * Checks run header, then footer, then empty. With a header, 4 items and a footer, position 0
     * is the header, 5 the footer, and 1 to 4 become data indexes 0 to 3. While there is no data
     * and the text is set, every other row is the empty type.
     */
    public int getItemViewType(int position) {
        int baseItemCount = getBaseItemCount();
        if (hasHeaderView() && position == 0) {
            return TYPE_HEADER;
        }
        if (hasFooterView() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        if (baseItemCount == 0 && this.mEmptyText != null) {
            return TYPE_EMPTY;
        }
        return getBaseItemViewType(position - (this.mHeaderView == null ? 0 : 1));
    }

    public boolean hasFooterView() {
        return this.mFooterView != null;
    }

    public boolean hasHeaderView() {
        return this.mHeaderView != null;
    }

    public final void notifyDataChanged(int position) {
        notifyItemChanged(position + (hasHeaderView() ? 1 : 0));
    }

    public final void notifyDataInserted(int position) {
        notifyItemInserted(position + (hasHeaderView() ? 1 : 0));
    }

    public final void notifyDataMoved(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition + (hasHeaderView() ? 1 : 0), toPosition + (hasHeaderView() ? 1 : 0));
    }

    public final void notifyDataRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart + (hasHeaderView() ? 1 : 0), itemCount);
    }

    public final void notifyDataRangeInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart + (hasHeaderView() ? 1 : 0), itemCount);
    }

    public final void notifyDataRangeRemoved(int positionStart, int itemCount) {
        notifyItemRangeRemoved(positionStart + (hasHeaderView() ? 1 : 0), itemCount);
    }

    public final void notifyDataRemoved(int position) {
        notifyItemRemoved(position + (hasHeaderView() ? 1 : 0));
    }

    /**
     * Only empty and data rows are bound, and the position passed on has the header already
     * removed.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            if (this.mEmptyText != null) {
                ((EmptyViewHolder) holder).bindViewHolder(this.mEmptyText);
            }
        } else if (!(holder instanceof HeaderViewHolder) && !(holder instanceof FooterViewHolder)) {
            onBindItemViewHolder(holder, position - (hasHeaderView() ? 1 : 0));
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(this.mHeaderView);
        }
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(this.mFooterView);
        }
        if (viewType == TYPE_EMPTY) {
            // EmptyViewHolder casts the inflated root to TextView, so list_item_empty must have a
            // TextView as its root.
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_empty, parent, false));
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    public void setEmptyText(String text) {
        this.mEmptyText = text;
    }

    /**
     * removedPosition is read before the swap, so it is the old footer's slot, and lastPosition
     * after it. With 3 data rows and no header, replacing a footer removes and then inserts at 3;
     * passing null only removes.
     */
    public void setFooterView(View footerView) {
        boolean hadFooter = this.mFooterView != null;
        int removedPosition = getItemCount() - 1;
        this.mFooterView = footerView;
        int lastPosition = getItemCount() - 1;
        if (hadFooter) {
            notifyItemRemoved(removedPosition);
        }
        if (this.mFooterView != null) {
            notifyItemInserted(lastPosition);
        }
    }

    /**
     * The header is always at position 0, so replacing it is a removal and an insertion there, and
     * null only removes it.
     */
    public void setHeaderView(View headerView) {
        boolean hadHeader = this.mHeaderView != null;
        this.mHeaderView = headerView;
        if (hadHeader) {
            notifyItemRemoved(0);
        }
        if (this.mHeaderView != null) {
            notifyItemInserted(0);
        }
    }
}
