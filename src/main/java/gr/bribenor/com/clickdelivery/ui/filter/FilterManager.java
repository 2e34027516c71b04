/*
 * Keeps the filter screen's state in a singleton created on first use: the rows to display and the
 * user's selections. initFiltersMapping sorts the filters, builds boolean rows, then string-value
 * rows, then one sorting row, and copies in the starting selections. getBinarySortingEntries and
 * getMultiFilterEntries rebuild mEntries in other layouts, so whichever builder ran last decides
 * what getEntries returns. reset clears the selections but keeps the rows and sorting options.
 */
package gr.bribenor.com.clickdelivery.ui.filter;

import android.util.ArrayMap;

import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter;
import gr.bribenor.com.clickdelivery.data.model.RestaurantSortingFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class FilterManager
{
	/**
	 * The values returned by the entries' getViewType.
	 */
	public final static int HEADER_TYPE = 1;
	public final static int SORTING_FILTER_TYPE = 2;
	public final static int BINARY_FILTER_TYPE = 3;
	public final static int MULTI_FILTER_TYPE = 4;

	/**
	 * Title keys passed to FilterTitleEntry headers.
	 */
	public final static String BINARY_TITLE = "binary_title";
	public final static String CUISINES_TITLE = "cuisines_title";
	public final static String SORT_TITLE = "sort_title";

	public static FilterManager sInstance;
	/**
	 * Null until a builder runs; getEntries returns null before then.
	 */
	private List<FilterEntry> mEntries;
	private List<RestaurantSortingFilter> mSortingFilters;
	/**
	 * Maps a key to its on/off state; a missing key means off.
	 */
	private Map<String, Boolean> mSelectedBinaryFilters;
	/**
	 * Maps a key to its chosen values. setMultiFilterSelected and clearMultiFilterSelections
	 * change these lists in place.
	 */
	private Map<String, List<String>> mSelectedMultiFilters;
	private String mSelectedSort;
	private final String DEFAULT_VALUE;

	private FilterManager()
	{
		DEFAULT_VALUE = "";
		mSelectedSort = DEFAULT_VALUE;
		mSelectedBinaryFilters = new LinkedHashMap<>();
		mSelectedMultiFilters  = new LinkedHashMap<>();

		// Make sure that sort is never null.
		mSelectedSort = mSelectedSort != null ? mSelectedSort : DEFAULT_VALUE;
	}

	public static FilterManager getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new FilterManager();
		}
		return sInstance;
	}

	/**
	 * Adds one untitled header before the first boolean filter. Each string filter that has values
	 * gets its own CUISINES_TITLE header and then its non-null values. Other types are skipped.
	 */
	private void setUpEntries(List<RestaurantFilter> filters, List<RestaurantSortingFilter> sortingFilters)
	{
		List<FilterEntry> binaryEntries = new ArrayList<>();
		List<FilterEntry> multiEntries = new ArrayList<>();
		mEntries = new ArrayList<>();
		for (RestaurantFilter filter : filters)
		{
			if (filter == null) continue;
			if (filter.getType() == RestaurantFilter.Type.STRING)
			{
				if (filter.hasValues())
				{
					multiEntries.add(new FilterTitleEntry(CUISINES_TITLE));
					// With no scheduler, the list is collected and appended before the loop goes
					// on.
					Observable.from(filter.getValues())
							.filter(ft -> ft != null)
							.map(ft -> new FilterValueEntry(filter, ft))
							.toList()
							.subscribe(multiEntries::addAll);
				}
			}
			else if (filter.getType() == RestaurantFilter.Type.BOOLEAN)
			{
				if (binaryEntries.isEmpty())
				{
					binaryEntries.add(new FilterTitleEntry(null));
				}
				binaryEntries.add(new BinaryFilterEntry(filter));
			}
		}

		// First add all the binary entries
		mEntries.addAll(binaryEntries);

		// Then add all the multi-entries
		mEntries.addAll(multiEntries);

		// Last add the sort entry
		mEntries.add(new SortingFilterEntry(sortingFilters));
	}

	/**
	 * Sorts the given list in place, so it must be mutable, and returns it; null yields a new
	 * empty list. Example: [STRING of 3 values, null, BOOLEAN, STRING of 1] becomes [BOOLEAN,
	 * STRING 1, STRING 3, null]. The sort is stable, so ties keep their input order.
	 */
	private List<RestaurantFilter> sortFilters(List<RestaurantFilter> filters)
	{
		if (filters == null) filters = new ArrayList<>();
		else
		{
			Collections.sort(filters, (filter1, filter2) -> {
				int result = 0;
				if (filter1 == null || filter2 == null)
				{
					// A null goes after a non-null, and two nulls are equal.
					return filter1 == null ? (filter2 == null ? 0 : 1) : -1;
				}
				if (filter1.getType() == RestaurantFilter.Type.BOOLEAN && filter2.getType() == RestaurantFilter.Type.STRING)
				{
					result = -1;
				}
				else if (filter1.getType() == RestaurantFilter.Type.STRING && filter2.getType() == RestaurantFilter.Type.BOOLEAN)
				{
					result = 1;
				}
				else if (filter1.getType() != filter2.getType())
				{
					// A filter of unknown (null) type goes after both known types.
					result = filter1.getType() == null ? 1 : -1;
				}
				else if (filter1.getType() == RestaurantFilter.Type.STRING)
				{
					// A filter without values counts as size 0.
					int size1 = filter1.hasValues() ? filter1.getValues().size() : 0;
					int size2 = filter2.hasValues() ? filter2.getValues().size() : 0;
					result = Integer.compare(size1, size2);
				}
				return result;
			});
		}
		return filters;
	}

	public List<FilterEntry> getEntries()
	{
		return mEntries;
	}

	/**
	 * Builds the sort header, the sorting row, and then the boolean header and rows; the boolean
	 * header appears only if a boolean filter exists. The result also becomes mEntries.
	 */
	public List<FilterEntry> getBinarySortingEntries(List<RestaurantFilter> filters, List<RestaurantSortingFilter> sortingFilters)
	{
		filters = sortFilters(filters);

		List<FilterEntry> entries = new ArrayList<>();
		mEntries = new ArrayList<>();
		for (RestaurantFilter filter : filters)
		{
			if (filter != null && filter.getType() == RestaurantFilter.Type.BOOLEAN)
			{
				if (entries.isEmpty()) entries.add(new FilterTitleEntry(BINARY_TITLE));
				entries.add(new BinaryFilterEntry(filter));
			}
		}

		mEntries = new ArrayList<>();
		mEntries.add(new FilterTitleEntry(SORT_TITLE));
		mEntries.add(new SortingFilterEntry(sortingFilters));
		mEntries.addAll(entries);

		return mEntries;
	}

	/**
	 * Yields only string filters with values, each behind its own CUISINES_TITLE header, fewest
	 * values first. The result is empty if there are none.
	 */
	public List<FilterEntry> getMultiFilterEntries(List<RestaurantFilter> filters)
	{
		filters = sortFilters(filters);
		List<FilterEntry> entries = new ArrayList<>();
		mEntries = new ArrayList<>();
		for (RestaurantFilter filter : filters)
		{
			if (filter != null && filter.getType() == RestaurantFilter.Type.STRING && filter.hasValues())
			{
				entries.add(new FilterTitleEntry(CUISINES_TITLE));
				Observable.from(filter.getValues())
						.filter(ft -> ft != null)
						.map(ft -> new FilterValueEntry(filter, ft))
						.toList()
						.subscribe(entries::addAll);
			}
		}
		mEntries = new ArrayList<>();
		mEntries.addAll(entries);
		return mEntries;
	}

	/**
	 * Null filters and maps become empty. The copies are shallow, so the value lists in
	 * multiFilters stay the caller's and later selections change them. sortingFilters is stored as
	 * given and may be null.
	 */
	public void initFiltersMapping(
			List<RestaurantFilter> filters,
			List<RestaurantSortingFilter> sortingFilters,
			Map<String, Boolean> binaryFilters,
			Map<String, List<String>> multiFilters,
			String selectedSorting)
	{
		filters = filters != null ? sortFilters(filters) : new ArrayList<>();
		binaryFilters = binaryFilters != null ? binaryFilters : new LinkedHashMap<>();
		multiFilters = multiFilters != null ? multiFilters : new LinkedHashMap<>();

		setUpEntries(filters, sortingFilters);
		mSortingFilters = sortingFilters;
		mSelectedBinaryFilters = new LinkedHashMap<>(binaryFilters);
		mSelectedMultiFilters = new LinkedHashMap<>(multiFilters);
		mSelectedSort = selectedSorting != null ? selectedSorting : DEFAULT_VALUE;
	}

	public void toggleBinaryFilter(String key)
	{
		// A missing key reads as false, so the first toggle stores true.
		mSelectedBinaryFilters.put(key, !isBinaryFilterSelected(key));
	}

	public void setBinaryFilterSelected(String key, boolean isSelected)
	{
		mSelectedBinaryFilters.put(key, isSelected);
	}

	public boolean isBinaryFilterSelected(String key)
	{
		Boolean isSelected = mSelectedBinaryFilters.get(key);
		return isSelected != null && isSelected;
	}

	private void toggleMultiFilter(String key, String value)
	{
		boolean isSelected = isMultiFilterSelected(key, value);
		setMultiFilterSelected(key, value, !isSelected);
	}

	/**
	 * Creates an empty list for the key on first use even when deselecting, so the key then
	 * appears with an empty list. The contains check keeps each value at most once.
	 */
	public void setMultiFilterSelected(String key, String value, boolean isSelected)
	{
		List<String> filterSelections = mSelectedMultiFilters.get(key);
		if (filterSelections == null)
		{
			filterSelections = new ArrayList<>();
			mSelectedMultiFilters.put(key, filterSelections);
		}
		boolean filterInList = filterSelections.contains(value);
		if (isSelected && !filterInList)
		{
			filterSelections.add(value);
		}
		else if (!isSelected && filterInList)
		{
			filterSelections.remove(value);
		}
	}

	public boolean isMultiFilterSelected(String key, String value)
	{
		List<String> filterSelections = mSelectedMultiFilters.get(key);
		boolean filterInList = filterSelections != null && filterSelections.contains(value);
		return filterInList;
	}

	/**
	 * Empties the list but keeps its key.
	 */
	public void clearMultiFilterSelections(String filterName)
	{
		List<String> filterSelections = mSelectedMultiFilters.get(filterName);
		if (filterSelections != null && !filterSelections.isEmpty())
		{
			filterSelections.clear();
		}
	}

	public void setSortFilterSelected(String selection)
	{
		mSelectedSort = selection != null ? selection : DEFAULT_VALUE;
	}

	/**
	 * Returns the live map, not a copy, so changes to it change the manager.
	 */
	public Map<String, Boolean> getSelectedBinaryFilters()
	{
		return mSelectedBinaryFilters != null ? mSelectedBinaryFilters : new ArrayMap<>();
	}

	public Map<String, List<String>> getSelectedMultiFilters()
	{
		return mSelectedMultiFilters != null ? mSelectedMultiFilters : new ArrayMap<>();
	}

	public List<RestaurantSortingFilter> getSortingFilters()
	{
		return mSortingFilters;
	}

	public String getSelectedSort()
	{
		return mSelectedSort;
	}

	/**
	 * Maps obtained earlier from the getters are emptied too. mEntries and mSortingFilters are
	 * left as they are.
	 */
	public void reset()
	{
		mSelectedBinaryFilters.clear();
		mSelectedMultiFilters.clear();
		mSelectedSort = DEFAULT_VALUE;
	}
}
