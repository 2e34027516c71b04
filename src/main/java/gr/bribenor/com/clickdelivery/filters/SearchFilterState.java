/*
 * Holds the search text, the sort key and two groups of selected filters, and getFilters turns
 * them into a Gson JsonObject of request arguments. Single filters are on/off flags keyed by name,
 * while multi filters map a key to a list of chosen values. hasFilters and isEmpty read the same
 * maps that the setters replace, and clear puts all four fields back to their start values.
 */
package gr.bribenor.com.clickdelivery.filters;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.core.util.Pair;

import gr.bribenor.com.clickdelivery.util.AppUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import logging.core.ErrorHandler;

import rx.Observable;
import rx.functions.Action1;

public class SearchFilterState {
    private String mSearchQuery = "";
    /**
     * Null means no sort: getSort turns it into "", and getFilters then leaves "sort" out.
     */
    private String mSort = null;
    private Map<String, Boolean> mSelectedFilters = new LinkedHashMap();
    private Map<String, List<String>> mSelectedMultiFilters = new LinkedHashMap();

    public void clear() {
        this.mSearchQuery = "";
        this.mSort = null;
        // New maps are created instead of calling clear(), so maps handed out earlier by the
        // getters, or passed in through the setters, keep their contents.
        this.mSelectedFilters = new LinkedHashMap();
        this.mSelectedMultiFilters = new LinkedHashMap();
    }

    /**
     * Example: query "pizza", no sort, filters {a=true, b=false} and multi filters {c=[x, y],
     * d=[]} give {"is_open":true,"title":"pizza","a":true,"c":["x","y"]} when is_open is true. A
     * null is_open leaves that key out.
     */
    JsonObject getFilters(Boolean is_open) {
        JsonObject args = new JsonObject();
        if (is_open != null) {
            args.addProperty("is_open", is_open);
        }
        if (!TextUtils.isEmpty(this.mSearchQuery)) {
            args.addProperty("title", this.mSearchQuery);
        }
        if (!TextUtils.isEmpty(this.mSort)) {
            args.addProperty("sort", this.mSort);
        }
        if (!AppUtils.isEmpty(this.mSelectedFilters)) {
            // Only enabled filters are sent, each as "<key>": true
            Observable.from(this.mSelectedFilters.entrySet()).filter(Map.Entry::getValue).map(Map.Entry::getKey)
                    .subscribe(key -> args.addProperty(key, Boolean.TRUE), ErrorHandler::logError);
        }
        if (!AppUtils.isEmpty(this.mSelectedMultiFilters)) {
            // Non-empty multi-select filters are sent as "<key>": [values]
            Observable.from(this.mSelectedMultiFilters.entrySet())
                    .filter(entry -> entry.getValue() != null && !entry.getValue().isEmpty())
                    .map(entry -> {
                        JsonArray values = new JsonArray();
                        Observable stream = Observable.from(entry.getValue());
                        stream.forEach((Action1<String>) values::add);
                        return new Pair<>(entry.getKey(), values);
                    }).forEach(pair -> args.add(pair.first, (JsonElement) pair.second));
        }
        return args;
    }

    public Map<String, Boolean> getSelectedFilters() {
        return this.mSelectedFilters;
    }

    public Map<String, List<String>> getSelectedMultiFilters() {
        return this.mSelectedMultiFilters;
    }

    public String getSort() {
        // Null becomes "", so callers can compare the result without a null check.
        return this.mSort == null ? "" : this.mSort;
    }

    /**
     * True if at least one flag is true or one multi-filter list has entries. Keys mapped to false
     * or to an empty list do not count.
     */
    public boolean hasFilters() {
        Map<String, Boolean> selectedFilters = this.mSelectedFilters;
        if (selectedFilters != null) {
            for (Boolean value : selectedFilters.values()) {
                if (value.booleanValue()) {
                    return true;
                }
            }
        }
        Map<String, List<String>> selectedMultiFilters = this.mSelectedMultiFilters;
        if (selectedMultiFilters != null) {
            for (List<String> value2 : selectedMultiFilters.values()) {
                if (value2 != null && !value2.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isEmpty() {
        if (TextUtils.isEmpty(this.mSearchQuery)) {
            // XOR with true negates the result: with no query, the state is empty exactly when no
            // filter is active, and the sort value is not considered.
            return hasFilters() ^ true;
        }
        return false;
    }

    /**
     * Stores the given map itself, so later edits by the caller change this state.
     */
    void setSelectedFilters(Map<String, Boolean> selectedFilters) {
        this.mSelectedFilters = selectedFilters;
    }

    public void setSelectedMultiFilters(Map<String, List<String>> selectedMultiFilters) {
        this.mSelectedMultiFilters = selectedMultiFilters;
    }

    void setSort(String sort) {
        this.mSort = sort;
    }
}
