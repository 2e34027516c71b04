/*
 * Lists sorting choices as radio rows. A default row with an empty name and key comes first,
 * followed by one row for each RestaurantSortingFilter in order. At construction the row whose key
 * equals the selected key is marked. Tapping a row moves the mark to it, reports that row's key to
 * the listener and redraws every row. Counts and view types are given to HeaderFooterAdapter
 * through its base-item methods.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.filter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.data.model.RestaurantSortingFilter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class SortingFilterSelectionAdapter extends HeaderFooterAdapter {

    /**
     * An empty name marks the default row; bind swaps it for the localized default-sort label.
     */
    private final String Default_Title = "";

    List<SortFilterItem> mSortFilterList;
    List<RestaurantSortingFilter> mSortingNameList;
    private SortClickListener mListener;
    String mSelectedFilter;
    /**
     * Index into mSortFilterList of the checked row; it starts at 0, the default row.
     */
    private int mLstSelectedPosition = 0;

    public interface SortClickListener{
        void onSortClicked(String key);
    }

    public SortingFilterSelectionAdapter(List<RestaurantSortingFilter> filterSortingList, String selectedFilter) {
        mSortingNameList = filterSortingList;
        mSelectedFilter = selectedFilter;
        setFilterList();
    }

    /**
     * Called only from the constructor, so rows are appended once. With a null source list
     * mSortFilterList stays null and getBaseItemCount reports 0.
     */
    private void setFilterList(){

        if (mSortingNameList == null) return;
        if (mSortFilterList == null) {
            mSortFilterList = new ArrayList<>();
        }

        //Add default filter on top
        mSortFilterList.add(new SortFilterItem(Default_Title));

        // Observable.from over a list with no scheduler emits on the calling thread, so addAll has
        // finished before the selection loop below runs. Errors are logged through Timber.
        rx.Observable.from(mSortingNameList)
                .map(filteredItem -> new SortFilterItem(filteredItem.getName(), filteredItem.getKey()))
                .toList()
                .filter(filteredItems -> filteredItems != null)
                .subscribe(filteredItems -> {
                    mSortFilterList.addAll(filteredItems);
                }, timber.log.Timber::e);

        // The last matching row wins, and if none matches the mark stays on row 0. For example,
        // with keys "", "a" and "b" and a selected key of "b", the index becomes 2. With a
        // selected key of null, no row matches because getKey never returns null.
        for (int i=0; i < mSortFilterList.size(); i++){

            if (mSortFilterList.get(i) != null){
                if (mSortFilterList.get(i).getKey().equals(mSelectedFilter)){
                    mLstSelectedPosition = i;
                }
            }
        }
    }

    /**
     * The selected row is drawn bold and every other row in the secondary style, so bind must call
     * this for each row to undo an earlier bold.
     */
    private void shouldChangeTextStyle(TextView textView, boolean shouldChange) {
        int style = shouldChange ? R.style.Text_Bold : R.style.Text_Secondary;
        textView.setTextAppearance(textView.getContext(), style);
    }

    @Override
    public int getBaseItemCount() {
        return mSortFilterList == null ? 0 : mSortFilterList.size();
    }

    @Override
    public int getBaseItemViewType(int position) {
        return 0;
    }

    /**
     * The cast holds because onCreateItemViewHolder always returns a BaseHolder.
     */
    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BaseHolder(inflater.inflate(R.layout.list_item_filter_sort_selection, parent, false));
    }

    public void setOnFilterSortClickListener(SortClickListener listener) {
        mListener = listener;
    }

    class BaseHolder extends ItemViewHolder implements View.OnClickListener {

        @BindView(R.id.sort_list_item)
        LinearLayout mItem;

        @BindView(R.id.text_sort_filter)
        TextView mText;

        @BindView(R.id.radioButton_sort_filter)
        RadioButton mRadioButton;

        private int mPosition;

        /**
         * The ItemViewHolder constructor runs ButterKnife.bind first, so mItem is already set when
         * the click listener is attached.
         */
        BaseHolder(View view) {
            super(view);

            mItem.setOnClickListener(this);
        }

        @Override
        void bind(int position) {
            // The position is kept so onClick can find which item was tapped.
            mPosition = position;
            mText.setText(mSortFilterList.get(position).getName());

            if (mSortFilterList.get(position).getName().equals("")) {
                mText.setText(mText.getContext().getString(R.string.restaurant_default_sort));
            }

            // The checked state and style are recomputed on every bind because recycled holders
            // keep the last row's state.
            mRadioButton.setChecked(mLstSelectedPosition == mPosition);
            shouldChangeTextStyle(mText, mLstSelectedPosition == mPosition);
        }

        @Override
        public void onClick(View view) {

            // A listener must be set through setOnFilterSortClickListener before any row is
            // tapped, since it is called without a null check.
            mLstSelectedPosition = mPosition;

            mListener.onSortClicked(mSortFilterList.get(mPosition).getKey());
            // A full refresh is needed so the previously checked row is rebound unchecked.
            notifyDataSetChanged();
        }
    }

    /**
     * Binds the annotated view fields in its constructor, before any subclass constructor body
     * runs.
     */
    abstract class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        abstract void bind(int position);
    }

    /**
     * getKey maps a null key to "", so comparisons against the selected key never call a method on
     * null.
     */
    private class SortFilterItem{

        private String mName;
        private String mKey;

        private String getKey() {
            return mKey == null ? "" : mKey;
        }

        private String getName() {
            return mName;
        }

        private SortFilterItem(String Name) {
            mName = Name;
            mKey = "";
        }

        private SortFilterItem(String Name, String Key) {
            mName = Name;
            mKey = Key;
        }
    }
}
