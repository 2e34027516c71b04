package gr.bribenor.com.clickdelivery.ui.filter;

/**
 * A row of the filter list. Each shown implementation returns one of FilterManager's type
 * constants.
 */
public interface FilterEntry
{
	int getViewType();
}
