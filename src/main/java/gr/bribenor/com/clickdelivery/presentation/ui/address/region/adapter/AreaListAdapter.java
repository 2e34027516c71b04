/*
 * Backs a list or dropdown of areas, each shown as "name, city" text, with a Filter that narrows
 * the shown list by a case-insensitive substring match. The filter always searches the list passed
 * to the constructor. Each published result replaces the adapter's current list through setAreas
 * and triggers a redraw, so positions, getItem and getArea then refer to the filtered list.
 * getView puts the text into a TextView row and tags that row with its Area.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.address.region.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.data.model.Area;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class AreaListAdapter  extends BaseAdapter implements Filterable {

    /**
     * Created once in the constructor, so it searches the constructor's list, not whatever
     * setAreas installs later.
     */
    private Filter mFilter;
    private List<Area> mAreas;

    public AreaListAdapter(List<Area> areas) {
        mAreas = areas;
        mFilter = new AreaFilter(areas);
    }

    /**
     * Builds the text used both for display and for matching; for example, name "Kentro" and city
     * "Athens" give "Kentro, Athens". A null area gives "".
     */
    private static String areaToString(Area area) {
        if (area == null) {
            return "";
        }

        return area.getName() + ", " + area.getCity();
    }

    /**
     * Out-of-range positions, and any position while the list is null, return null instead of
     * throwing, and getItem turns that null into "".
     */
    public Area getArea(int position) {
        if (position >= 0 && position < getCount()) {
            return mAreas.get(position);
        }

        return null;
    }

    @Override
    public int getCount() {
        return mAreas != null ? mAreas.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return areaToString(getArea(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null && parent.getContext() != null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.area_list_item, parent, false);
        }

        if (convertView instanceof TextView) {
            ((TextView) convertView).setText(getItem(position));
            // The tag lets a click handler get the Area behind a row without looking up its
            // position.
            convertView.setTag(getArea(position));
        }

        return convertView;
    }

    public void setAreas(List<Area> areas) {
        mAreas = areas;
    }

    private final class AreaFilter extends Filter {
        private List<Area> mOriginalAreas;
        private List<Area> mFilteredAreas;

        AreaFilter(List<Area> allAreas) {
            mOriginalAreas = allAreas;
            mFilteredAreas = new ArrayList<>();
        }

        @SuppressLint("CheckResult")
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // A fresh list on each run means the list published earlier, now held as mAreas, is
            // not changed by later filtering.
            mFilteredAreas = new ArrayList<>();
            final FilterResults result = new FilterResults();

            if (charSequence == null) {
                charSequence = "";
            }

            // For example, the input " ATH " becomes "ath", which matches "Kentro, Athens" once
            // that string is lowercased too.
            final String filterString = charSequence.toString().toLowerCase().trim();

            // An empty or blank query publishes an empty list, so no rows are shown until text is
            // typed.
            if (!TextUtils.isEmpty(filterString)) {
                // No scheduler is set, so the chain runs synchronously and mFilteredAreas is
                // filled before the result is built below.
                Observable.fromIterable(mOriginalAreas)
                        .filter(area -> areaToString(area).toLowerCase().contains(filterString))
                        .toList()
                        .subscribe(areas -> mFilteredAreas.addAll(areas));
            }

            result.values = mFilteredAreas;
            result.count = mFilteredAreas.size();

            return result;
        }

        // Attention! This is run on UI thread
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            setAreas((List<Area>) filterResults.values);
            notifyDataSetChanged();
        }
    }
}
