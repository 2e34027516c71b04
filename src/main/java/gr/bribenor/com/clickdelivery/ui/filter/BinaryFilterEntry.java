package gr.bribenor.com.clickdelivery.ui.filter;

import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter;

/**
 * Wraps one boolean-type RestaurantFilter as a BINARY_FILTER_TYPE row. FilterManager builds these
 * only for filters whose type is BOOLEAN.
 */
public class BinaryFilterEntry implements FilterEntry
{
	private RestaurantFilter mFilter;
	public BinaryFilterEntry(RestaurantFilter filter)
	{
		mFilter = filter;
	}

	public int getViewType()
	{
		return FilterManager.BINARY_FILTER_TYPE;
	}

	public RestaurantFilter getFilter()
	{
		return mFilter;
	}
}
