package gr.bribenor.com.clickdelivery.ui.filter;

import gr.bribenor.com.clickdelivery.data.model.RestaurantSortingFilter;

import java.util.List;

/**
 * A single SORTING_FILTER_TYPE row carrying the whole list of sorting options. FilterManager
 * passes its list as given, so the list may be null.
 */
public class SortingFilterEntry implements FilterEntry
{
	private List<RestaurantSortingFilter> mSortingFilters;
	public SortingFilterEntry(List<RestaurantSortingFilter> filters)
	{
		mSortingFilters = filters;
	}

	public int getViewType()
	{
		return FilterManager.SORTING_FILTER_TYPE;
	}

	public List<RestaurantSortingFilter> getSortingFilters()
	{
		return mSortingFilters;
	}
}
