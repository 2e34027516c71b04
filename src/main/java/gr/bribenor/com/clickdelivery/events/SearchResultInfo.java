/*
 * Records a search result event: the screen, what was typed, the term that matched, the search
 * type and the result's position, all fixed at construction.
 */
package gr.bribenor.com.clickdelivery.events;

public class SearchResultInfo {
    private String mMatchedTerm;
    private int mPosition;
    private String mScreenType;
    private String mSearchType;
    private String mSearchedTerm;

    public SearchResultInfo(String screenType, String searchedTerm, String matchedTerm, String searchType, int position) {
        this.mScreenType = screenType;
        this.mSearchedTerm = searchedTerm;
        this.mMatchedTerm = matchedTerm;
        this.mSearchType = searchType;
        this.mPosition = position;
    }

    /**
     * Returns mMatchedTerm; the getter is named getMatchTerm, while the field and the parameter
     * say matched.
     */
    public String getMatchTerm() {
        return this.mMatchedTerm;
    }

    public int getPosition() {
        return this.mPosition;
    }

    public String getScreenType() {
        return this.mScreenType;
    }

    public String getSearchType() {
        return this.mSearchType;
    }

    public String getSearchedTerm() {
        return this.mSearchedTerm;
    }
}
