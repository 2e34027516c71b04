/*
 * Records a match picked from a search list: the list name, the matched term and its position. The
 * position is a primitive int, so it always holds a value.
 */
package gr.bribenor.com.clickdelivery.events;

public class SearchListMatchInfo {
    private String mMatchedTerm;
    private int mPosition;
    private String mSearchList;

    public SearchListMatchInfo(String searchList, String matchedTerm, int position) {
        this.mSearchList = searchList;
        this.mMatchedTerm = matchedTerm;
        this.mPosition = position;
    }

    public String getMatchedTerm() {
        return this.mMatchedTerm;
    }

    public int getPosition() {
        return this.mPosition;
    }

    public String getSearchList() {
        return this.mSearchList;
    }
}
