/*
 * Records a failed search: the screen it ran on, the searched term and the error message, in that
 * constructor order. All three are readable through getters and never change afterwards.
 */
package gr.bribenor.com.clickdelivery.events;

public class SearchErrorInfo {
    private String mErrorMessage;
    private String mScreenType;
    private String mSearchedTerm;

    public SearchErrorInfo(String screenType, String searchedTerm, String errorMessage) {
        this.mScreenType = screenType;
        this.mSearchedTerm = searchedTerm;
        this.mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return this.mErrorMessage;
    }

    public String getScreenType() {
        return this.mScreenType;
    }

    public String getSearchedTerm() {
        return this.mSearchedTerm;
    }
}
