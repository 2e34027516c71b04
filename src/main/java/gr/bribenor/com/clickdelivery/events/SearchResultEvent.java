/*
 * Describes a search result view by screen type, matched term, tab category size and tab category
 * name; only the category-name getter alters what was stored.
 */
package gr.bribenor.com.clickdelivery.events;

public class SearchResultEvent {
    private String mScreenType;
    private String mMatchedTerm;
    private int mTabCategorySize;
    private String mTabCategoryName;

    public SearchResultEvent(String screenType,
                             String matchedTerm,
                             int tabCategorySize,
                             String tabCategoryName) {
        mScreenType = screenType;
        mMatchedTerm = matchedTerm;
        mTabCategorySize = tabCategorySize;
        mTabCategoryName = tabCategoryName;
    }

    public String getMachedTerm() {
        return mMatchedTerm;
    }

    public String getScreenType() {
        return mScreenType;
    }

    public String getTabCategoryName() {
        // Turns a null name into the empty string: built with tabCategoryName null, this returns
        // "" rather than null, while a non-empty name such as "Pizza" comes back unchanged.
        if (mTabCategoryName != null && !mTabCategoryName.isEmpty()) {
            return mTabCategoryName;
        } else {
            return "";
        }
    }

    public int getTabCategorySize() {
        return mTabCategorySize;
    }
}
