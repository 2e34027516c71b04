/*
 * Shows strings as single-choice rows that a text query can narrow. mItems keeps the full list and
 * mFilteredItems the rows shown; the Filter from getFilter builds a new filtered list, which
 * publishResults swaps in before redrawing. Each holder remembers its position in the shown list,
 * and a tap on its text reports that string and position to the listener, if one is set.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import timber.log.Timber;

public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.Holder> implements Filterable {
    /**
     * Starts as a copy of all items and is replaced, not edited, by each filter result.
     */
    private List<String> mFilteredItems;
    private ItemFilter mFilter;
    private List<String> mItems;
    private OnChoiceSelectedListener mListener;

    public interface OnChoiceSelectedListener {
        void onChoiceSelected(String choice, int position);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int mPosition;
        @BindView(org.norvevik.R.id.text)
        TextView mTextview;

        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.mTextview.setOnClickListener(this);
        }

        /**
         * onClick reuses the stored position, so the holder must be rebound whenever the list
         * changes, which notifyDataSetChanged after filtering brings about.
         */
        void bind(int position) {
            this.mPosition = position;
            this.mTextview.setText((CharSequence) SingleChoiceAdapter.this.mFilteredItems.get(this.mPosition));
        }

        @Override
        public void onClick(View v) {
            if (SingleChoiceAdapter.this.mListener != null) {
                // The position is in the filtered list. With items [Timber, b, c] and query "c",
                // choosing c reports position 0.
                SingleChoiceAdapter.this.mListener.onChoiceSelected(SingleChoiceAdapter.this.mFilteredItems.get(this.mPosition), this.mPosition);
            }
        }
    }

    private class ItemFilter extends Filter {
        private ItemFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A new list is built here and returned as results.values. publishResults swaps it in
            // on the UI thread and notifies.
            List<String> filtered = new ArrayList<>();
            FilterResults results = new FilterResults();
            // An empty or null query restores every item.
            if (constraint == null || constraint.length() == 0) {
                filtered.addAll(SingleChoiceAdapter.this.mItems);
            } else {
                // Query and items are both lowercased, trimmed and passed through
                // AppUtils.removeDiacriticalMarks before a substring test, so the query " Ab "
                // becomes "ab" and matches "Cab". With no scheduler the Observable chain runs on
                // this thread, so filtered is complete before results is set.
                String query = AppUtils.removeDiacriticalMarks(constraint.toString().toLowerCase().trim());
                Observable.from(SingleChoiceAdapter.this.mItems).filter(item -> AppUtils.removeDiacriticalMarks(item.trim().toLowerCase()).contains(query)).toList().subscribe(items -> filtered.addAll(items), Timber::e);
            }
            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            SingleChoiceAdapter.this.mFilteredItems = (List<String>) results.values;
            SingleChoiceAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * items must be non-null, since it is copied here; it is kept by reference as the source for
     * every later filter.
     */
    public SingleChoiceAdapter(List<String> items) {
        this.mItems = items;
        this.mFilteredItems = new ArrayList();
        this.mFilteredItems.addAll(this.mItems);
    }

    /**
     * Created once and reused, so repeated filter calls share one Filter.
     */
    public Filter getFilter() {
        if (this.mFilter == null) {
            this.mFilter = new ItemFilter();
        }
        return this.mFilter;
    }

    public int getItemCount() {
        return this.mFilteredItems != null ? this.mFilteredItems.size() : 0;
    }

    public void setOnChoiceSelectedListener(OnChoiceSelectedListener listener) {
        this.mListener = listener;
    }

    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(position);
    }

    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dialog_single_choice, parent, false));
    }
}
