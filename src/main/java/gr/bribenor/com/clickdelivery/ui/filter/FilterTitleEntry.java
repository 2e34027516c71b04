package gr.bribenor.com.clickdelivery.ui.filter;

/**
 * A HEADER_TYPE row whose text is one of FilterManager's title keys, or null for the untitled
 * boolean group built by setUpEntries.
 */
public class FilterTitleEntry implements FilterEntry
{
	private String mText;

	public FilterTitleEntry(String text)
	{
		mText = text;
	}

	@Override
	public int getViewType()
	{
		return FilterManager.HEADER_TYPE;
	}

	public String getText()
	{
		return mText;
	}
}
