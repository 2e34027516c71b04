/*
 * Records a clicked search match with its term, section, position and the kind of click, all fixed
 * at construction.
 */
package gr.bribenor.com.clickdelivery.events;

public class SearchMatchInfo {
    private String matchTerm;
    private int position;
    private String searchClickedType;
    private String searchSection;

    /**
     * The order is term, section, position, clicked type. Section and clicked type are both
     * Strings, so swapping them compiles without any warning.
     */
    public SearchMatchInfo(String matchTerm, String searchSection, int position, String searchClickedType) {
        this.matchTerm = matchTerm;
        this.searchSection = searchSection;
        this.position = position;
        this.searchClickedType = searchClickedType;
    }

    public String getMatchTerm() {
        return this.matchTerm;
    }

    public int getPosition() {
        return this.position;
    }

    public String getSearchClickedType() {
        return this.searchClickedType;
    }

    public String getSearchSection() {
        return this.searchSection;
    }
}
