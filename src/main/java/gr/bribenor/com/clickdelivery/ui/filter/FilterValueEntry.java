package gr.bribenor.com.clickdelivery.ui.filter;

import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter;

/**
 * One selectable value of a string-type filter, shown as a MULTI_FILTER_TYPE row. Its constructor
 * is package-private, and FilterManager builds one for each non-null value.
 */
public class FilterValueEntry implements FilterEntry
{
	private RestaurantFilter mFilter;
	private String mValue;

	FilterValueEntry(RestaurantFilter filter, String value)
	{
		mFilter = filter;
		mValue = value;
	}

	public int getViewType()
	{
		return FilterManager.MULTI_FILTER_TYPE;
	}

	public RestaurantFilter getFilter()
	{
		return mFilter;
	}

	public String getValue()
	{
		return mValue;
	}
}
